package legato.com.sasa.membership.api;

import android.content.Context;

import com.a.a.a.i;
import com.a.a.m;

import java.util.HashMap;
import java.util.Map;

public class JsonHeaderRequest extends i {
    private int statusCode;
    private Context context;
    private Map<String, String> headers;
    private Map<String, String> extraParams;

    public JsonHeaderRequest(Context context, Map<String, String> headers,Map<String, String> extraParams, int method, String url, m.b<String> listener, m.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.context=context;
        this.headers=headers;
        this.extraParams = extraParams;
    }


    /**
     * Keeps the HTTP status code of the response, then defers to the parent for parsing.
     */
    @Override
	protected m<String> a(com.a.a.i response) {
		statusCode = response.a;
		return super.a(response);
	}

	@Override
    protected Map<String, String> l() {
        // Custom parameters, when given, replace the parent's parameters completely.
        return (extraParams!=null) ? extraParams : super.l();
    }

    /**
     * Passing some request headers
     * */
    @Override
    public Map<String, String> g()  {
        // Headers passed in replace the default; otherwise only Accept: application/json is sent.
        if (headers != null)
            return headers;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
