/*
 * Wires PhoneNumberRegisterFragment's spinner, phone field and Next button by id. Each text change
 * on phone_edit goes to the fragment's onTextChanged, and each debounced tap on btn_next goes to
 * next(). It keeps the watcher and both views so unbind can detach exactly the listeners it added.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class PhoneNumberRegisterFragment_ViewBinding implements Unbinder {
  private PhoneNumberRegisterFragment target;

  private View phoneEditView;

  private TextWatcher phoneEditTextWatcher;

  private View nextButtonView;

  @UiThread
  public PhoneNumberRegisterFragment_ViewBinding(final PhoneNumberRegisterFragment target,
      View source) {
    this.target = target;

    View view;
    target.code_spinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'code_spinner'", Spinner.class);
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // EditText.
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phone_edit' and method 'onTextChanged'");
    target.phone_edit = Utils.castView(view, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    phoneEditView = view;
    // Only onTextChanged is forwarded; the before and after hooks do nothing.
    phoneEditTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberRegisterFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code_spinner = null;
    target.phone_edit = null;
    target.btn_next = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    // The watcher can only be removed through the same instance it was added with, which is why it
    // is held until here.
    phoneEditTextWatcher = null;
    phoneEditView = null;

    // Clearing the click listener drops the button's reference to the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
