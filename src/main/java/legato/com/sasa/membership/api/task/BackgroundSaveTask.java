/*
 * Runs a phone number read or write on an AsyncTask worker thread, then tells an optional listener
 * on the UI thread that it finished. doInBackground hands its arguments to runInBackground, and
 * onPostExecute passes the null result to notifyDone.
 */
package legato.com.sasa.membership.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import legato.com.sasa.membership.Util.PhoneNumberStore;

public class BackgroundSaveTask extends AsyncTask<Long,Void,Void> {

	public interface DoneListener {
		public void onFinished(String msg);
	}
	private Context context;
	private DoneListener listener=null;


	public BackgroundSaveTask(Context context, DoneListener listener) {
		this.context =context;
		this.listener =listener;
	}

	protected Void runInBackground(Long... params){
        Log.i("BackgroundWorker", "Inside background");
		// No argument means a read whose result is discarded. Otherwise only the first value is
		// saved, and a null value saves nothing.
		if (params.length == 0) {
            Log.i("BackgroundWorker", "get");
			PhoneNumberStore.getInstance(context).getPhoneNumber();
		} else {
            Log.i("BackgroundWorker", "save");

            Long phone = params[0];
			if (phone == null) return null;

            PhoneNumberStore.getInstance(context).setPhoneNumber(phone);
		}
		return null;
	}

	protected void notifyDone(Void v){
		// Reported as "Done" in every case, including a skipped null save.
		if(listener !=null){
			listener.onFinished("Done");
		}
	}

	@Override
	protected Void doInBackground(Long[] params) {
		return runInBackground((Long[]) params);
	}

	@Override
	protected void onPostExecute(Void result) {
		notifyDone((Void) result);
	}
}
