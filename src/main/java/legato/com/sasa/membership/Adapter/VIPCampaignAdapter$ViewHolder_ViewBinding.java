/*
 * Wires the ten view fields of a VIPCampaignAdapter.ViewHolder to views found by id under the
 * source view, and clears them again on unbind. Each lookup requires the view to exist with the
 * given type, and the quoted field name appears in the failure message. unbind may run once,
 * because a second call finds target already null and throws.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.joooonho.SelectableRoundedImageView;

import me.grantland.widget.AutofitTextView;

public class VIPCampaignAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VIPCampaignAdapter.ViewHolder target;

  @UiThread
  public VIPCampaignAdapter$ViewHolder_ViewBinding(VIPCampaignAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names do not follow the ids: brand_name comes from title_eng, and title comes from
    // title_ch.
    target.brand_name = Utils.findRequiredViewAsType(source, R.id.title_eng, "field 'brand_name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_ch, "field 'title'", TextView.class);
    target.product_img = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'product_img'", SelectableRoundedImageView.class);
    target.product_item_rl = Utils.findRequiredViewAsType(source, R.id.product_item_rl, "field 'product_item_rl'", ConstraintLayout.class);
    target.member_price = Utils.findRequiredViewAsType(source, R.id.member_price, "field 'member_price'", TextView.class);
    // price is looked up as an AutofitTextView, so the layout's price view must be of that type.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AutofitTextView.class);
    target.util = Utils.findRequiredViewAsType(source, R.id.util, "field 'util'", TextView.class);
    target.old_price = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'old_price'", TextView.class);
    target.util_ll = Utils.findRequiredViewAsType(source, R.id.util_ll, "field 'util_ll'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so a repeated unbind is caught by the null check.
    VIPCampaignAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.brand_name = null;
    target.title = null;
    target.product_img = null;
    target.product_item_rl = null;
    target.member_price = null;
    target.price = null;
    target.util = null;
    target.old_price = null;
    target.util_ll = null;
    target.progressBar = null;
  }
}
