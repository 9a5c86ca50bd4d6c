/*
 * Acts as the launch screen. onCreate prepares the database and reads any push or deep-link data
 * from the intent. A language-change relaunch goes straight to login or main. Otherwise the intro
 * video plays while push setup, an optional full data refresh and a background save start
 * alongside it. When the video ends, proceed picks the next screen, unless the refresh hit a
 * network error; then a successful retry calls proceed instead. Every exit starts the next
 * activity without animation and finishes this one.
 */
package legato.com.sasa.membership.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.io.IOException;

import legato.com.sasa.membership.BaiduPushNotification.PushHelper;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.MutedVideoView;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.api.task.BackgroundSaveTask;
import legato.com.sasa.membership.database.DatabaseHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

public class Splash_Activity extends Activity {

    /**
     * Set in onStop. A later onResume then sends the user to the tutorial instead of waiting for
     * the video.
     */
    boolean stopped = false;
    boolean fromPush = false;
    /**
     * Cleared when fetchAll reports status 2. While it is false, the end of the video does not
     * advance the flow, and the successful retry does so instead.
     */
    boolean networkOk = true;

    @BindView(R.id.video_player)
    MutedVideoView videoView;

    Context context;

    /**
     * Holds CommonUtils.getMobileVersion applied to the fetchAll response and is forwarded to main
     * or the tutorial. It is still null if no refresh ran or if the video ends before the response
     * arrives.
     */
    String jsonString;

    int pushType;

    int pushValue;

    String couponExpire;

    String couponStart;

    Uri dataUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        LanguageUtil.applyLocale(this);

        context = this;
        CommonUtils.setFullscreenFlag((Context) this);
        initDatabase();

        Intent intent = getIntent();
        // Push extras are read before the branch below, but only proceed uses them.
        readPushExtras();
        if (intent.getBooleanExtra("Extra_Change", false)) {
            if (intent.getBooleanExtra("From_Login", false)) {
                goToLogin();
            } else {
                goToMain(true);
            }
        } else {
            playIntroVideo();
        }

    }



    private void playIntroVideo() {
        initPush();
        // Refreshes only once the stored next-update time has passed, and never on a push launch.
        if (System.currentTimeMillis()
                > AppPreferences.getUpdateTimeGetAll(this) && !fromPush) {
            loadAllData();
        }
        if (AppPreferences.isLoggedIn(this)) {
            new BackgroundSaveTask(context, null).execute();
        }
        videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.intro));
        videoView.setZOrderOnTop(true);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (networkOk) {
                    proceed();
                }
            }
        });
        videoView.start();
    }

    private void proceed() {
        // Push and deep-link launches go to main with their data. Otherwise, signed-out users see
        // the tutorial and everyone else goes to main.
        if (fromPush || dataUri != null) {
            if (fromPush) {
                goToMainWithPush(null, pushValue, pushType, couponExpire, couponStart);
            }
            if (dataUri != null) {
                goToMainWithPush(dataUri, 0, 0, "", "");
            }
        } else if (!AppPreferences.isLoggedIn(context)) {
            goToTutorial();
        } else {
            goToMain(false);
        }

    }

    private void loadAllData() {
        ApiClient.getInstance(context).fetchAll(new ResultCallback() {
            @Override
            public void onResult(int requestId, int status, String resp) {
                if (AppPreferences.isGetVIPNumberFromDB(context)) {
                    DatabaseHelper.getInstance(context).refreshUserSession();
                }
                if (status == 1) {
                    // Stores the current time plus AppConfig.cacheTimeoutMs as the next update
                    // time, which the check in playIntroVideo compares against.
                    AppPreferences.setLongValue(context, "updateTimeGetAll", System.currentTimeMillis() + AppConfig.cacheTimeoutMs);
                    LogUtil.logInfo("Main activity", "API getall callback");
                    jsonString = CommonUtils.getMobileVersion(resp);
                    // networkOk is false only after an earlier status 2, so this success came from
                    // a retry. The video's completion may already have been skipped, so the flow
                    // is advanced from here.
                    if (!networkOk) {
                        CommonUtils.dismissProgressDialog();
                        networkOk = true;
                        proceed();
                    }
                } else if(status == 2) {
                    networkOk = false;
                    // The dialog's button shows a progress dialog and calls loadAllData again, so
                    // each further status 2 brings the dialog back.
                    CommonUtils.showConfirmDialogWithButton(context, getString(R.string.network_error), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.showProgressDialog(context);
                            loadAllData();
                        }
                    }, getString(R.string.retry));
                }
            }
        });
    }

    public void initPush() {
        PushHelper.startPush(context);
    }

    private void readPushExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            fromPush = intent.getBooleanExtra("PUSH", false);
            pushType = intent.getIntExtra("type", 0);
            pushValue = intent.getIntExtra("value", 0);
            couponExpire = intent.getStringExtra("expire");
            couponStart = intent.getStringExtra("start");
            dataUri = intent.getData();
        }
    }

    public void goToLogin() {
        Intent intent = new Intent(this, LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE", 1);
        CommonUtils.startActivityWithoutAnim(intent, this);
        finish();
    }

    public void goToMain(boolean isChangeLanguage) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("Extra_Change", isChangeLanguage);
        intent.putExtra("jsonString", jsonString);
        CommonUtils.startActivityWithoutAnim(intent, this);
        finish();
    }


    public void goToMainWithPush(Uri dataUri, int value, int type, String expire , String start) {
        Intent intent = new Intent(this, MainActivity.class);
        if (fromPush) {
            // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task,
            // dropping whatever was on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("PUSH", fromPush);
            intent.putExtra("PUSH_ID", value);
            intent.putExtra("PUSH_TYPE", type);
            intent.putExtra("PUSH_COUPON_EXPIRE", expire);
            intent.putExtra("PUSH_COUPON_START", start);
        }
        if (dataUri != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setData(dataUri);
        }

        CommonUtils.startActivityWithoutAnim(intent, context);
        finish();
    }

    public void goToTutorial() {
        Intent intent = new Intent(this, Tutorial_Activity.class);
        intent.putExtra("jsonString", jsonString);
        CommonUtils.startActivityWithoutAnim(intent, this);
        finish();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (stopped) {
            goToTutorial();
        }
        ShortcutBadger.removeCount(context);
    }

    /**
     * Initialize the database
     */
    public void initDatabase() {

        DatabaseHelper myDbHelper = DatabaseHelper.getInstance(context);

        try {
            myDbHelper.initializeDatabase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new Error("Unable to create database");
        }

        myDbHelper.openWritable();

        myDbHelper.close();
    }


}
