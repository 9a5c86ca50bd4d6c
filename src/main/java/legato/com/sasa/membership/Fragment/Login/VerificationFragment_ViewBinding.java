/*
 * Connects VerificationFragment's fields and handlers to the views of its inflated layout. The
 * constructor looks up each required view by id and casts it to the field's type. It attaches a
 * text watcher to edit_code and click listeners to resend and btn_next, each calling into the
 * fragment. unbind reverses this: it nulls the fields and uses the saved view references to remove
 * the listeners.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

public class VerificationFragment_ViewBinding implements Unbinder {
  private VerificationFragment target;

  /**
   * These view references are kept so unbind can detach the listeners attached to them.
   */
  private View viewEditCode;
  private TextWatcher viewEditCodeTextWatcher;
  private View viewResend;
  private View viewBtnNext;

  @UiThread
  public VerificationFragment_ViewBinding(final VerificationFragment target, View source) {
    this.target = target;

    View view;
    target.verif_root = Utils.findRequiredViewAsType(source, R.id.verif_root, "field 'verif_root'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_code, "field 'edit_code' and method 'afterTextChanged'");
    target.edit_code = Utils.castView(view, R.id.edit_code, "field 'edit_code'", EditText.class);
    viewEditCode = view;
    // Only onTextChanged forwards to the fragment, so the fragment's afterTextChanged handler runs
    // on each text change, during the watcher's on-change stage. The other two callbacks are
    // empty.
    viewEditCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged((Editable)Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditCodeTextWatcher);
    target.number_row = Utils.findRequiredViewAsType(source, R.id.number_row, "field 'number_row'", NumberRow.class);
    target.show_mobile = Utils.findRequiredViewAsType(source, R.id.show_mobile, "field 'show_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resend, "field 'resend' and method 'resendSMS'");
    target.resend = Utils.castView(view, R.id.resend, "field 'resend'", TextView.class);
    viewResend = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so one
    // quick double tap does not send two resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resendSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'next'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    // The same debouncing applies to next(), so one double tap does not submit the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.socialLayout = Utils.findRequiredViewAsType(source, R.id.ll_social, "field 'socialLayout'", LinearLayout.class);
    target.mSocialMediaView = Utils.findRequiredViewAsType(source, R.id.ll_social_select, "field 'mSocialMediaView'", SocialMediaView.class);
  }

  /**
   * Nulls the target's view fields, then detaches the text watcher and both click listeners. A
   * second call throws IllegalStateException because target was already set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verif_root = null;
    target.title_text = null;
    target.edit_code = null;
    target.number_row = null;
    target.show_mobile = null;
    target.resend = null;
    target.btn_next = null;
    target.socialLayout = null;
    target.mSocialMediaView = null;

    ((TextView) viewEditCode).removeTextChangedListener(viewEditCodeTextWatcher);
    viewEditCodeTextWatcher = null;
    viewEditCode = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
