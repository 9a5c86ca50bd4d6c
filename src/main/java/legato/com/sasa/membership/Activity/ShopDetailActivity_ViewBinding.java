/*
 * Binds ShopDetailActivity's seven view fields and attaches click listeners that call
 * onClickPhoneNum and OnClickAddress. The clickable views are kept in fields of their own, so
 * unbind() can remove those listeners as well as clearing the activity's references.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  /**
   * Held so unbind() can detach the listener set on this view.
   */
  private View phoneNumView;

  /**
   * The address row is bound only for its click and has no matching field on the activity.
   */
  private View addressView;

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", ImageView.class);
    target.textShopName = Utils.findRequiredViewAsType(source, R.id.text_shop_name, "field 'textShopName'", TextView.class);
    // The phone view is fetched once and serves both as the textPhoneNum field, after a type
    // check, and as the click target.
    view = Utils.findRequiredView(source, R.id.text_phone_num, "field 'textPhoneNum' and method 'onClickPhoneNum'");
    target.textPhoneNum = Utils.castView(view, R.id.text_phone_num, "field 'textPhoneNum'", TextView.class);
    phoneNumView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not open the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneNum();
      }
    });
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.address_rl, "method 'OnClickAddress'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgShop = null;
    target.textShopName = null;
    target.textPhoneNum = null;
    target.textAddress = null;
    target.textTime = null;
    target.progressBar = null;

    // The listeners are removed because they keep the activity reachable through the captured
    // target.
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
