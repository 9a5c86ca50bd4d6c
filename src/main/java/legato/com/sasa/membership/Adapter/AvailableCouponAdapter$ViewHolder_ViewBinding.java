/*
 * Connects an AvailableCouponAdapter.ViewHolder to the views in its row layout, and later lets go
 * of them. The constructor looks up four views by id in source and stores them in the holder's
 * fields. unbind clears those fields and drops the stored holder, so it works only once for each
 * binding.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class AvailableCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvailableCouponAdapter.ViewHolder target;

  @UiThread
  public AvailableCouponAdapter$ViewHolder_ViewBinding(AvailableCouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field text, if source has no view with that id; a typed
    // lookup also throws if the view found is a different type. couponCoverImage is stored as a
    // plain View.
    target.couponImage = Utils.findRequiredViewAsType(source, R.id.imageV_coupon, "field 'couponImage'", ImageView.class);
    target.couponCoverImage = Utils.findRequiredView(source, R.id.imageV_cover_image, "field 'couponCoverImage'");
    target.textComingSoon = Utils.findRequiredViewAsType(source, R.id.text_coming_soon, "field 'textComingSoon'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableCouponAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponImage = null;
    target.couponCoverImage = null;
    target.textComingSoon = null;
    target.progressBar = null;
  }
}
