/*
 * Connects eCouponDetailActivity's annotated fields and click handlers to its inflated layout. The
 * constructor looks each id up in source, casts it to the field's type and assigns it, and hooks
 * the terms and unlimited-use buttons to onClickTC and onClickUsageCoupon. unbind reverses this
 * exactly once: it clears every field and both listeners and drops the target.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rd.PageIndicatorView;

import legato.com.sasa.membership.Util.CustomView.CustomSeekbar;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class eCouponDetailActivity_ViewBinding implements Unbinder {
  private eCouponDetailActivity target;

  /**
   * Kept only so unbind can detach the listener from the same terms button view.
   */
  private View btnTcView;

  /**
   * Holds the unlimited-use button view for the same reason.
   */
  private View btnUnlimitedCouponView;

  /**
   * Each findRequired call fails when its id is missing from source, naming the field in the
   * message, so a layout lacking any of these views stops binding at that point.
   */
  @UiThread
  public eCouponDetailActivity_ViewBinding(final eCouponDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textCouponExpireDate = Utils.findRequiredViewAsType(source, R.id.text_coupon_date, "field 'textCouponExpireDate'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", ScrollView.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicator'", PageIndicatorView.class);
    // findRequiredView then castView is used instead of findRequiredViewAsType because the raw
    // view is also needed to attach the listener and to save for unbind.
    view = Utils.findRequiredView(source, R.id.btn_tc, "field 'btnTC' and method 'onClickTC'");
    target.btnTC = Utils.castView(view, R.id.btn_tc, "field 'btnTC'", Button.class);
    btnTcView = view;
    // The anonymous listener forwards to the activity's handler; target is final so the inner
    // class can reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTC();
      }
    });
    target.textTC = Utils.findRequiredViewAsType(source, R.id.text_tc, "field 'textTC'", HtmlTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_unlimited_coupon, "field 'btnUnlimitedCoupon' and method 'onClickUsageCoupon'");
    target.btnUnlimitedCoupon = Utils.castView(view, R.id.btn_unlimited_coupon, "field 'btnUnlimitedCoupon'", Button.class);
    btnUnlimitedCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUsageCoupon();
      }
    });
    target.timeReminder = Utils.findRequiredViewAsType(source, R.id.text_time_reminder, "field 'timeReminder'", TextView.class);
    target.sneekbarContainer = Utils.findRequiredViewAsType(source, R.id.seekbar_container, "field 'sneekbarContainer'", LinearLayout.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_slide, "field 'seekbar'", CustomSeekbar.class);
    target.text_coupon_title = Utils.findRequiredViewAsType(source, R.id.text_coupon_title, "field 'text_coupon_title'", TextView.class);
    target.text_coupon_description = Utils.findRequiredViewAsType(source, R.id.text_coupon_description, "field 'text_coupon_description'", HtmlTextView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.coming_soon_rl = Utils.findRequiredViewAsType(source, R.id.coming_soon_rl, "field 'coming_soon_rl'", RelativeLayout.class);
    target.text_time_reminder_content = Utils.findRequiredViewAsType(source, R.id.text_time_reminder_content, "field 'text_time_reminder_content'", TextView.class);
  }

  /**
   * Can run only once: the target is taken and cleared first, and a second call throws
   * IllegalStateException. Fields are nulled so the activity no longer refers to its views
   * afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    eCouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textCouponExpireDate = null;
    target.mPager = null;
    target.scrollView = null;
    target.pageIndicator = null;
    target.btnTC = null;
    target.textTC = null;
    target.btnUnlimitedCoupon = null;
    target.timeReminder = null;
    target.sneekbarContainer = null;
    target.seekbar = null;
    target.text_coupon_title = null;
    target.text_coupon_description = null;
    target.shimmer_view_container = null;
    target.coming_soon_rl = null;
    target.text_time_reminder_content = null;

    // Listeners are removed through the saved views, which the activity fields no longer hold, so
    // the buttons stop referring back to the activity.
    btnTcView.setOnClickListener(null);
    btnTcView = null;
    btnUnlimitedCouponView.setOnClickListener(null);
    btnUnlimitedCouponView = null;
  }
}
