/*
 * Null-safe front for page and event tracking that forwards each call to the shared BaiduStats
 * instance.
 */
package legato.com.sasa.membership.analytics;

import android.content.Context;

public class AnalyticsHelper {

	public static void pageStart(Context context, String pageName) {
		// Page end has no wrapper; call trackPage with enter set to false.
		trackPage(context, pageName, true);
	}

	public static void trackPage(Context context, String pageName, boolean enter) {
		if (context != null) {
			if (enter) {
				BaiduStats.getInstance(context).onPageStart(pageName);
			} else {
				BaiduStats.getInstance(context).onPageEnd(pageName);
			}
		}
	}

	// 自定义事件统计
	public static void trackEvent(Context context, String category, String action, String label, int value) {
		if (context != null) {

			// 百度移动统计
			BaiduStats.getInstance(context).trackEvent(String.valueOf(value), category + " " + action, label);
		}
	}
}
