/*
 * Shows an error toast for a code at most once per throttle window. It keeps the last shown time
 * for each code in the ErrorHandle shared preferences, so the window survives restarts.
 * getInstance keeps the first context it is given.
 */
package legato.com.sasa.membership.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.Calendar;

public class ErrorToastThrottle {
	public static ErrorToastThrottle instance;
	Context context;
	SharedPreferences prefs;
	String prefsName="ErrorHandle";

	public ErrorToastThrottle(Context context) {
		this.context=context;
	}

	public static ErrorToastThrottle getInstance(Context context){
		if(instance==null){
			instance = new ErrorToastThrottle(context);
		}
		return instance;
	}

	public void showThrottled(int errorCode, String errorMessage, long throttle){
		long timestamp = getTimestamp(errorCode);
		// A code never shown reads 0, so its first toast shows. With throttle 5000 and a last show
		// at T, a call at T+3000 is skipped, while one at T+6000 shows and resets the time.
		// Skipped calls do not move the window.
		if((now()-timestamp)>=throttle){
			Toast.makeText(context,errorMessage, Toast.LENGTH_SHORT).show();
			saveTimestamp(errorCode);
		}
	}

	private SharedPreferences getPrefs(){
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	private void saveTimestamp(int errorCode){
		if(prefs==null) prefs=getPrefs();

		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(String.valueOf(errorCode),now());
		// commit writes synchronously, so the next check sees the new time.
		editor.commit();
	}

	private long getTimestamp(int errorCode){
		if(prefs==null) prefs=getPrefs();

		return prefs.getLong(String.valueOf(errorCode), 0);
	}

	private long now(){
		return Calendar.getInstance().getTimeInMillis();
	}

}
