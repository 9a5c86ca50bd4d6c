/*
 * Helpers for Youku video: opening PlayerActivity for a video id, building the video-info request
 * URL, and reading the big thumbnail from that API's JSON reply.
 */
package legato.com.sasa.membership.VideoPlayer;

import android.app.Activity;
import android.content.Intent;

import legato.com.sasa.membership.Util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLauncher {

	private static final String TAG = LogUtil.getTag(VideoLauncher.class);

	public static void start(Activity activity, String videoId) {
		Intent intent = new Intent(activity, PlayerActivity.class);
		// Same key that PlayerActivity.readIntentExtras reads.
		intent.putExtra("youkuVideoId", videoId);
		activity.startActivity(intent);
	}

	public static String buildVideoInfoUrl(String videoId) {
		return "https://api.youku.com/videos/show.json?video_id=" + videoId + "&client_id=YOUR_YOUKU_CLIENT_ID";
	}

	public static String parseBigThumbnail(String response) {
		try {
			JSONObject content = new JSONObject(response);
			return content.getString("bigThumbnail");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached when the reply is not JSON or has no bigThumbnail field, so callers get null.
		return null;
	}
}
