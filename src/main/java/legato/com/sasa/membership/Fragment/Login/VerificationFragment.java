/*
 * Runs the SMS verification-code step in one of two modes, chosen by the isForgotPassword
 * argument: registration, where it works inside a StepRootFragment parent and writes into its
 * registration, and password recovery, where it works on a MembershipUser passed in the arguments.
 * The user types a six-digit code, which is mirrored into a NumberRow and sent to the server by
 * next(). A success response moves on to BasicInfoFragment or NewPasswordFragment. A shared
 * ElapsedTimer counts down before a resend is allowed, and in registration mode the social sign-in
 * panel appears when the countdown ends. Facebook, Google and WeChat sign-ins feed
 * registerWithSocial or registerWithWechat, which store the social details and go on to the next
 * step.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.sasa.membership.R;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Register.BasicInfoFragment;
import legato.com.sasa.membership.Fragment.Register.StepRootFragment;
import legato.com.sasa.membership.Model.MembershipUser;
import legato.com.sasa.membership.Model.Record;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;
import legato.com.sasa.membership.Util.ElapsedTimer;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.Util.callback.TripleStringCallback;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TickListener so the shared ElapsedTimer can drive the resend countdown through
 * onTick.
 */
public class VerificationFragment extends BaseFragment implements ElapsedTimer.TickListener{
    private static final String TAG = LogUtil.getTag(VerificationFragment.class);

