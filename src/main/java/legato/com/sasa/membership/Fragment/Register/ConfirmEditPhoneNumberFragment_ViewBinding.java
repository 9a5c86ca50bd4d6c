/*
 * Binds a ConfirmEditPhoneNumberFragment to its layout. The spinner, the phone field, the next and
 * update buttons and the verify-later text are found by id and stored in the fragment's fields.
 * Text edits in the phone field reach afterEditPhoneNumber through afterTextChanged. Clicks on the
 * three controls reach nextBtnOnClick, updateBtnOnClick and laterOnClick, each with the clicked
 * view. The views carrying listeners and the text watcher are kept here so that unbind can detach
 * them; a second unbind throws.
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

public class ConfirmEditPhoneNumberFragment_ViewBinding implements Unbinder {
  private ConfirmEditPhoneNumberFragment target;

  private View phoneEditView;
  /**
   * The same watcher instance must be passed to removeTextChangedListener in unbind.
   */
  private TextWatcher phoneWatcher;
  private View nextBtnView;
  private View updateBtnView;
  private View verifyLaterView;

  @UiThread
  public ConfirmEditPhoneNumberFragment_ViewBinding(final ConfirmEditPhoneNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // No listener is added to the spinner here, because the fragment attaches its own
    // item-selected listener. unbind therefore only nulls this field.
    target.mCodeSpinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'mCodeSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'mPhoneEdit' and method 'afterEditPhoneNumber'");
    target.mPhoneEdit = Utils.castView(view, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    phoneEditView = view;
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards, so the fragment sees the finished Editable once per
        // edit; the other two callbacks stay empty.
        target.afterEditPhoneNumber(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'nextBtnOnClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextBtnView = view;
    // Debouncing keeps a quick double tap from starting two submissions before the fragment
    // disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextBtnOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'updateBtnOnClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    updateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateBtnOnClick(v);
      }
    });
    // This control is a TextView rather than a Button and is cast to that type; the click listener
    // works on any view.
    view = Utils.findRequiredView(source, R.id.btn_verify_later, "field 'mBtnVerify' and method 'laterOnClick'");
    target.mBtnVerify = Utils.castView(view, R.id.btn_verify_later, "field 'mBtnVerify'", TextView.class);
    verifyLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.laterOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmEditPhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above instead of touching
    // views released the first time.
    this.target = null;

    target.mCodeSpinner = null;
    target.mPhoneEdit = null;
    target.mBtnNext = null;
    target.mBtnUpdate = null;
    target.mBtnVerify = null;

    ((TextView) phoneEditView).removeTextChangedListener(phoneWatcher);
    // The watcher was removed on the line above while this reference was still held.
    phoneWatcher = null;
    phoneEditView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    verifyLaterView.setOnClickListener(null);
    verifyLaterView = null;
  }
}
