/*
 * Connects NewPasswordFragment to its inflated layout. The constructor looks up the password
 * field, the Next button and the show-password toggle in source, stores the first two in the
 * fragment's fields, and routes text changes, clicks and check changes to the fragment's
 * onTextChanged, login and showPassword. It keeps each view and the text watcher so that unbind
 * can detach exactly those listeners later. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class NewPasswordFragment_ViewBinding implements Unbinder {
  private NewPasswordFragment target;

  private View passwordEditView;

  /**
   * Kept so that unbind can remove this same watcher instance; removing a different one would
   * leave this one attached.
   */
  private TextWatcher passwordEditTextWatcher;

  private View nextButtonView;

  private View showPwdView;

  @UiThread
  public NewPasswordFragment_ViewBinding(final NewPasswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.password_edit, "field 'password_edit' and method 'onTextChanged'");
    target.password_edit = Utils.castView(view, R.id.password_edit, "field 'password_edit'", EditText.class);
    passwordEditView = view;
    // Only onTextChanged forwards to the fragment; the other two callbacks are required by
    // TextWatcher and do nothing.
    passwordEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'login'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap does not start two password changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // The toggle is not stored in a fragment field; showPassword receives the CompoundButton as a
    // parameter.
    view = Utils.findRequiredView(source, R.id.show_pwd, "method 'showPassword'");
    showPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showPassword(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPasswordFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of working on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer hold the destroyed layout.
    target.password_edit = null;
    target.btn_next = null;

    ((TextView) passwordEditView).removeTextChangedListener(passwordEditTextWatcher);
    passwordEditTextWatcher = null;
    passwordEditView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
    showPwdView = null;
  }
}
