/*
 * Connects StepOneAnswerFragment's fields and handlers to the views of its inflated layout and
 * undoes those links on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and attaches click listeners or a text watcher that call into the fragment. unbind
 * may run once; afterwards the fragment's view fields are null and every listener added here is
 * detached.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class StepOneAnswerFragment_ViewBinding implements Unbinder {
  private StepOneAnswerFragment target;

  /**
   * Views that carry listeners are kept so unbind can detach exactly those listeners.
   */
  private View viewBirthText;

  private View viewOldPhone;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher viewOldPhoneTextWatcher;

  private View viewConfirm;

  private View viewCalender;

  @UiThread
  public StepOneAnswerFragment_ViewBinding(final StepOneAnswerFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with the quoted field description in the
    // message.
    target.mTvAnswerTitle = Utils.findRequiredViewAsType(source, R.id.text_answer_title, "field 'mTvAnswerTitle'", TextView.class);
    target.firstN = Utils.findRequiredViewAsType(source, R.id.first_number, "field 'firstN'", TextView.class);
    target.lastN = Utils.findRequiredViewAsType(source, R.id.last_number, "field 'lastN'", TextView.class);
    // birth_text is both a field and a click target; its clicks, like those on the calender view,
    // call calender().
    view = Utils.findRequiredView(source, R.id.birth_text, "field 'birth_text' and method 'calender'");
    target.birth_text = Utils.castView(view, R.id.birth_text, "field 'birth_text'", TextView.class);
    viewBirthText = view;
    // Debouncing listeners ignore a second click delivered in quick succession, so one double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calender();
      }
    });
    target.phone_title = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phone_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.old_phone, "field 'old_phone' and method 'onTextChanged'");
    target.old_phone = Utils.castView(view, R.id.old_phone, "field 'old_phone'", EditText.class);
    viewOldPhone = view;
    // Only onTextChanged is forwarded and the other two callbacks stay empty, so the fragment sees
    // each edit once.
    viewOldPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewOldPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.birthll = Utils.findRequiredViewAsType(source, R.id.birth_ll, "field 'birthll'", LinearLayout.class);
    target.phonell = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phonell'", LinearLayout.class);
    // calender has no field, only a click handler, so just the view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.calender, "method 'calender'");
    viewCalender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calender();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepOneAnswerFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to these views.
    target.mTvAnswerTitle = null;
    target.firstN = null;
    target.lastN = null;
    target.birth_text = null;
    target.phone_title = null;
    target.old_phone = null;
    target.btn_confirm = null;
    target.birthll = null;
    target.phonell = null;

    viewBirthText.setOnClickListener(null);
    viewBirthText = null;
    ((TextView) viewOldPhone).removeTextChangedListener(viewOldPhoneTextWatcher);
    viewOldPhoneTextWatcher = null;
    viewOldPhone = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCalender.setOnClickListener(null);
    viewCalender = null;
  }
}
