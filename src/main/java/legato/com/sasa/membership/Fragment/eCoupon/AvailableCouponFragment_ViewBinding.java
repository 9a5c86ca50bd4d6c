/*
 * Binds the fragment's RecyclerView from an inflated layout and clears it again. ButterKnife.bind
 * in AvailableCouponFragment.onCreateView runs this, so rv is set before onViewCreated builds the
 * list.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class AvailableCouponFragment_ViewBinding implements Unbinder {
  private AvailableCouponFragment target;

  @UiThread
  public AvailableCouponFragment_ViewBinding(AvailableCouponFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableCouponFragment target = this.target;
    // A second unbind finds target already nulled and throws, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
