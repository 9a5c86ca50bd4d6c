/*
 * Stand-in for the Youku cloud player's YoukuPlayerView (com.youku.cloud.player), which no
 * registry serves here. It plays nothing and reaches no Youku service: a black FrameLayout with a
 * centred label naming the video asked for, and a controller row with a back button (shown when
 * setShowBackBtn(true)) that tells the YoukuUIListener. Tapping the view shows or hides the
 * controller. A missing video id is reported to the PlayerListener as an error. goFullScreen puts
 * the attached activity's window into full-screen mode.
 */
package com.youku.cloud.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.cloud.module.PlayerErrorInfo;

public class YoukuPlayerView extends FrameLayout {

    private static final String TAG = "YoukuPlayerView";

    private final TextView label;
    private final TextView backButton;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private PlayerListener playerListener;
    private YoukuUIListener uiListener;
    private VideoDefinition definition;
    private boolean showBackBtn;
    private boolean controllerShown = true;

    public YoukuPlayerView(Context context) {
        this(context, null);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        backButton = new TextView(context);
        backButton.setText("\u2190");
        backButton.setTextSize(24);
        backButton.setTextColor(Color.WHITE);
        backButton.setPadding(pad, pad, pad, pad);
        backButton.setContentDescription("back");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uiListener != null) {
                    uiListener.onBackBtnClick();
                }
            }
        });
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerShown = !controllerShown;
                updateController();
            }
        });
        updateController();
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPreferVideoDefinition(VideoDefinition definition) {
        this.definition = definition;
    }

    public void setShowBackBtn(boolean show) {
        showBackBtn = show;
        updateController();
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    public void setUIListener(YoukuUIListener listener) {
        uiListener = listener;
    }

    public void hideControllerView() {
        controllerShown = false;
        updateController();
    }

    public void goFullScreen() {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Shows which video was asked for; an empty id is reported as an error. */
    public void playYoukuVideo(String videoId) {
        if (YoukuPlayerConfig.isLog()) {
            Log.d(TAG, "play " + videoId + " at " + definition);
        }
        if (TextUtils.isEmpty(videoId)) {
            label.setText("");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerListener != null) {
                        playerListener.onError(-1, new PlayerErrorInfo(-1, "No video to play"));
                    }
                }
            });
            return;
        }
        label.setText("Youku video " + videoId);
    }

    public void onPause() {
        // Nothing is playing, so there is nothing to pause.
    }

    public void onResume() {
        // Nothing was paused, so there is nothing to resume.
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        playerListener = null;
        uiListener = null;
        activity = null;
    }

    private void updateController() {
        backButton.setVisibility(controllerShown && showBackBtn ? VISIBLE : GONE);
    }
}
