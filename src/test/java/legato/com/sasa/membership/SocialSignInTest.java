package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import java.lang.reflect.Method;
import java.util.List;

import cn.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialSignInTest.ShadowGraphRequest.class)
public class SocialSignInTest {

    /**
     * The host's part for the Facebook SDK: it opens every Graph connection in chunked mode, which
     * Android's HttpURLConnection ignores for a GET and the JDK's refuses; here it opens them as
     * the SDK does, without that mode.
     */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        @Implementation
        protected static HttpURLConnection createConnection(URL url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "FBAndroidSDK." + FacebookSdk.getSdkVersion());
            connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
            return connection;
        }
    }

    @Test
    public void facebookLoginSignsInTheLinkedMember() throws Exception {
        LoginRegisterActivity login = loginScreen();
        tap(login.getWindow().getDecorView(), R.id.btn_two);
        facebookAnswers(login, "fb-token-chan");
        signedIn(login, "81000001");
    }

    // ---- helpers ----

    /** The login screen closes into the main screen with the member's card stored. */
    private static void signedIn(Activity screen, String card) {
        AppHost.waitFor(screen::isFinishing);
        assertEquals(card, AppPreferences.getVIPNumber(screen));
        assertEquals(MainActivity.class.getName(), started(screen, MainActivity.class.getName()).intent.getComponent().getClassName());
    }

    /** A first start as on a device: Facebook's init provider runs, the intro ends, the tutorial's login button. */
    private static LoginRegisterActivity loginScreen() {
        AppHost.fresh();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "cn.com.sasa.membership.FacebookInitProvider");
        Activity splash = AppHost.launch();
        AppHost.endVideo(splash);
        Activity tutorial = AppHost.next(splash);
        tutorial.findViewById(R.id.btn_login).performClick();
        return AppHost.next(tutorial);
    }

    /** Taps a provider button of the first visible SocialMediaView under root. */
    private static void tap(View root, int button) {
        AppHost.find(root, SocialMediaView.class).findViewById(button).performClick();
        AppHost.waitFor(() -> true);
    }

    private static ShadowActivity.IntentForResult started(Activity activity, String className) {
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(activity).getNextStartedActivityForResult();
        } while (r != null && !className.equals(r.intent.getComponent() == null ? null : r.intent.getComponent().getClassName()));
        return r;
    }

    /** Facebook's login activity answers with a token for the request it was given. */
    private static void facebookAnswers(Activity activity, String token) throws Exception {
        ShadowActivity.IntentForResult r = started(activity, "com.facebook.FacebookActivity");
        Parcelable request = r.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, "000000000000000", "fbid-" + token, List.of("email"), null,
                AccessTokenSource.WEB_VIEW, null, null, null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, accessToken));
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, data);
    }
}
