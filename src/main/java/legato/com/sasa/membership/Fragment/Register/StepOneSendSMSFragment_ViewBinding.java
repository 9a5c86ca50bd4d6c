/*
 * Binds StepOneSendSMSFragment's mobile-number label and its yes and no buttons, sending clicks to
 * yes() and no(). unbind clears the label field and detaches both click listeners.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class StepOneSendSMSFragment_ViewBinding implements Unbinder {
  private StepOneSendSMSFragment target;

  /**
   * Button views are kept only so unbind can clear their listeners.
   */
  private View viewYes;

  private View viewNo;

  @UiThread
  public StepOneSendSMSFragment_ViewBinding(final StepOneSendSMSFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a non-TextView view fails here with the quoted field description.
    target.showMobile = Utils.findRequiredViewAsType(source, R.id.show_mobile, "field 'showMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yes_btn, "method 'yes'");
    viewYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yes();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_btn, "method 'no'");
    viewNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.no();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepOneSendSMSFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showMobile = null;

    viewYes.setOnClickListener(null);
    viewYes = null;
    viewNo.setOnClickListener(null);
    viewNo = null;
  }
}
