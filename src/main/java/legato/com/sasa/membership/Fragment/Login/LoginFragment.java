/*
 * Shows the login screen and routes to the register, forgot-password and card flows. The login
 * container is hidden before a register or forgot-password screen goes into the shared activity
 * container. handleBackPress makes it visible again and resets the toolbar. A "goRegister"
 * argument opens the register flow at once, one time only, after which the arguments are cleared.
 * The password field is limited to 15 characters through AlphanumericFilter and masked unless the
 * show-password box is checked.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Register.BocCardFragment;
import legato.com.sasa.membership.Fragment.Register.ScanVIPCardFragment;
import legato.com.sasa.membership.Util.filter.AlphanumericFilter;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class LoginFragment extends BaseFragment {
    private static final String TAG = LogUtil.getTag(LoginFragment.class);

    View rootView;

    @BindView(R.id.container_login)
    RelativeLayout loginContainer;
    @BindView(R.id.btn_login)
    Button login;
    @BindView(R.id.btn_register)
    Button register;
    @BindView(R.id.btn_forgot)
    TextView forgot;
    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.username_edit)
    EditText username_edit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // setFilters replaces any filters set in the layout, so the 15-character cap and
        // AlphanumericFilter are the only ones left.
        password_edit.setFilters(new InputFilter[]{new AlphanumericFilter(),
                new InputFilter.LengthFilter(15)});
        password_edit.setTransformationMethod(new PasswordTransformationMethod());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs in onViewCreated so loginContainer is already bound when it may be hidden.
        openRegisterIfRequested();
        ((LoginRegisterActivity) context).applyToolbarMode(true);
    }

    public void openRegisterIfRequested() {
        LogUtil.logInfo(TAG, "In checkRegister Method");
        Bundle args = getArguments();
        // Missing arguments and a missing key both count as false.
        boolean needGoToRegister = args != null ? args.getBoolean("goRegister") : false;
        if (needGoToRegister) {
            // Hiding the form keeps it from showing under the added register screen.
            if (loginContainer != null) {
                loginContainer.setVisibility(View.GONE);
            }
            ScanVIPCardFragment scanVIPCardFragment = new ScanVIPCardFragment();
            // Uses addFragment, where forgotPassword and BOConClick use replaceFragment.
            FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).requireFragmentManager())
                    .addFragment(R.id.loginRegister_container, scanVIPCardFragment, scanVIPCardFragment.getClass().getName(), 1, true);
            LogUtil.logInfo(TAG, "Fragment " + ((LoginRegisterActivity) context).requireFragmentManager().getBackStackEntryCount());
            // Clearing the bundle means a later onViewCreated, such as when this view is recreated
            // on return, reads false and does not open the register flow again.
            getArguments().clear();
        }
    }

    @OnClick(R.id.btn_forgot)
    public void forgotPassword() {
        // Hidden first; handleBackPress shows it again on return.
        loginContainer.setVisibility(View.GONE);
        ForgotPasswordFragment forgotPassword = new ForgotPasswordFragment();
        FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).requireFragmentManager())
                .replaceFragment(R.id.loginRegister_container, forgotPassword, forgotPassword.getClass().getName(), 1, true);
    }

    @OnClick(R.id.btn_register)
    public void register() {
        loginContainer.setVisibility(View.GONE);
        ScanVIPCardFragment scanVIPCardFragment = new ScanVIPCardFragment();
        FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).requireFragmentManager())
                .addFragment(R.id.loginRegister_container, scanVIPCardFragment, scanVIPCardFragment.getClass().getName(), 1, true);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        LogUtil.logInfo(TAG, "Login Click");
        // Either field empty ends the click with no message and no dialog.
        if (CommonUtils.isStringEmpty(username_edit.getText().toString()) || CommonUtils.isStringEmpty(password_edit.getText().toString())) {
            return;
        }
        CommonUtils.showProgressDialog(context);
    }

    @OnCheckedChanged(R.id.show_password)
    public void showPwd(CompoundButton compoundButton, boolean checkedId){
        // Checked shows plain text through HideReturnsTransformationMethod; unchecked masks the
        // text again.
        password_edit.setTransformationMethod(checkedId ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    @OnClick(R.id.btn_boc)
    public void BOConClick() {
        // Unlike register and forgotPassword, this leaves the login container visible.
        BocCardFragment bocCardFragment = BocCardFragment.newInstance();
        FragmentNavigator.getInstance(context, ((LoginRegisterActivity) context).requireFragmentManager())
                .replaceFragment(R.id.loginRegister_container, bocCardFragment, bocCardFragment.getClass().getName(), 1, true);
    }

    @Override
    public boolean handleBackPress() {
        // Undoes the hiding done by the navigation methods before the base class handles the
        // press.
        loginContainer.setVisibility(View.VISIBLE);
        ((LoginRegisterActivity)context).applyToolbarMode(true);
        ((LoginRegisterActivity) context).setBackButtonVisible(true);
        return super.handleBackPress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Analytics start only when the page becomes visible; onStop sends the record.
        if (getUserVisibleHint())
            AnalyticsHelper.pageStart(context, "Login");
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Login", false);
    }
}
