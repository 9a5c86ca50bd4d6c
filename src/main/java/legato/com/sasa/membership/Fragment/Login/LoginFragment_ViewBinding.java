/*
 * Binds LoginFragment's views and events. The constructor finds each required view and assigns the
 * fragment's fields. It routes clicks on the login, register, forgot and card buttons, plus the
 * show-password toggle, to the matching methods. Views that carry listeners are kept so unbind can
 * detach them; unbind then nulls every field it set and fails if called twice.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginView;

  private View registerView;

  private View forgotView;

  private View showPasswordView;

  private View bocView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, so a layout
    // missing one of these fails as soon as binding starts.
    target.loginContainer = Utils.findRequiredViewAsType(source, R.id.container_login, "field 'loginContainer'", RelativeLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.btn_login, "field 'login'", Button.class);
    loginView = view;
    // The debouncing listener ignores further clicks until the main thread has posted back, which
    // keeps a double tap from running login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_register, "field 'register' and method 'register'");
    target.register = Utils.castView(view, R.id.btn_register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_forgot, "field 'forgot' and method 'forgotPassword'");
    target.forgot = Utils.castView(view, R.id.btn_forgot, "field 'forgot'", TextView.class);
    forgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });

    target.username_edit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'username_edit'", EditText.class);
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);

    // The toggle is bound only for its method and no fragment field holds it, so this class keeps
    // the only reference needed to detach it.
    view = Utils.findRequiredView(source, R.id.show_password, "method 'showPwd'");
    showPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the button and its new checked state straight to showPwd.
        target.showPwd(p0, p1);
      }
    });
    // The card button likewise has a method but no field.
    view = Utils.findRequiredView(source, R.id.btn_boc, "method 'BOConClick'");
    bocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BOConClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target is cleared just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginContainer = null;
    target.login = null;
    target.register = null;
    target.forgot = null;
    target.username_edit = null;
    target.password_edit = null;

    // Each stored view loses its listener before its reference is dropped, so events after unbind
    // no longer reach the fragment.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgotView.setOnClickListener(null);
    forgotView = null;
    ((CompoundButton) showPasswordView).setOnCheckedChangeListener(null);
    showPasswordView = null;
    bocView.setOnClickListener(null);
    bocView = null;
  }
}
