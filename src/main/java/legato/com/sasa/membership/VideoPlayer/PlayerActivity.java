/*
 * Full-screen video screen that reads a video id from the launching intent and configures the
 * Youku player view for HD, with a back button and listeners. It starts playback as the last step
 * of onCreate. The activity closes on back press, on a back-button click or when playback
 * completes. It forwards its pause, resume and destroy events to the player view.
 */
package legato.com.sasa.membership.VideoPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;
import com.youku.cloud.player.YoukuUIListener;

import legato.com.sasa.membership.Activity.BaseActivity;
import legato.com.sasa.membership.Util.CommonUtils;

public class PlayerActivity extends BaseActivity {

	@BindView(R.id.player)
	YoukuPlayerView youkuPlayerView;

	private String videoId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.youku_player);

		// Binding must follow setContentView, since the player view is looked up in that layout;
		// every later call in onCreate uses the bound field.
		ButterKnife.bind(this);

		// Read before playVideo, which passes videoId straight to the player.
		readIntentExtras();

		youkuPlayerView.attachActivity(this);

		youkuPlayerView
			.setPreferVideoDefinition(VideoDefinition.VIDEO_HD);
		youkuPlayerView.setShowBackBtn(true);

		youkuPlayerView.setPlayerListener(new PlaybackListener());
		youkuPlayerView.setUIListener(new UiListener());
		youkuPlayerView.hideControllerView();
		youkuPlayerView.goFullScreen();

		// Started last, after the listeners and display options are in place.
		playVideo();
	}

	private class UiListener implements YoukuUIListener {

		@Override
		public void onBackBtnClick() {
			// 返回按钮被点击，关闭播放器
			finish();
		}

		@Override
		public void onFullBtnClick() {

		}
	}

	private class PlaybackListener extends PlayerListener {

		@Override
		public void onComplete() {
			super.onComplete();
			// 播放完毕，关闭播放器
			finish();
		}

		@Override
		public void onError(int what, PlayerErrorInfo info) {
			// Shows the player's error description as a toast through the inherited context field;
			// the activity stays open.
			CommonUtils.showToast(context, info.getDesc());
		}
	}

	public void playVideo() {
		// 播放优酷 videoID
		youkuPlayerView.playYoukuVideo(videoId);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// The key must match the one VideoLauncher.start writes.
			videoId = intent.getStringExtra("youkuVideoId");
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onPause() {
		// The player is paused before super.onPause, mirroring onResume, which resumes it only
		// after super.onResume.
		youkuPlayerView.onPause();
		Log.e("jdoe", "player onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.e("jdoe", "player onResume");
		super.onResume();
		youkuPlayerView.onResume();
	}

	@Override
	protected void onDestroy() {
		// The player is released before super.onDestroy.
		youkuPlayerView.onDestroy();
		Log.e("jdoe", "player onDestroy");
		super.onDestroy();
	}
}
