/*
 * Connects a HistoryCouponAdapter row holder to its layout. The constructor finds the row
 * container, the coupon name view and the use-date view by id and stores them in the holder.
 * unbind clears the target first and then all three fields, so a repeated unbind throws
 * IllegalStateException.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class HistoryCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryCouponAdapter.ViewHolder target;

  @UiThread
  public HistoryCouponAdapter$ViewHolder_ViewBinding(HistoryCouponAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing, naming the field in the message.
    target.container = Utils.findRequiredViewAsType(source, R.id.ecoupon_history_row_container, "field 'container'", LinearLayout.class);
    target.ecouponName = Utils.findRequiredViewAsType(source, R.id.text_ecoupon_name, "field 'ecouponName'", TextView.class);
    target.ecouponUseDate = Utils.findRequiredViewAsType(source, R.id.text_ecoupon_use_date, "field 'ecouponUseDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ecouponName = null;
    target.ecouponUseDate = null;
  }
}
