/*
 * Volley string request that takes its headers and form parameters from the caller. It falls back
 * to an Accept: application/json header and Volley's default parameters. It records the HTTP
 * status of the response before the normal string parsing.
 */
package legato.com.sasa.membership.api;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class JsonHeaderRequest extends StringRequest {
    private int statusCode;
    private Context context;
    private Map<String, String> headers;
    private Map<String, String> extraParams;

    public JsonHeaderRequest(Context context, Map<String, String> headers,Map<String, String> extraParams, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.context=context;
        this.headers=headers;
        this.extraParams = extraParams;
    }


    @Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Set on Volley's parsing path, before the listener receives the string.
		statusCode = response.statusCode;
		return super.parseNetworkResponse(response);
	}

	@Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes these into the body of POST and PUT requests; passing null keeps the
        // default, which sends no parameters.
        return (extraParams!=null) ? extraParams : super.getParams();
    }

    /**
     * Passing some request headers
     * */
    @Override
    public Map<String, String> getHeaders()  {
        // Caller headers replace the defaults entirely, so Accept is sent only when headers is
        // null or already includes it.
        if (headers != null)
            return headers;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
