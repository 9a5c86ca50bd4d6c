/*
 * Starts the app-wide services when the process starts: crash reporting, the Baidu map SDK, the
 * Facebook SDK and the Youku player. The player gets its client credentials, is initialised and
 * has logging turned on.
 */
package legato.com.sasa.membership.Activity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.youku.cloud.player.YoukuPlayerConfig;

import io.fabric.sdk.android.Fabric;

public class BuildApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        SDKInitializer.initialize(getApplicationContext());
        FacebookSdk.sdkInitialize(getApplicationContext());

        YoukuPlayerConfig.setClientIdAndSecret("YOUR_YOUKU_CLIENT_ID",
                "YOUR_YOUKU_CLIENT_SECRET");
        YoukuPlayerConfig.onInitial(this);
        YoukuPlayerConfig.setLog(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so the extra dex files are loaded before onCreate and its
        // SDK calls need their classes.
        MultiDex.install(base);
    }
}
