/*
 * Connects ForgotPasswordFragment to its layout. The constructor looks up each required view,
 * stores it in the fragment's fields, and wires text and click events to the fragment's methods;
 * unbind undoes all of it. It keeps the phone view, its watcher and the Next view so that unbind
 * can detach exactly the listeners it attached.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View phoneEditView;

  private TextWatcher phoneEditTextWatcher;

  private View nextButtonView;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container_forgotpassword, "field 'container'", LinearLayout.class);
    target.code_spinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'code_spinner'", Spinner.class);
    // findRequiredView throws when the id is missing from the layout, so a renamed view fails at
    // bind time instead of later.
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phone_edit' and method 'afterTextChanged'");
    target.phone_edit = Utils.castView(view, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    phoneEditView = view;
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The CharSequence from onTextChanged is cast to Editable and passed on, so the fragment's
        // handler runs on each change, before afterTextChanged would.
        target.afterTextChanged(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has posted back after
    // the first one, which keeps a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.code_spinner = null;
    target.phone_edit = null;
    target.btn_next = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;

    // Clearing the listeners as well as the fields stops these views from calling back into a
    // fragment whose views are gone.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
