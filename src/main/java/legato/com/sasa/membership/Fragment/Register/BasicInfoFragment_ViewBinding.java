/*
 * Wires a BasicInfoFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. It also routes clicks on btn_done and checkview to
 * the fragment's done and showTC methods, and check changes on sub_radio to setSub. The views that
 * carry listeners are kept here as well, so that unbind can detach them later. unbind nulls the
 * fragment's fields and the listeners, and calling it a second time throws IllegalStateException.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.RegistrationView;

public class BasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then reads null here as the sign that the bindings are already
   * cleared.
   */
  private BasicInfoFragment target;

  private View btnDoneView;
  private View subRadioView;
  private View checkViewView;

  @UiThread
  public BasicInfoFragment_ViewBinding(final BasicInfoFragment target, View source) {
    this.target = target;

    View view;
    target.basic_step = Utils.findRequiredViewAsType(source, R.id.basic_step, "field 'basic_step'", ConstraintLayout.class);
    target.tc_radio = Utils.findRequiredViewAsType(source, R.id.tc_radio, "field 'tc_radio'", CheckBox.class);
    target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'email_edit'", EditText.class);
    // findRequiredView throws if the id is absent, with the quoted description in the message, so
    // a layout missing any of these views fails at bind time instead of on first use.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'done'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    btnDoneView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not run done twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_radio, "field 'sub_radio' and method 'setSub'");
    target.sub_radio = Utils.castView(view, R.id.sub_radio, "field 'sub_radio'", CheckBox.class);
    subRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.setSub(button, isChecked);
      }
    });
    target.mRegistrationView = Utils.findRequiredViewAsType(source, R.id.root_register_view, "field 'mRegistrationView'", RegistrationView.class);
    // This view has no field in the fragment, only a click handler, so the only reference to it is
    // checkViewView.
    view = Utils.findRequiredView(source, R.id.checkview, "method 'showTC'");
    checkViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTC();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment target = this.target;
    // Clearing target right after this check means that a repeated unbind fails here instead of
    // touching views that were released the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.basic_step = null;
    target.tc_radio = null;
    target.email_edit = null;
    target.btn_done = null;
    target.sub_radio = null;
    target.mRegistrationView = null;

    // Listeners are detached through the views kept in this object, because the fragment's own
    // fields were nulled just above.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    ((CompoundButton) subRadioView).setOnCheckedChangeListener(null);
    subRadioView = null;
    checkViewView.setOnClickListener(null);
    checkViewView = null;
  }
}
