/*
 * A LinearLayout that inflates three social sign-in tiles (WeChat, Facebook, Google), styles each
 * with its platform's background, icon and a "link" or "register" label chosen by isLogin, and
 * starts the matching sign-in when a tile's button is tapped. The host configures it through
 * chained setters (fragment, callback, callback manager, WeChat API) before calling
 * initSocialLogin and before any tap, since the click paths read these fields directly. Views are
 * bound and the Google client is built during construction.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Arrays;

import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.callback.TripleStringCallback;
import legato.com.sasa.membership.facebook.SocialLoginBuilder;

public class SocialMediaView extends LinearLayout {

    /**
     * Kept from the constructor for inflation, string lookups and toasts.
     */
    Context context;
    Fragment fragment;
    SocialLoginBuilder socialLoginHandler;
    /**
     * Selects link labels when true and register labels when false; setIsLogin repaints
     * immediately.
     */
    boolean isLogin = false;

    @BindView(R.id.btn_one)
    ImageButton mBtnOne;
    @BindView(R.id.btn_two)
    ImageButton mBtnTwo;
    @BindView(R.id.btn_three)
    ImageButton mBtnThree;
    @BindView(R.id.one_rl)
    RelativeLayout mRlOne;
    @BindView(R.id.one_img)
    ImageView mImgOne;
    @BindView(R.id.one_tv)
    TextView mTvOne;
    @BindView(R.id.two_rl)
    RelativeLayout mRlTwo;
    @BindView(R.id.two_img)
    ImageView mImgTwo;
    @BindView(R.id.two_tv)
    TextView mTvTwo;
    @BindView(R.id.three_rl)
    RelativeLayout mRlThree;
    @BindView(R.id.three_img)
    ImageView mImgThree;
    @BindView(R.id.three_tv)
    TextView mTvThree;

    TripleStringCallback socialLoginCallback;
    CallbackManager callbackManager;
    public static final String TAG = "SocialMediaView";

    GoogleSignInClient googleSignInClient;
    IWXAPI wxApi;

    /**
     * setupViews runs here, so the bound fields and the Google client exist as soon as
     * construction finishes.
     */
    public SocialMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SocialMediaView, 0, 0);

        this.context = context;
        attributes.recycle();
        setupViews();
    }

    public SocialMediaView setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public SocialMediaView setSocialLoginCallback(TripleStringCallback socialLoginCallback) {
        this.socialLoginCallback = socialLoginCallback;
        return this;
    }

    public SocialMediaView setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        return this;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
        refreshLoginState();
    }

    /**
     * Passes the current fragment, listener and callback manager to the builder, so setters called
     * afterwards do not reach the handler built here.
     */
    public void initSocialLogin() {
        socialLoginHandler = new SocialLoginBuilder()
                .setCallbackManager(callbackManager)
                .setFragment(fragment)
                .setListener(socialLoginCallback)
                .logIn();
    }

    public SocialMediaView setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
        return this;
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children are added to this view and bind can find
        // the tile ids under root.
        View root = inflater.inflate(R.layout.view_social_login, this, true);
        ButterKnife.bind(this, root);

        setupGoogle();
        refreshLoginState();

    }

    private void setupGoogle() {
        // The client is built from a string resource, which must be present in the app's
        // resources.
        String googleToken = context.getString(R.string.google_cn_web_key);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleToken)
                .requestEmail()
                .build();
        googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(context, gso);
        // Returns before the follow-up call when no client is produced.
        if (googleSignInClient == null) {
            return;
        }
        googleSignInClient.signOut();
    }

    private void refreshLoginState() {
        updateAllButtons();
    }

    private void updateAllButtons() {
        applyPlatformStyle(SocialPlatform.WECHAT, mRlOne, mImgOne, mTvOne);
        applyPlatformStyle(SocialPlatform.FACEBOOK, mRlTwo, mImgTwo, mTvTwo);
        applyPlatformStyle(SocialPlatform.GOOGLE, mRlThree, mImgThree, mTvThree);
    }

    /**
     * For example, with isLogin true and WECHAT, the first tile gets the WeChat background and
     * icon, the link_wechat label and white text; only GOOGLE uses the google_text colour.
     */
    private void applyPlatformStyle(SocialPlatform platform, RelativeLayout relativeLayout, ImageView imgView, TextView textView) {
        switch (platform) {
            case WECHAT:
                relativeLayout.setBackgroundResource(R.drawable.wechat_rounded_background);
                imgView.setImageResource(R.drawable.ic_wechat_without_shadow);
                textView.setText(getResources().getString(isLogin ? R.string.link_wechat : R.string.register_wechat));
                textView.setTextColor(getResources().getColor(R.color.white));
                break;
            case FACEBOOK:
                relativeLayout.setBackgroundResource(R.drawable.facebook_rounded_background);
                imgView.setImageResource(R.drawable.ic_facebook_white);
                textView.setText(getResources().getString(isLogin ? R.string.link_facebook : R.string.register_facebook));
                textView.setTextColor(getResources().getColor(R.color.white));
                break;
            case GOOGLE:
                relativeLayout.setBackgroundResource(R.drawable.google_rounded_background);
                imgView.setImageResource(R.drawable.ic_google_without_shadow);
                textView.setText(getResources().getString(isLogin ? R.string.link_google : R.string.register_google));
                textView.setTextColor(getResources().getColor(R.color.google_text));
                break;
        }
    }

    private void loginWithFacebook() {
        // Passes the hosting fragment and a single-item list holding "email", so fragment must
        // already be set.
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("email"));
    }

    private void loginWithGoogle() { //Login with google
        googleSignInClient.signOut();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result returns to the fragment's onActivityResult with request code 1001, so the
        // fragment must handle that code.
        fragment.startActivityForResult(signInIntent, 1001);
    }

    private void loginWithWechat() {
        AppConfig.debugMode = isLogin;
        final boolean installed = wxApi.isWXAppInstalled();
        if (installed) {
            if (wxApi != null) {
                SendAuth.Req req = new SendAuth.Req();
                // The request asks for the "snsapi_userinfo" scope, and state is the current time
                // in milliseconds, so successive requests carry different state values.
                req.scope = "snsapi_userinfo";
                req.state = String.valueOf(System.currentTimeMillis());
                wxApi.sendReq(req);
            }
        } else {
            // When WeChat is not installed, only a toast is shown and no request is sent.
            CommonUtils.showToast(context, context.getString(R.string.wechat_install));
        }
    }

    /**
     * Button order matches updateAllButtons: btn_one is WeChat, btn_two Facebook and btn_three
     * Google.
     */
    @OnClick(R.id.btn_one)
    public void mBtnOneOnClick() {
        loginWithWechat();
    }

    @OnClick(R.id.btn_two)
    public void mBtnTwoOnClick() {
        loginWithFacebook();
    }

    @OnClick(R.id.btn_three)
    public void mBtnThreeOnClick() {
        loginWithGoogle();
    }

    /**
     * Used only to choose a branch in applyPlatformStyle; declaration order has no effect.
     */
    enum SocialPlatform {
        FACEBOOK,
        GOOGLE,
        WECHAT,
    }
}