    @BindView(R.id.verif_root)
    LinearLayout verif_root;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.number_row)
    NumberRow number_row;
    @BindView(R.id.show_mobile)
    TextView show_mobile;
    @BindView(R.id.resend)
    TextView resend;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.ll_social)
    LinearLayout socialLayout;
    @BindView(R.id.ll_social_select)
    SocialMediaView mSocialMediaView;

    View rootView;

    /**
     * Read from the NEXTFRAGMENT argument. Neither factory below puts that key, so instances they
     * create keep 0.
     */
    int nextFragment = 0;
    /**
     * Text of edit_code as of the previous change, handed to NumberRow together with the new text
     * so it can compare the two.
     */
    String lastCode = "";

    /**
     * Chooses between the recovery branch and the registration branch in most handlers. It is set
     * only from the arguments.
     */
    boolean forgotPassword;
    /**
     * Present only in recovery mode. newInstance puts no ForgotPassword parcel, so in registration
     * mode this is null and only the forgotPassword branches read it.
     */
    MembershipUser user;

    /**
     * Compared with the elapsed seconds passed to onTick: at 1 elapsed second the label shows 30,
     * and at 31 the resend link is enabled.
     */
    int resendSeconds = 31;

    CallbackManager callbackManager;
    IWXAPI wxApi;

    /**
     * Factory for password recovery: stores the user as a parcel and sets isForgotPassword so the
     * handlers take the recovery branch.
     */
    public static VerificationFragment newForgotPasswordInstance(MembershipUser user) {
        VerificationFragment fragment = new VerificationFragment();
        Bundle args = new Bundle();
        args.putParcelable("ForgotPassword", user);
        args.putBoolean("isForgotPassword", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for registration. The registration branches then cast getParentFragment to
     * StepRootFragment, so the fragment must be hosted by one.
     */
    public static VerificationFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("isForgotPassword", false);
        VerificationFragment fragment = new VerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.verification_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Runs right after binding, while edit_code is still empty, so the Next button starts
        // dimmed and disabled.
        updateNextButton();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must come first, because the calls after it branch on forgotPassword and,
        // in recovery mode, read user.
        readArguments();
        prepareStepRoot();
        initSocialLogin();
        showMobileNumber();
        setInputFilters();
        // Starts the shared timer with this fragment as listener; each tick arrives in onTick.
        ElapsedTimer.getInstance().start(1000, this);
    }

    private void initSocialLogin() {
        setupFacebookLogin();
        setupWechatLogin();
    }

    private void setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();

        // SocialMediaView gets this fragment and the callback manager. Its callback, logged as a
        // Facebook registration, passes token, name and email to registerWithSocial as social type
        // 1.
        mSocialMediaView.setFragment(VerificationFragment.this)
                .setCallbackManager(callbackManager)
                .setSocialLoginCallback(new TripleStringCallback() {
                    @Override
                    public void onThreeStrings(String token, String name, String email) {
                        LogUtil.logInfo("Facebook User Register", "Name : " + name + " Email : " + email);
                        registerWithSocial(email, name, 1, token);
                    }
                })
                .initSocialLogin();
    }

    private void setupWechatLogin() {
        // Creates the WeChat API object with the configured app id, registers that id, and hands
        // the object to SocialMediaView. WeChat results come back later as a Record event in
        // onWechatEventMainThread.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.wechatAppId, true);
        wxApi.registerApp(AppConfig.wechatAppId);
        mSocialMediaView.setWxApi(wxApi);
    }

    /**
     * Asks the server about a social token without an open id. On result code 1 it marks the step
     * as 8, stores the social details, clears any typed verifyCode and moves on. Code 8 opens the
     * contact-options dialog, and any other code does nothing.
     */
    private void registerWithSocial(String email, String name, int socialType, String socialToken) {
        ApiClient.getInstance(context).checkSocialLoginWithoutOpenId(socialToken, socialType, new ResultCallback() {
            @Override
            public void onResult(int requestType, int resultCode, String response) {
                if (resultCode == 1) {
                    ((StepRootFragment)getParentFragment()).setCurrentStep(8);
                    saveSocialInfo(socialToken, socialType, name, email, null);
                    ((StepRootFragment)getParentFragment()).setRegistrationField("verifyCode", "");
                    goToNextStep();
                } else if (resultCode == 8) {
                    new MembershipDialog().showContactOptions(context);
                }
            }
        });
    }

    /**
     * Same flow as registerWithSocial but for WeChat: it sends the open id to the server and
     * stores it, and passes no email.
     */
    private void registerWithWechat(String name, String socialToken, int socialType, String openId) {
        ApiClient.getInstance(context).checkSocialLogin(socialToken, socialType, openId, new ResultCallback() {
            @Override
            public void onResult(int requestType, int resultCode, String response) {
                if (resultCode == 1) {
                    ((StepRootFragment)getParentFragment()).setCurrentStep(8);
                    saveSocialInfo(socialToken, socialType, name, null, openId);
                    ((StepRootFragment)getParentFragment()).setRegistrationField("verifyCode", "");
                    goToNextStep();
                } else if (resultCode == 8) {
                    new MembershipDialog().showContactOptions(context);
                }
            }
        });
    }

    /**
     * Step type 1 sets step 4 and goes straight to BasicInfoFragment in the parent's step
     * container. Other types first check the membership card in verifyMembership.
     */
    private void goToNextStep() {
        if ((((StepRootFragment)getParentFragment()).getStepType()) == 1) {

            ((StepRootFragment)getParentFragment()).setCurrentStep(4);
            BasicInfoFragment fragment = BasicInfoFragment.newEmptyInstance();
            FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                    .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(),
                            1, true);
        } else {
            verifyMembership();
        }
    }

    /**
     * Fills the parent's registration from a social login. The name is replaced when it is empty
     * or, for step type 1, when the social type differs from the stored one. Token, type and
     * social name are always written; the open id only when it is non-empty.
     */
    private void saveSocialInfo(String token, int socialType, String socialName, String email, String openId) {
        if (CommonUtils.isStringEmpty(((StepRootFragment)getParentFragment()).getRegistration().getName()) ||
                ((((StepRootFragment)getParentFragment()).getStepType()) == 1 && socialType != ((StepRootFragment)getParentFragment()).getRegistration().getSocialType())) {
            ((StepRootFragment)getParentFragment()).setRegistrationField("name", socialName);
        }

        // Because && binds tighter than ||, this reads (stored email empty and new email
        // non-empty) or (step type 1 and a different social type). In the second case the passed
        // email is written even when it is null, which is what WeChat passes.
        if (CommonUtils.isStringEmpty(((StepRootFragment)getParentFragment()).getRegistration().getEmail()) && !CommonUtils.isStringEmpty(email) ||
                (((StepRootFragment)getParentFragment()).getStepType() == 1 && socialType != ((StepRootFragment)getParentFragment()).getRegistration().getSocialType())) {
            ((StepRootFragment)getParentFragment()).setRegistrationField("email", email);
        }

        if (!CommonUtils.isStringEmpty(openId)) {
            ((StepRootFragment)getParentFragment()).setRegistrationField("openId", openId);
        }

        ((StepRootFragment)getParentFragment()).setRegistrationField("socialToken", token);
        ((StepRootFragment)getParentFragment()).setRegistrationField("socialType", socialType);
        ((StepRootFragment)getParentFragment()).setRegistrationField("socialName", socialName);
    }

    /**
     * Uses the VIP number for step type 2 and the BOC number otherwise, and checks it with
     * verifyVipCardInfo. On result code 1 it loads the returned member details into the parent,
     * then shows BasicInfoFragment.
     */
    private void verifyMembership() {
        String num = "";
        if (((StepRootFragment)getParentFragment()).getStepType() == 2) {
            num = ((StepRootFragment)getParentFragment()).getRegistration().getVip_number();
        } else {
            num = ((StepRootFragment)getParentFragment()).getRegistration().getBoc_number();
        }
        ApiClient.getInstance(context).verifyVipCardInfo(num, new ResultCallback() {
            @Override
            public void onResult(int requestType, int resultCode, String response) {
                if (resultCode == 1) {
                    ((StepRootFragment)getParentFragment()).loadMemberDetail(response);
                    BasicInfoFragment fragment = BasicInfoFragment.newEmptyInstance();
                    FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                            .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(),
                                    1, true);
                }
            }
        });
    }

    /**
     * Registration mode shows the parent's starred temporary mobile; recovery mode shows the
     * user's mobile number as stored. Both are formatted into the same string resource.
     */
    private void showMobileNumber() {
        String mobileNum;
        if (!forgotPassword) {
            show_mobile.setText(String.format(getString(R.string.registration_verify_code_send_to_phone), ((StepRootFragment)getParentFragment()).getRegistration().getTempMobileWithStar()));
        } else {
            mobileNum = user.getMobileNumber();
            show_mobile.setText(String.format(context.getString(R.string.registration_verify_code_send_to_phone), mobileNum));
        }
    }

    private void prepareStepRoot() {
        if (!forgotPassword) {
            ((StepRootFragment)getParentFragment()).updateStepThree();
        }
    }

    /**
     * With no arguments the defaults stay: nextFragment 0, forgotPassword false, user null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            nextFragment = bundle.getInt("NEXTFRAGMENT", 0);
            forgotPassword = bundle.getBoolean("isForgotPassword");
            user = bundle.getParcelable("ForgotPassword");
        }
    }

    /**
     * Both modes apply the same filters, digits only and at most six characters. Combined with
     * updateNextButton's six-character minimum, Next is enabled only for exactly six digits.
     */
    public void setInputFilters() {
        if (!forgotPassword) {

            edit_code.setFilters(new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(6)});

            // build flavor check; has no effect
            "prod".equals("dev");

        } else {

            // build flavor check; has no effect
            "prod".equals("dev");
            edit_code.setFilters(new InputFilter[]{NumberRow.digitsFilter, new InputFilter.LengthFilter(6)});
        }
    }

    public void updateNextButton() {
        // Six or more characters enable the button at full opacity; anything shorter dims it to
        // half and disables it.
        if (edit_code.getText().toString().length() >= 6) {
            btn_next.setAlpha(1.0f);
            btn_next.setEnabled(true);
        } else {
            btn_next.setAlpha(0.50f);
            btn_next.setEnabled(false);
        }
    }

    /**
     * Shows the progress dialog before branching; each submit callback dismisses it, whatever the
     * result code.
     */
    @OnClick(R.id.btn_next)
    public void next() {
        CommonUtils.showProgressDialog(context);
        if (!forgotPassword) {
            submitRegisterCode();
        } else {
            submitForgotCode();
        }
    }

    /**
     * Writes the typed code into the registration, then sends the whole registration to
     * verifyTempMobile. On result code 1 it loads member details, marks the mobile as verified,
     * stops the countdown timer and replaces the step with BasicInfoFragment. Other codes leave
     * the user on this screen.
     */
    private void submitRegisterCode() {
        ((StepRootFragment)getParentFragment()).setRegistrationField("verifyCode", edit_code.getText().toString());
        ApiClient.getInstance(context).verifyTempMobile(((StepRootFragment)getParentFragment()).getRegistration(), new ResultCallback() {
            @Override
            public void onResult(int requestType, int resultCode, String response) {
                CommonUtils.dismissProgressDialog();
                if (resultCode == 1) {
                    ((StepRootFragment)getParentFragment()).loadMemberDetail(response);
                    ((StepRootFragment)getParentFragment()).setRegistrationField("isMobileVerified", true);
                    ElapsedTimer.getInstance().stop();
                    BasicInfoFragment fragment = BasicInfoFragment.newEmptyInstance();
                    FragmentNavigator.getInstance(context, ((StepRootFragment)getParentFragment()).getChildManager2())
                            .replaceFragment(R.id.step_container, fragment, fragment.getClass().getName(),
                                    1, true);
                }
            }
        });
    }

    /**
     * Sends the code along with the user. On code 1 it reads tmp_pwd and access_token from the
     * data object into the user and opens NewPasswordFragment in the activity's container rather
     * than the parent's step container. A JSON error is printed, and navigation still happens with
     * whatever values the user already holds.
     */
    private void submitForgotCode() {
        user.setVerifyCode(edit_code.getText().toString());
        ApiClient.getInstance(context).verifyForgotPassword(user, new ResultCallback() {
            @Override
            public void onResult(int requestType, int resultCode, String response) {
                CommonUtils.dismissProgressDialog();
                if (resultCode == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                        user.setTempPassword(jsonObject.getString("tmp_pwd"));
                        user.setAccessToken(jsonObject.getString("access_token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NewPasswordFragment fragment = NewPasswordFragment.newInstance(user);
                    FragmentNavigator.getInstance(context, ((LoginRegisterActivity)context).requireFragmentManager())
                            .replaceFragment(R.id.loginRegister_container, fragment, fragment.getClass().getName(),
                                    1, true);
                }
            }
        });
    }
    /**
     * Stops the timer and resets the resend label to its 30-second text before the base class
     * handles the press. resend is null-checked because the views may already be unbound.
     */
    @Override
    public boolean handleBackPress() {
        ElapsedTimer.getInstance().stop();
        if (resend != null) {
            resend.setText(context.getString(R.string.registration_resend_verify_code, 30));
        }
        return super.handleBackPress();
    }

    /**
     * Called on every text change of edit_code. NumberRow gets the old and the new text, then
     * lastCode is updated for the next change and the button state is rechecked.
     */
    @OnTextChanged(R.id.edit_code)
    public void afterTextChanged(Editable s) {
        number_row.updateNumbers(lastCode, s.toString());
        lastCode = edit_code.getText().toString();
        updateNextButton();
    }

    /**
     * Same pattern as next(): the progress dialog opens first, then the current mode's resend call
     * runs, and its callback dismisses the dialog.
     */
    @OnClick(R.id.resend)
    public void resendSMS() {
        CommonUtils.showProgressDialog(context);
        if (!forgotPassword) {
            resendRegisterCode();
        } else {
            resendForgotCode();
        }
    }

    /**
     * Asks the server to send a fresh code using the registration's resend parameters. On result
     * code 1 it shows a toast and restarts the shared timer that drives onTick.
     */
    private void resendRegisterCode() {
        ApiClient.getInstance(context).checkMobileNumber(((StepRootFragment)getParentFragment()).getRegistration().resendPhoneAPIParams(), new ResultCallback() {
            @Override
            public void onResult(int requestType, int resultCode, String response) {
                CommonUtils.dismissProgressDialog();
                if (resultCode == 1) {
                    // build flavor check; has no effect
                    "prod".equals("dev");

                    CommonUtils.showToast(context, context.getString(R.string.register_resend_verify_code));
                    ElapsedTimer.getInstance().restart();
                }
            }
        });
    }

    /**
     * Recovery resend through forgotPassword. It counts as a success only when the code is 1 and
     * the data object holds a token string.
     */
    private void resendForgotCode() {
        ApiClient.getInstance(context).forgotPassword(user, new ResultCallback() {
            @Override
            public void onResult(int requestType, int resultCode, String response) {
                CommonUtils.dismissProgressDialog();
                if (resultCode == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                        // a response without a token skips the toast and the timer restart
                        jsonObject.getString("token");
                        // build flavor check; has no effect
                        "prod".equals("dev");

                        CommonUtils.showToast(context, context.getString(R.string.register_resend_verify_code));
                        ElapsedTimer.getInstance().restart();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Subtracts the elapsed seconds from resendSeconds. While time remains, the resend link shows
     * the count and stays disabled. At zero or below, the link is enabled without a count, the
     * timer is stopped, and in registration mode the social panel is shown unless the step is 4 or
     * 8.
     */
    @Override
    public void onTick(int seconds) {
        int timeToNextSeconds = resendSeconds - seconds;
        if (timeToNextSeconds > 0) {
            updateResendButton(timeToNextSeconds, false);
        } else {
            updateResendButton(0, true);
            if (!forgotPassword && ((StepRootFragment)getParentFragment()).getCurrentStep() != 4 && ((StepRootFragment)getParentFragment()).getCurrentStep() != 8) {
                showSocialLayout();
            }
            ElapsedTimer.getInstance().stop();
        }
    }

    /**
     * Posts the change to the activity's UI thread, so the visibility update happens there
     * whichever thread delivers the tick.
     */
    private void showSocialLayout() {
        ((LoginRegisterActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                socialLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the resend label with the seconds value. At 0 the text is cut before the first '(' to
     * drop the count. Alpha follows enabled: 1.0 when enabled, 0.5 when disabled.
     */
    public void updateResendButton(int seconds, boolean enabled) {
        ((LoginRegisterActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String txt = context.getString(R.string.registration_resend_verify_code, seconds);
                if (seconds == 0) {
                    txt = txt.substring(0, txt.indexOf("("));
                }
                resend.setAlpha(enabled ? 1.0f : 0.50f);
                resend.setText(txt);
                resend.setEnabled(enabled);
            }
        });
    }

    /**
     * Every result first goes to the Facebook callback manager. Results with request code 1001 are
     * then read as a Google sign-in result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, and the failure is only logged with its
     * status code. On success, the email, display name and ID token go to registerWithSocial as
     * social type 3.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            LogUtil.logInfo("Google User Register", "Id :" + account.getId() + " Name : " + account.getDisplayName() +
                    " Email : " + account.getEmail());
            registerWithSocial(account.getEmail(), account.getDisplayName(), 3, account.getIdToken());

        } catch (ApiException e) {
            LogUtil.logInfo("Google User Register", "signInResult:failed code = " + e.getStatusCode());
        }
    }

    /**
     * EventBus delivers WeChat Records here on the main thread, and only while the fragment is
     * registered, which onStart does only in registration mode. The label is used as the name, the
     * value as the token and the code as the open id, with social type 2.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onWechatEventMainThread(Record record) {
        registerWithWechat(record.getLabel(), record.getValue(), 2, record.getCode());
    }

    /**
     * In registration mode only, subscribes to EventBus and starts the analytics page named after
     * the step type (1 new, 2 VIP, 3 BOC). onStop undoes both under the same check, so register
     * and unregister stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!forgotPassword) {
            EventBus.getDefault().register(this);
            if (((StepRootFragment) getParentFragment()).getStepType() == 1) {
                AnalyticsHelper.pageStart(context, "Reg - New - SMS Verification");
            } else if (((StepRootFragment)getParentFragment()).getStepType() == 2) {
                AnalyticsHelper.pageStart(context, "Reg - VIP - SMS Verification");
            } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
                AnalyticsHelper.pageStart(context, "Reg - BOC - SMS Verification");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!forgotPassword) {
            EventBus.getDefault().unregister(this);
            if (((StepRootFragment)getParentFragment()).getStepType() == 1) {
                AnalyticsHelper.trackPage(context, "Reg - New - SMS Verification", false);
            } else if (((StepRootFragment)getParentFragment()).getStepType() == 2) {
                AnalyticsHelper.trackPage(context, "Reg - VIP - SMS Verification", false);
            } else if (((StepRootFragment) getParentFragment()).getStepType() == 3) {
                AnalyticsHelper.trackPage(context, "Reg - BOC - SMS Verification", false);
            }
        }
    }
}
