/*
 * Binds the two text fields of InvalidPhoneNumber and routes taps on yes_btn to callCS. The route
 * goes through a DebouncingOnClickListener, which ignores rapid repeat taps.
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

import me.grantland.widget.AutofitTextView;

public class InvalidPhoneNumber_ViewBinding implements Unbinder {
  private InvalidPhoneNumber target;

  /**
   * Kept only so unbind can remove the listener; the button has no field on the fragment.
   */
  private View yesButtonView;

  @UiThread
  public InvalidPhoneNumber_ViewBinding(final InvalidPhoneNumber target, View source) {
    this.target = target;

    View view;
    target.phone_info = Utils.findRequiredViewAsType(source, R.id.phone_info, "field 'phone_info'", TextView.class);
    target.phone_title = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phone_title'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.yes_btn, "method 'callCS'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callCS();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvalidPhoneNumber target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_info = null;
    target.phone_title = null;

    // Removing the listener breaks the link from the button back to the fragment.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
  }
}
