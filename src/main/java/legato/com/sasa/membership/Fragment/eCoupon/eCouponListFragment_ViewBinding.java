/*
 * Binds the ViewPager and TabLayout fields of eCouponListFragment. ButterKnife.bind in
 * onCreateView runs this before setupPages uses both, and a layout missing either id fails there.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class eCouponListFragment_ViewBinding implements Unbinder {
  private eCouponListFragment target;

  @UiThread
  public eCouponListFragment_ViewBinding(eCouponListFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tableLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    eCouponListFragment target = this.target;
    // Target is nulled before the fields, so a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tableLayout = null;
  }
}
