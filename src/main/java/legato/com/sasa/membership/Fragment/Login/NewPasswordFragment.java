/*
 * Final step of a password reset. It takes the MembershipUser passed through newInstance's
 * arguments, lets the user type a new password, and on Next sends it with changePassword, then
 * fetches member details before leaving the activity. Next stays disabled until six characters are
 * typed, and the input filter allows at most 15 alphanumeric characters, so accepted lengths run
 * from 6 to 15. After a successful detail fetch it either opens MainActivity or returns the result
 * through LoginRegisterActivity.sendLoginResult, depending on that activity's fromMore and
 * fromLogout flags. Becoming visible and onStop both report the page to AnalyticsHelper.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.MembershipUser;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.filter.AlphanumericFilter;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

public class NewPasswordFragment extends BaseFragment {

    @BindView(R.id.password_edit)
    EditText password_edit;

    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * User record from the previous step, read from the "Forgot" argument in onCreateView; login()
     * sets the new password on it and sends it, so login() depends on this being set.
     */
    MembershipUser forgotInfo;

    View rootView;

    /**
     * Stores the user under the "Forgot" key, which onCreateView reads back; a fragment built with
     * the plain constructor has no arguments and leaves forgotInfo null.
     */
    public static NewPasswordFragment newInstance(MembershipUser forgot) {

        NewPasswordFragment fragment = new NewPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Forgot", forgot);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_password_fragment, container, false);
        ButterKnife.bind(this, rootView);

        // Alphanumeric only, at most 15 characters; with updateNextButton's minimum of 6, a
        // password of 6 to 15 characters can be submitted.
        password_edit.setFilters(new InputFilter[]{new AlphanumericFilter(), new InputFilter.LengthFilter(15)});
        // Starts masked; showPassword switches between this and plain text.
        password_edit.setTransformationMethod(new PasswordTransformationMethod());
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            forgotInfo = bundle.getParcelable("Forgot");
        }

        // Sets the starting button state; with the field still empty the button starts disabled at
        // half opacity.
        updateNextButton();
        return rootView;
    }

    @OnCheckedChanged(R.id.show_pwd)
    public void showPassword(CompoundButton buttonView, boolean isChecked) {
        // Swapping the transformation method only changes how the text is drawn, not its content.
        password_edit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance() );
    }

    @OnTextChanged(R.id.password_edit)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateNextButton();
    }

    /**
     * Runs at view creation and on every text change. For example, "abc12" (5 characters) gives
     * alpha 0.5 and a disabled button, while "abc123" (6 characters) gives alpha 1 and an enabled
     * one.
     */
    public void updateNextButton() {
        String password = password_edit.getText().toString();
        if (password.length() >= 6) {
            btn_next.setAlpha(1f);
            btn_next.setEnabled(true);

        } else {
            btn_next.setAlpha(0.5f);
            btn_next.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_next)
    public void login() {
        // The new password is put on the shared user object because that object is what the
        // changePassword request below sends.
        forgotInfo.setPassword(password_edit.getText().toString());
        if (forgotInfo.isValidPassword(context)){
            // Saved before any request starts, so the token stays stored even if a request later
            // fails.
            AppPreferences.setAccessToken(context, forgotInfo.getAccessToken());
            CommonUtils.showProgressDialog(context);
            // fetchMemberDetail is started inside changePassword's callback only when its
            // resultStatus is 1, so the two requests run in sequence and the progress dialog
            // stays up until the second one answers.
            ApiClient.getInstance(context).changePassword(forgotInfo, new ResultCallback() {
                @Override
                public void onResult(int requestCode, int resultStatus, String result) {
                    if (resultStatus != 1) {
                        CommonUtils.dismissProgressDialog();
                        return;
                    }
                    ApiClient.getInstance(context).fetchMemberDetail(new ResultCallback() {
                        @Override
                        public void onResult(int requestCode, int resultStatus, String result) {
                            CommonUtils.dismissProgressDialog();
                            // Only status 1 leaves the screen; any other status just closes the
                            // dialog and keeps the user here.
                            if (resultStatus == 1) {
                                // Opens MainActivity unless the activity was entered from More
                                // without a logout, in which case the caller gets the login result
                                // instead; these casts require context to be a
                                // LoginRegisterActivity.
                                if ((!((LoginRegisterActivity)context).fromMore) || (((LoginRegisterActivity)context).fromMore &&((LoginRegisterActivity)context).fromLogout)) {
                                    Intent intent = new Intent(context, MainActivity.class);
                                    CommonUtils.startActivityWithoutAnim(intent, context);
                                } else {
                                    ((LoginRegisterActivity)context).sendLoginResult();
                                }
                                ((Activity)context).finish();
                            }
                        }
                    });
                }
            });
        }else{
            // Validation failed, so nothing is sent and no token is stored.
            CommonUtils.showToast(context, getString(R.string.register_valid_password));
        }

    }

    /**
     * Starts the page only when the fragment becomes visible, as with a pager page; onStop reports
     * the same page name through trackPage.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            AnalyticsHelper.pageStart(context, "Forgot password - reset");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Forgot password - reset", false);
    }

    /**
     * Adds no behaviour of its own; back handling is left to BaseFragment.
     */
    @Override
    public boolean handleBackPress() {
        return super.handleBackPress();
    }
}
