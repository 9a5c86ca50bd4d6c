/*
 * Connects SubLoginFragment to its layout. The four view fields are filled straight from source,
 * and the show-password toggle, forgot button and login button are routed to showPwd,
 * forgotOnClick and loginOnClick. Only those three views are kept here, since they are the ones
 * whose listeners unbind must remove, while the fields are cleared on the fragment itself. A
 * second unbind throws IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

public class SubLoginFragment_ViewBinding implements Unbinder {
  private SubLoginFragment target;

  private View showPasswordView;

  private View forgotButtonView;

  private View loginButtonView;

  @UiThread
  public SubLoginFragment_ViewBinding(final SubLoginFragment target, View source) {
    this.target = target;

    View view;
    // These fields get no listeners here; the spinner's item listener is set by the fragment
    // itself in setupCountrySpinner.
    target.mCodeSpinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'mCodeSpinner'", Spinner.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mSocialMediaView = Utils.findRequiredViewAsType(source, R.id.social_group_ll, "field 'mSocialMediaView'", SocialMediaView.class);
    // The toggle is not stored in a fragment field; showPwd receives the CompoundButton as a
    // parameter.
    view = Utils.findRequiredView(source, R.id.show_password, "method 'showPwd'");
    showPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showPwd(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot, "method 'forgotOnClick'");
    forgotButtonView = view;
    // Debounced, so a quick double tap does not push the forgot-password screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginOnClick'");
    loginButtonView = view;
    // The same debouncing keeps a double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubLoginFragment target = this.target;
    // Fails fast on a second call, because the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer hold the destroyed layout.
    target.mCodeSpinner = null;
    target.mPhoneEdit = null;
    target.mPasswordEdit = null;
    target.mSocialMediaView = null;

    ((CompoundButton) showPasswordView).setOnCheckedChangeListener(null);
    showPasswordView = null;
    forgotButtonView.setOnClickListener(null);
    forgotButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
