/*
 * Links a member profile to a Facebook, Google or WeChat account. The Member arrives in the
 * arguments under "USER". Once the view exists, the fragment sets the profile toolbar and
 * configures SocialMediaView with a Facebook callback manager and a registered WeChat API.
 * Facebook logins come back through the TripleStringCallback, Google sign-in results through
 * onActivityResult with request code 1001, and WeChat results as Record events on the EventBus.
 * Every path ends in saveAccountInfo, which writes the social type, token and name into the Member
 * and sends it with ApiClient.updateMember; on result code 1 the back stack is popped.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Model.Record;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.callback.TripleStringCallback;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkSocialMediaFragment extends BaseFragment {

    /**
     * Created in setupFacebookLogin; onActivityResult passes every result to it, so it has to
     * exist before any result arrives.
     */
    CallbackManager facebookManager;
    /**
     * saveAccountInfo writes into this Member before sending it, so the "USER" argument must be
     * supplied.
     */
    Member userInfo;

    IWXAPI wxApi;

    @BindView(R.id.social_group_ll)
    SocialMediaView mSocialMediaView;

    public LinkSocialMediaFragment(){}

    public static LinkSocialMediaFragment newInstance(Member member) {
        Bundle args = new Bundle();
        // Same key that readArguments reads back.
        args.putParcelable("USER", member);

        LinkSocialMediaFragment fragment = new LinkSocialMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so WeChat results posted while the
        // fragment exists reach onWechatEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_social_media, container,false);
        ButterKnife.bind(this,view);

        // Reads the member before onViewCreated sets up the social links that will later write
        // into it.
        readArguments();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after ButterKnife.bind in onCreateView, so mSocialMediaView is
        // already set here.
        selectProfileTab();
        setupSocialLinks();

    }

    private void setupSocialLinks(){
        setupFacebookLogin();
        setupWechat();
    }

    private void readArguments(){
        Bundle args = getArguments();
        if(args != null){
            userInfo = args.getParcelable("USER");
        }
    }

    private void selectProfileTab(){
        ((MyProfileActivity)context).setupToolbar(6);
    }




    private void setupFacebookLogin(){

        facebookManager = CallbackManager.Factory.create();
        // The view is configured first (fragment, callback manager, login callback) and
        // initSocialLogin is called last. A Facebook login is linked as social type 1; the third
        // string from the callback is not used.
        mSocialMediaView.setFragment(LinkSocialMediaFragment.this)
                        .setCallbackManager(facebookManager)
                        .setSocialLoginCallback(new TripleStringCallback() {
                            @Override
                            public void onThreeStrings(String token, String facebookName, String data) {
                                linkAccount(1, token, facebookName);
                            }
                        })
                        .initSocialLogin();

    }

    private void setupWechat(){
        // The API is created and registered with the same app id before it is handed to the view.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.wechatAppId, true);
        wxApi.registerApp(AppConfig.wechatAppId);
        mSocialMediaView.setWxApi(wxApi);
    }





    /**
     * Sends the updated Member to the server behind a progress dialog. Only result code 1 pops the
     * back stack; any other code dismisses the dialog and leaves the screen open.
     */
    private void registerUser() {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).updateMember(userInfo, new ResultCallback() {
            @Override
            public void onResult(int statusCode, int resultCode, String errorMsg) {
                CommonUtils.dismissProgressDialog();
                if (resultCode == 1) {
                    FragmentNavigator.getInstance(context, ((MyProfileActivity) context).getCurrentFragmentManager()).popBackStack();
                }
            }
        });
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook manager first; the Google branch below checks only the
        // request code.
        facebookManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 1001 is treated as a Google sign-in result, which is linked as social type
        // 3.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);

        }

    }

    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed; the catch below only logs the
            // status code, so no link is saved.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            LogUtil.logInfo("Google User Register", "Id :" + account.getId()
                    + " Name : " + account.getDisplayName() + " Email : " +
                    account.getEmail());

            // The Google id token is stored as the social token.
            linkAccount(3, account.getIdToken(), account.getDisplayName());

        } catch (ApiException e) {
            LogUtil.logInfo("Google User Register", "signInResult:failed code = " + e.getStatusCode());
        }
    }

    private void linkAccount(int availSocialId, String token, String socialName) {
        // Facebook and Google links carry no WeChat open id, so null is passed.
        saveAccountInfo(availSocialId, token, socialName, null);
    }

    private void saveAccountInfo(int availSocialId, String token, String socialName, String weChatOpenId) {
        // Overwrites any earlier social type, token and name on this Member.
        userInfo.setSocialType(availSocialId);
        userInfo.setSocialToken(token);
        userInfo.setSocialName(socialName);
        // The WeChat open id is only stored for WeChat links (social type 2)
        if(availSocialId == 2 && !CommonUtils.isStringEmpty(weChatOpenId)){
            userInfo.setWechatOpenid(weChatOpenId);
        }
        registerUser();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where saveAccountInfo shows its
     * progress dialog. The Record's value becomes the token, its label the name, and its code the
     * WeChat open id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEventMainThread(Record record) {
        saveAccountInfo(2, record.getValue(), record.getLabel(), record.getCode());
    }
}
