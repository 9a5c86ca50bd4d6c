/*
 * Screen where a registering user picks how to continue: a mobile-number button, or a Facebook,
 * Google or WeChat sign-in. It serves new members (step type 1) and existing card holders (other
 * step types). All registration state lives in the parent StepRootFragment, which this fragment
 * reads for the step type and writes through setRegistrationField. A social sign-in result arrives
 * by the Facebook callback, by onActivityResult for Google, or by an EventBus Record for WeChat.
 * The result is checked with the server and copied into the registration. New members then go to
 * basic-info entry; card holders get a card lookup followed by phone-number confirmation.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Record;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.callback.TripleStringCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRegistrationFragment extends BaseFragment {

    /**
     * Both views are filled by the ButterKnife binding made in onCreateView and cleared again when
     * it unbinds.
     */
    @BindView(R.id.social_group_ll) SocialMediaView mSocialMediaView;
    @BindView(R.id.mobile_number_verify) Button mBtnMobileNumber;

    /**
     * Created in setupFacebookLogin during onViewCreated. onActivityResult forwards every result
     * to it, so it must exist before any activity result arrives.
     */
    CallbackManager facebookCallbackManager;
    /**
     * WeChat API handle, registered under AppConfig.wechatAppId and handed to the social media
     * view.
     */
    IWXAPI wxApi;

    /**
     * The argument bundle is empty; the fragment takes all its input from the parent
     * StepRootFragment.
     */
    public static UserRegistrationFragment newInstance() {
        Bundle args = new Bundle();
        UserRegistrationFragment fragment = new UserRegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_registration, container, false);
        // Binding here fills mSocialMediaView and mBtnMobileNumber and wires the verify button's
        // click, so onViewCreated can use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The step indicator and the button label depend only on the parent's step type. The
        // social setup creates the Facebook callback manager that onActivityResult needs later.
        configureStepButtons();
        updateVerifyButtonText();
        setupSocialLogin();
    }

    // step type 1 is a new member; any other type is an existing VIP/BOC member
    private void configureStepButtons() {
        ((StepRootFragment)getParentFragment()).showSteps();
        // Type 1 switches the indicator to the two-step new-user layout and recolours it; any
        // other type marks step three instead.
        if (((StepRootFragment)getParentFragment()).getStepType() == 1) {
            ((StepRootFragment)getParentFragment()).setTwoStepNewUser();
            ((StepRootFragment)getParentFragment()).updateStepColors();
        } else {
            ((StepRootFragment)getParentFragment()).updateStepThree();
        }
    }

    private void updateVerifyButtonText() {
        // The same type-1 test picks the label: new members see the new-user text and every other
        // type sees the VIP text.
        if (((StepRootFragment)getParentFragment()).getStepType() == 1) {
            mBtnMobileNumber.setText(R.string.registration_new_user_mobile_verify);
        } else {
            mBtnMobileNumber.setText(R.string.registration_vip_user_mobile_verify);
        }
    }

    private void setupSocialLogin() {
        setupFacebookLogin();
        setupWechatLogin();
    }

    private void setupFacebookLogin() {
        facebookCallbackManager = CallbackManager.Factory.create();

        // The view gets this fragment and the callback manager. Its login callback yields token,
        // user id and email, and the user id is passed on as the registration name with social
        // type 1.
        mSocialMediaView.setFragment(this).setCallbackManager(facebookCallbackManager)
                .setSocialLoginCallback(new TripleStringCallback() {
                    @Override
                    public void onThreeStrings(String token, String userId, String email) {
                        LogUtil.logInfo("Facebook User Register", "Name : " + userId + " Email : " + email);
                        submitSocialLogin(email, userId, token, 1);
                    }
                }).initSocialLogin();
    }

    private void setupWechatLogin() {
        // The same app id is used to create the handle and to register it. The WeChat login result
        // comes back later as an EventBus Record, handled by onWechatEventMainThread.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.wechatAppId, true);
        final String APP_ID = AppConfig.wechatAppId;
        wxApi.registerApp(APP_ID);

        mSocialMediaView.setWxApi(wxApi);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding first lets the Facebook SDK consume its own results; Google results are then
        // picked out by request code below.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // result of the Google sign-in intent
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);
        }
    }

    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed. The catch only logs the status
            // code, so nothing is submitted and the user stays on this screen.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String idToken = account.getIdToken();
            LogUtil.logInfo("Google User Register", "Id :" + account.getId() + " Name : " + account.getDisplayName() + " Email : " + account.getEmail());
            // Google sign-in is submitted with social type 3, using the display name as the name
            // and the ID token as the token.
            submitSocialLogin(account.getEmail(), account.getDisplayName(), idToken, 3);
        } catch (ApiException e) {
            LogUtil.logInfo("Google User Register", "signInResult:failed code = " + e.getStatusCode());
        }
    }

    /**
     * Reached after a social sign-in succeeds. For example, step type 1 sets step 4, resets
     * tempMobileNumber to 0 and shows BasicInfoFragment in the step container. Step type 2 or 3
     * sets step 8 and shows ConfirmEditPhoneNumberFragment instead.
     */
    private void goToBasicInfo() {
        if (((StepRootFragment)getParentFragment()).getStepType() == 1) {
            ((StepRootFragment)getParentFragment()).setCurrentStep(4);
            ((StepRootFragment)getParentFragment()).setRegistrationField("tempMobileNumber", 0);
            BasicInfoFragment fragment = BasicInfoFragment.newEmptyInstance();
            FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                    .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
        } else {
            ((StepRootFragment)getParentFragment()).setCurrentStep(8);
            goToEditPhoneNumber();
        }
    }

    @OnClick(R.id.mobile_number_verify)
    public void mobileNumberOnClick(View v) {
        // New members go to step 5 with registration type 1 and a cleared social record before
        // phone-number entry. Card holders go to step 7 and phone confirmation.
        if (((StepRootFragment)getParentFragment()).getStepType() == 1) {
            ((StepRootFragment)getParentFragment()).setCurrentStep(5);
            ((StepRootFragment)getParentFragment()).setRegistrationField("type", 1);
            // Wipes any earlier social sign-in. For example, a new member who earlier used
            // Facebook (type 1) gets social type 0 here: since 0 differs from 1, name and email
            // are reset to empty, the token and social name become empty, and no openId is written
            // because it is empty.
            saveSocialInfo("", 0, "", "", "");
            PhoneNumberRegisterFragment fragment = PhoneNumberRegisterFragment.newInstance();
            FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                    .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
        } else {
            ((StepRootFragment)getParentFragment()).setCurrentStep(7);
            goToEditPhoneNumber();
        }
    }

    /**
     * Shared target of the card-holder paths, from both the social flow and the mobile-number
     * button.
     */
    private void goToEditPhoneNumber() {
        ConfirmEditPhoneNumberFragment fragment = ConfirmEditPhoneNumberFragment.newInstance();
        FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(), 1, true);
    }

    /**
     * Used for Facebook and Google. A progress dialog covers the server check and is dismissed on
     * every result. Only status 1 stores the social details and moves on; any other status leaves
     * the user here with no further action.
     */
    private void submitSocialLogin(final String email, final String name, final String token, final int socialType) {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).checkSocialLoginWithoutOpenId(token, socialType, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int status, String result) {
                CommonUtils.dismissProgressDialog();

                if (status == 1) {
                    saveSocialInfo(token, socialType, name, email, null);

                    // Card holders must first have their card number checked; new members go
                    // straight to basic info.
                    if (((StepRootFragment) getParentFragment()).getStepType() != 1) {
                        verifyVipNumber();
                    } else {
                        goToBasicInfo();
                    }
                }
            }
        });
    }

    /**
     * WeChat variant: it also sends the openId and passes null as the social email.
     */
    private void submitWechatLogin(final String name, final String token, final int type, final String openId) {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).checkSocialLogin(token, type, openId, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int status, String result) {
                CommonUtils.dismissProgressDialog();

                if (status == 1) {
                    saveSocialInfo(token, type, name, null, openId);

                    if (((StepRootFragment) getParentFragment()).getStepType() != 1) {
                        verifyVipNumber();
                    } else {
                        goToBasicInfo();
                    }
                }
            }
        });
    }

    /**
     * Name is replaced when none is stored yet, or for a new member whose social type differs from
     * the stored one. Token, social type and social name are always overwritten, and openId only
     * when it is non-empty.
     */
    private void saveSocialInfo(String socialToken, int socialType, String socialName, String socialEmail, String openId) {
        if (CommonUtils.isStringEmpty(((StepRootFragment) getParentFragment()).getRegistration().getName())
                || (((StepRootFragment)getParentFragment()).getStepType() == 1
                && socialType != ((StepRootFragment) getParentFragment()).getRegistration().getSocialType()))
            ((StepRootFragment)getParentFragment()).setRegistrationField("name", socialName);

        // Email follows the name rule, except that an empty stored email is only filled from a
        // non-empty social email. For example, a new member who stored Google (type 3) and now
        // signs in with WeChat (type 2, email null) has differing types, so the stored email is
        // set to null.
        if ((CommonUtils.isStringEmpty(((StepRootFragment)getParentFragment()).getRegistration().getEmail()) && !CommonUtils.isStringEmpty(socialEmail))
                || ((StepRootFragment)getParentFragment()).getStepType() == 1
                && socialType != ((StepRootFragment) getParentFragment()).getRegistration().getSocialType())
            ((StepRootFragment)getParentFragment()).setRegistrationField("email", socialEmail);

        if (!CommonUtils.isStringEmpty(openId)) {
            ((StepRootFragment) getParentFragment()).setRegistrationField("openId", openId);
        }

        ((StepRootFragment)getParentFragment()).setRegistrationField("socialToken", socialToken);
        ((StepRootFragment)getParentFragment()).setRegistrationField("socialType", socialType);
        ((StepRootFragment)getParentFragment()).setRegistrationField("socialName", socialName);
    }

    private void verifyVipNumber() {
        String mVipNumber;
        // Step type 3 checks the BOC number and any other type checks the VIP number, both read
        // from the registration.
        if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
            mVipNumber = ((StepRootFragment)getParentFragment()).getRegistration().getBoc_number();
        } else {
            mVipNumber = ((StepRootFragment)getParentFragment()).getRegistration().getVip_number();
        }
        ApiClient.getInstance(context).verifyVipCardInfo(mVipNumber, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int status, String result) {
                // The reply can arrive after this fragment has left its parent, so it stops before
                // any cast when the parent is gone.
                if (getParentFragment() == null) return;
                if (status == 1) {
                    ((StepRootFragment)getParentFragment()).loadMemberDetail(result);
                    goToBasicInfo();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop are paired, so the WeChat event is only
        // delivered while the fragment is started.
        EventBus.getDefault().register(this);
        // Step types 1, 2 and 3 each start their own analytics page, and onStop closes the same
        // name; any other type records nothing.
        if (((StepRootFragment)getParentFragment()).getStepType() == 1) {
            AnalyticsHelper.pageStart(context, "Reg - New - Method");
        } else if (((StepRootFragment)getParentFragment()).getStepType() == 2){
            AnalyticsHelper.pageStart(context, "Reg - VIP - Method");
        } else if (((StepRootFragment)getParentFragment()).getStepType() == 3) {
            AnalyticsHelper.pageStart(context, "Reg - BOC - Method");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (((StepRootFragment)getParentFragment()).getStepType() == 1) {
            AnalyticsHelper.trackPage(context, "Reg - New - Method", false);
        } else if (((StepRootFragment)getParentFragment()).getStepType() == 2){
            AnalyticsHelper.trackPage(context, "Reg - VIP - Method", false);
        } else if (((StepRootFragment)getParentFragment()).getStepType() == 3) {
            AnalyticsHelper.trackPage(context, "Reg - BOC - Method", false);
        }
    }

    @Override
    public boolean handleBackPress() {
        return super.handleBackPress();
    }

    /**
     * Delivered on the main thread because the handler shows a dialog and navigates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEventMainThread(Record record){
        LogUtil.logInfo("WeChat", "WeChat Event Bus: " + record.getCode() + " " + record.getLabel());

        // The Record carries the WeChat result: label becomes the name, value the token and code
        // the openId, sent with social type 2.
        submitWechatLogin(record.getLabel(), record.getValue(), 2, record.getCode());
    }
}
