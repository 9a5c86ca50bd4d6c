/*
 * Process-wide holder for Baidu mobile statistics. Each getInstance call keeps one shared object,
 * refreshes its application context and reloads the current member from the database. Page start
 * and end calls go straight to StatService. Events are sent with an attribute map carrying the
 * member type, VIP number and language, plus the social media name for some event ids.
 * getStatService runs before each StatService call, so the app key is set once before first use.
 */
package legato.com.sasa.membership.analytics;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.HashMap;

import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.database.DatabaseHelper;

public class BaiduStats {
	public Context context;
	public StatService statService;
	public static BaiduStats instance = null;
	public static Member currentUser;

	public BaiduStats(Context context){
		// The application context is kept, so the static instance does not hold an activity.
		this.context = context.getApplicationContext();
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	public static BaiduStats getInstance(Context context){
		if(instance==null){
			instance = new BaiduStats(context);
		} else {
			instance.setContext(context);
		}
		// Static, so the latest lookup is shared by every caller, including events sent later.
		currentUser = DatabaseHelper.getInstance(context).getUserByCardNo();
		return instance;
	}

	public synchronized StatService getStatService(){
		if(statService==null){
			statService = new StatService();
			StatService.setAppKey("YOUR_BAIDU_APP_KEY");
		}
		return statService;
	}

	public void onPageStart(String pageName){
		getStatService();
		StatService.onPageStart(context, pageName);
	}

	public void onPageEnd(String pageName){
		getStatService();
		StatService.onPageEnd(context, pageName);
	}

	public void trackEvent(String value, String category, String label){
		// For the label "page = home", '=' is at index 5, so the key is "page" (chars 0 to 3) and
		// the value is "home" (from index 7). The single spaces around '=' are assumed.
		HashMap<String, String> map = new HashMap<String, String>();

		// label has the form "key = value"
		if (!CommonUtils.isStringEmpty(label))
			map.put(label.substring(0, label.indexOf("=") - 1), label.substring(label.indexOf("=") + 2));
		// Keys "1" to "3" hold the member type name or Guest, the VIP number or None, and the
		// language label.
		map.put(String.valueOf(1), (currentUser == null) ? "Guest" : currentUser.getMemberTypeName());
		map.put(String.valueOf(2), (currentUser == null) ? "None" : currentUser.getVipNo());
		map.put(String.valueOf(3), LanguageUtil.getLanguageLabel(context));

		// value must parse as an integer. Event ids 21 to 25 carry a category of the form "action
		// -media". For "Share -Email" the dash is at 6, giving action "Share" and media "Email";
		// media is stored under social_media and action is only logged.
		if (Integer.parseInt(value) == 21
			|| Integer.parseInt(value) == 22
			|| Integer.parseInt(value) == 23
			|| Integer.parseInt(value) == 24
			|| Integer.parseInt(value) == 25) {

			String action = category.substring(0, category.indexOf("-") - 1);
			String media = category.substring(category.indexOf("-") + 1);

			map.put("social_media",media);

			LogUtil.logInfo("Baidu Analytics", "Action : " + action + " " + media);
		}

		getStatService();
		// Sends value, category, a count of 1 and the attribute map.
		StatService.onEvent(context, value, category, 1, map);
	}
}
