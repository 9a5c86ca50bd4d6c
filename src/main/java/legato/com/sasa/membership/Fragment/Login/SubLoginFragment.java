/*
 * Phone-and-password login page of LoginRegisterActivity, with Facebook, Google and WeChat sign-in
 * alongside. onViewCreated sets up the phone filters, the country-code spinner, the masked
 * password field and the social providers. Phone login sends the selected code without its plus
 * sign, and social logins go through socialLogin with a provider type number. Both paths share the
 * same result handling: status 1 runs onLoginSuccess, which opens MainActivity or returns the
 * result to the caller and then finishes the activity, and status 8 shows contact options. WeChat
 * results arrive as Record events in onWechatEventMainThread.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.TextArrayAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.Record;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.Util.callback.TripleStringCallback;
import legato.com.sasa.membership.Util.filter.AlphanumericFilter;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubLoginFragment extends BaseFragment {

    @BindView(R.id.code_spinner)
    Spinner mCodeSpinner;

    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.social_group_ll)
    SocialMediaView mSocialMediaView;

    TextArrayAdapter countryAdapter;
    /**
     * loginWithPhone indexes this array by spinner position, so it must have the same order and
     * length as the entries the adapter shows.
     */
    String[] selectCountryCodes;
    String[] countryCodes;

    //Wechat
    IWXAPI wxApi;

    /**
     * Created in setupSocialLogin and passed every onActivityResult so the Facebook SDK can
     * deliver its login result; onActivityResult expects it to exist already.
     */
    CallbackManager callbackManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_sub_login, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSocialMediaView.setIsLogin(true);
        // Default limit, set before setupCountrySpinner installs the listener that changes it for
        // each selected country.
        setPhoneMaxLength(8);
        setupCountrySpinner();
        setupPasswordField();
        setupSocialLogin();
        setupWeChat();
    }

    /**
     * The callback receives three strings: only the first is sent as the token, with social type
     * 1, and the other two are only logged as name and email.
     */
    private void setupSocialLogin() {
        callbackManager = CallbackManager.Factory.create();
        mSocialMediaView.setFragment(this).setCallbackManager(callbackManager).
                setSocialLoginCallback(new TripleStringCallback() {
                    @Override
                    public void onThreeStrings(String first, String second, String third) {
                        LogUtil.logInfo("Facebook User Register", "Name : " + second + " Email : " + third);
                        loginWithSocialToken(1, first);
                    }
                }).initSocialLogin();
    }

    /**
     * Registers with WeChat under AppConfig.wechatAppId and hands the API object to
     * SocialMediaView; the login answer comes back through onWechatEventMainThread.
     */
    private void setupWeChat() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.wechatAppId, true);
        wxApi.registerApp(AppConfig.wechatAppId);
        mSocialMediaView.setWxApi(wxApi);
    }

    private void setupPasswordField() {
        mPasswordEdit.setFilters(new InputFilter[]{new AlphanumericFilter(), new InputFilter.LengthFilter(15)});
        mPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void setupCountrySpinner() {
        countryCodes = context.getResources().getStringArray(R.array.country_code);
        selectCountryCodes = context.getResources().getStringArray(R.array.select_country_code);
        countryAdapter = new TextArrayAdapter(context, R.layout.spinner_layout_without_padding, countryCodes, selectCountryCodes);
        countryAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mCodeSpinner.setAdapter(countryAdapter);
        mCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 allows 11 digits and every other position allows 8. The field is
                // cleared first so that a number typed under one limit, for example 11 digits, is
                // not left behind under an 8-digit limit.
                int max_length = position == 2 ? 11 : 8;
                mPhoneEdit.setText("");
                setPhoneMaxLength(max_length);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * setFilters replaces all filters, so the digit filter has to be added again each time;
     * passing only the length filter would let non-digits in.
     */
    public void setPhoneMaxLength(int max_length) {
        InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[0] = NumberRow.digitsFilter;
        FilterArray[1] = new InputFilter.LengthFilter(max_length);
        mPhoneEdit.setFilters(FilterArray);
    }

    private void loginWithPhone() {
        String phoneNumber = mPhoneEdit.getText().toString();
        // Reads the code at the spinner's current position and removes the plus sign, for example
        // "+123" becomes "123".
        String selected_country_code = selectCountryCodes[mCodeSpinner.getSelectedItemPosition()].replace("+", "");
        String password = mPasswordEdit.getText().toString();

        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).login(selected_country_code, phoneNumber, password, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultStatus, String result) {
                CommonUtils.dismissProgressDialog();
                // Statuses other than 1 and 8 only close the progress dialog.
                if (resultStatus == 1) {
                    onLoginSuccess();
                } else if (resultStatus == 8) {
                    MembershipDialog dialog = new MembershipDialog();
                    dialog.showContactOptions(context);
                }
            }
        });
    }

    /**
     * Used by the Facebook and Google paths, which have no union id, so null is passed; only the
     * WeChat path supplies one.
     */
    private void loginWithSocialToken(int type, String token) {
        loginWithSocial(type, token, null);
    }

    private void loginWithSocial(int type, String token, String unionId) {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).socialLogin(type, token, unionId, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultStatus, String result) {
                CommonUtils.dismissProgressDialog();
                if (resultStatus == 1) {
                    onLoginSuccess();
                } else if (resultStatus == 8) {
                    MembershipDialog dialog = new MembershipDialog();
                    dialog.showContactOptions(context);
                }
            }
        });
    }

    private void onLoginSuccess() {
        AppPreferences.setShowVerifyPopup(context, true);
        EventBus.getDefault().unregister(this);
        // The activity opens MainActivity when login was not started from More, or was started
        // from More after a logout; otherwise the caller receives sendLoginResult. Both branches
        // finish LoginRegisterActivity, so context must be that activity.
        if ((!((LoginRegisterActivity)context).fromMore) || (((LoginRegisterActivity)context).fromMore &&((LoginRegisterActivity)context).fromLogout)) {
            ((LoginRegisterActivity)context).setBackButtonVisible(true);
            Intent intent = new Intent(context, MainActivity.class);
            CommonUtils.startActivityWithoutAnim(intent, context);
            ((LoginRegisterActivity)context).finish();
        } else {
            ((LoginRegisterActivity)context).sendLoginResult();
            ((LoginRegisterActivity)context).finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook manager sees every result first, then the Google result is picked out by
        // request code 1001.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Google sign-in result
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed; that case is only logged, and
     * because no progress dialog was shown yet, nothing needs dismissing.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            LogUtil.logInfo("Google User Register",
                "Id :" + account.getId() + " Name : " + account.getDisplayName() + " Email : " + account.getEmail());
            // The value from account.getIdToken() is sent as the token with social type 3.
            loginWithSocialToken(3, account.getIdToken());
        } catch (ApiException e) {
            LogUtil.logInfo("Google User Register", "signInResult:failed code = " + e.getStatusCode());
        }
    }

    @OnClick(R.id.btn_forgot)
    public void forgotOnClick(View v){
        // Replaces the login content in loginRegister_container with the forgot-password flow
        // instead of adding it on top.
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        FragmentNavigator fragmentNavigator = FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).requireFragmentManager());
        fragmentNavigator.replaceFragment(R.id.loginRegister_container, forgotPasswordFragment, forgotPasswordFragment.getClass().getName(), 1, true);
    }

    @OnClick(R.id.btn_login)
    public void loginOnClick(View v){
        loginWithPhone();
    }

    @OnCheckedChanged(R.id.show_password)
    public void showPwd(CompoundButton buttonView, boolean isChecked) {
        mPasswordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance() );
    }

    /**
     * Visibility can change before the view exists or after it is gone, hence the null checks on
     * context and both fields. Hiding the page turns off the activity's loginEnabled and drops
     * focus from the inputs; showing it turns loginEnabled back on.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            EventBus.getDefault().unregister(this);
            if (context != null) ((LoginRegisterActivity)context).loginEnabled = false;
            if (mPhoneEdit != null) mPhoneEdit.clearFocus();
            if (mPasswordEdit != null) mPasswordEdit.clearFocus();
        }else{
            EventBus.getDefault().register(this);
            if (context != null) ((LoginRegisterActivity)context).loginEnabled = true;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it shows a dialog and calls the API. The Record's value is
     * sent as the token and its code as the union id, with social type 2, and only when
     * AppConfig.debugMode is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEventMainThread(Record response) {
        if (AppConfig.debugMode) {
            LogUtil.logInfo("WeChat", "Call Login API");
            loginWithSocial(2, response.getValue(), response.getCode());
        }
    }
}
