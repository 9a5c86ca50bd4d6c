/*
 * Robolectric tests for signing in, registering and linking an account through Facebook, Google
 * and WeChat, with each provider's answer produced in the test. launch() installs a WeChat package
 * carrying a signature, and loginScreen() walks the splash and tutorial to the login screen. A
 * provider button is tapped on a SocialMediaView. The provider activity that the app started is
 * then found among the shadow's recorded intents and answered: by receiveResult for Facebook and
 * Google, or by the WeChat SDK's message channel into WXEntryActivity. Results are checked through
 * the stored VIP number and a started MainActivity, or through the created member and its social
 * link in the backend's rows.
 */
package legato.com.sasa.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import java.lang.reflect.Method;
import java.util.List;

import cn.com.sasa.membership.R;
import cn.com.sasa.membership.wxapi.WXEntryActivity;
import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Fragment.Register.StepRootFragment;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

/**
 * Installs the GraphRequest shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialSignInTest.ShadowGraphRequest.class)
public class SocialSignInTest {

    /** Graph connections opened as the SDK does, without the chunked mode the JDK refuses for a GET. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        @Implementation
        protected static HttpURLConnection createConnection(URL url) throws IOException {
            // Opens the connection for the URL and sets only the two headers; no streaming mode is
            // set.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "FBAndroidSDK." + FacebookSdk.getSdkVersion());
            connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
            return connection;
        }
    }

    @Test
    public void facebookLoginSignsInTheLinkedMember() throws Exception {
        LoginRegisterActivity login = loginScreen();
        // The Facebook login must still sign in member 1001 when Graph returns no email.
        backend.Backend.update("members", "{\"member_id\":1001,\"email\":\"\"}"); // no e-mail: Graph leaves the field out
        tap(login.getWindow().getDecorView(), R.id.btn_two);
        facebookAnswers(login, "fb-token-chan");
        signedIn(login, "81000001");
    }

    @Test
    public void googleLoginSignsInTheLinkedMember() throws Exception {
        LoginRegisterActivity login = loginScreen();
        // Links the Google token to member 1002 as social type 3, so the sign-in finds that
        // member.
        backend.Backend.update("members", "{\"member_id\":1002,\"social\":[{\"social_type\":3,\"social_name\":\"Ling\",\"ids\":[\"g-token-ling\"]}]}");
        tap(login.getWindow().getDecorView(), R.id.btn_three);
        googleAnswers(login, "g-token-ling", "Ling");
        signedIn(login, "81000002");
    }

    @Test
    public void weChatLoginSignsInTheLinkedMember() {
        LoginRegisterActivity login = loginScreen();
        tap(login.getWindow().getDecorView(), R.id.btn_one);
        // The code demo must sign in the member whose card is 81000002.
        weChatAnswers("demo");
        signedIn(login, "81000002");
    }

    @Test
    public void googleRegistrationCreatesTheMemberWithTheAccount() throws Exception {
        LoginRegisterActivity login = registerScreen(R.id.btn_three);
        googleAnswers(login, "g-token-new", "New Member");
        created(login, "New Member");
        linked(3, "New Member", "g-token-new");
    }

    @Test
    public void facebookRegistrationCreatesTheMemberWithTheAccount() throws Exception {
        LoginRegisterActivity login = registerScreen(R.id.btn_two);
        facebookAnswers(login, "fb-token-new");
        // The expected name is built from the token, "Facebook user " followed by the token.
        created(login, "Facebook user fb-token-new");
        linked(1, "Facebook user fb-token-new", "fb-token-new");
    }

    @Test
    public void weChatRegistrationCreatesTheMemberWithTheAccount() {
        LoginRegisterActivity login = registerScreen(R.id.btn_one);
        weChatAnswers("new");
        created(login, "微信用户 new");
        // The stored id for WeChat is the code with the prefix "wxat-".
        linked(2, "微信用户 new", "wxat-new");
    }

    @Test
    public void weChatLinkingInTheProfileShowsTheLinkedAccount() {
        launch();
        backend.Backend.update("members", "{\"member_id\":1001,\"social\":[]}");
        int[] done = {0};
        ApiClient.getInstance(AppHost.app()).login("852", "91234567", "Passw0rd", (a, r, t) -> done[0] = r);
        // Waits for result code 1 exactly, since the callback stores r in done.
        AppHost.waitFor(() -> done[0] == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.img_left).performClick();
        MyProfileActivity profile = AppHost.next(main);
        View screen = profile.getWindow().getDecorView();
        AppHost.waitFor(() -> profile.findViewById(R.id.myprofile_container).isShown());
        AppHost.waitFor(() -> profile.findViewById(R.id.btn_social_media).isShown()); // no account linked
        profile.findViewById(R.id.btn_social_media).performClick();
        AppHost.waitFor(() -> AppHost.find(screen, SocialMediaView.class) != null);
        tap(screen, R.id.btn_one);
        weChatAnswers("lnk");
        AppHost.waitFor(() -> AppHost.visibleTexts(screen).contains("Logged in with 微信用户 lnk"));
        // Once linked, the profile shows the account and hides the link button.
        assertEquals(View.GONE, profile.findViewById(R.id.btn_social_media).getVisibility());
        linked(2, "微信用户 lnk", "wxat-lnk");
    }

    @Test
    public void googleChosenWhileWaitingForTheSmsCreatesTheMember() throws Exception {
        LoginRegisterActivity login = loginScreen();
        login.findViewById(R.id.btn_new_user).performClick();
        AppHost.waitFor(() -> true);
        View form = root(login).getView();
        form.findViewById(R.id.mobile_number_verify).performClick();
        AppHost.waitFor(() -> true);
        ((android.widget.EditText) form.findViewById(R.id.phone_edit)).setText("95556666");
        form.findViewById(R.id.btn_next).performClick();
        AppHost.waitFor(() -> form.findViewById(R.id.ll_social) != null && form.findViewById(R.id.ll_social).isShown());
        tap(form.findViewById(R.id.ll_social), R.id.btn_three);
        googleAnswers(login, "g-token-v", "Vee");
        created(login, "Vee");
    }

    // ---- helpers ----

    /** New-user registration from the login screen: the method screen's provider button tapped. */
    private static LoginRegisterActivity registerScreen(int button) {
        LoginRegisterActivity login = loginScreen();
        login.findViewById(R.id.btn_new_user).performClick();
        AppHost.waitFor(() -> true);
        tap(root(login).getView(), button);
        return login;
    }

    /** The backend holds a member with this account linked. */
    private static void linked(int type, String name, String token) {
        // Builds the start of the stored link object and leaves the ids array open, so more ids
        // after the token still match. For example, type 2, name X and token wxat-new give
        // {"social_type":2,"social_name":"X","ids":["wxat-new".
        String link = "{\"social_type\":" + type + ",\"social_name\":\"" + name + "\",\"ids\":[\"" + token + "\"";
        assertTrue(backend.Backend.rows("members"), backend.Backend.rows("members").contains(link));
    }

    private static StepRootFragment root(LoginRegisterActivity login) {
        // The wizard's root fragment is registered under its class name.
        return (StepRootFragment) login.getSupportFragmentManager().findFragmentByTag(StepRootFragment.class.getName());
    }

    /** The form shows the account's name; terms agreed, done: the member is created, signed in, the profile opens. */
    private static void created(LoginRegisterActivity login, String name) {
        StepRootFragment root = root(login);
        // Waits for the account's name to show on the form before agreeing to the terms.
        AppHost.waitFor(() -> AppHost.visibleTexts(root.getView()).contains(name));
        root.getView().findViewById(R.id.checkview).performClick();
        AppHost.waitFor(() -> true);
        View agree = ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn);
        AppHost.waitFor(agree::isEnabled);
        agree.performClick();
        AppHost.waitFor(() -> true);
        root.getView().findViewById(R.id.btn_done).performClick();
        Activity congratulation = AppHost.next(login);
        // Moves the clock one second per poll until congratulation has started MyProfileActivity
        // in particular, not just any activity.
        AppHost.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Intent next = shadowOf(congratulation).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MyProfileActivity.class.getName());
        });
        assertTrue(AppPreferences.isLoggedIn(login));
    }

    /** WeChat's own certificate, which the WeChat SDK checks on the installed app. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Google's sign-in activity answers with the account. */
    private static void googleAnswers(Activity activity, String idToken, String name) throws Exception {
        // Finds the intent for Google's sign-in hub among those the activity started for a result.
        ShadowActivity.IntentForResult r = started(activity, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        // Builds the account from JSON with zaa; the email is made from the token.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"tokenId\":\"" + idToken + "\",\"displayName\":\"" + name
                + "\",\"email\":\"" + idToken + "@gmail.example\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g\",\"grantedScopes\":[]}");
        // The extras carry the account and a success status, keyed as the sign-in result is read.
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    /** WeChat, asked for sign-in, answers the app's WXEntryActivity with an auth code as the SDK sends it. */
    private static void weChatAnswers(String code) {
        // The app's sign-in request reaches WeChat as an activity start recorded on the
        // application, and it must target the com.tencent.mm package.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppHost.app().getPackageName();
        args.bundle = new Bundle();
        // The response is written into the bundle the way the SDK packs it, then given the token
        // key the SDK expects.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(AppHost.app(), args);
        // send records an activity start to the app's WXEntryActivity; building that activity with
        // this intent delivers the response.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** The login screen closes into the main screen with the member's card stored. */
    private static void signedIn(Activity screen, String card) {
        // The login screen finishing, the stored card, and a started MainActivity together show
        // the sign-in worked.
        AppHost.waitFor(screen::isFinishing);
        assertEquals(card, AppPreferences.getVIPNumber(screen));
        assertEquals(MainActivity.class.getName(), started(screen, MainActivity.class.getName()).intent.getComponent().getClassName());
    }

    /** A first start as on a device: Facebook's init provider runs, the intro ends, the tutorial's login button. */
    private static LoginRegisterActivity loginScreen() {
        Activity splash = launch();
        // Ends the splash video, so the splash moves on to the tutorial.
        AppHost.endVideo(splash);
        Activity tutorial = AppHost.next(splash);
        tutorial.findViewById(R.id.btn_login).performClick();
        return AppHost.next(tutorial);
    }

    /** The app started on a device with WeChat installed. */
    private static Activity launch() {
        AppHost.fresh();
        // The package carries the signature that the WeChat SDK checks before sending a request.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        shadowOf(AppHost.app().getPackageManager()).installPackage(weChat);
        return AppHost.launch();
    }

    /** Taps a provider button of the first visible SocialMediaView under root. */
    private static void tap(View root, int button) {
        // Takes the first SocialMediaView found under root and clicks the provider button inside
        // it.
        AppHost.find(root, SocialMediaView.class).findViewById(button).performClick();
        AppHost.waitFor(() -> true);
    }

    private static ShadowActivity.IntentForResult started(Activity activity, String className) {
        ShadowActivity.IntentForResult r;
        // Takes recorded intents one by one until one targets className, dropping the others. An
        // intent with no component never matches, and null comes back when none is left.
        do {
            r = shadowOf(activity).getNextStartedActivityForResult();
        } while (r != null && !className.equals(r.intent.getComponent() == null ? null : r.intent.getComponent().getClassName()));
        return r;
    }

    /** Facebook's login activity answers with a token for the request it was given. */
    private static void facebookAnswers(Activity activity, String token) throws Exception {
        ShadowActivity.IntentForResult r = started(activity, "com.facebook.FacebookActivity");
        // Reads the login request that the Facebook login activity was started with, so the result
        // can be made for that same request.
        Parcelable request = r.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, "000000000000000", "fbid-" + token, List.of("email"), null,
                AccessTokenSource.WEB_VIEW, null, null, null);
        // createTokenResult is private, so it is reached by reflection with the request's own
        // class as the parameter type.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // Wraps the token result in the extra the login screen reads, and delivers it as RESULT_OK
        // for the recorded request.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, accessToken));
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, data);
    }
}
