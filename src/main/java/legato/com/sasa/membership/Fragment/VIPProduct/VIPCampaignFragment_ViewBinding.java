/*
 * Binds VIPCampaignFragment's annotated fields to views in its inflated layout and wires the three
 * sort tabs to its filter method; unbind releases all of them. Each lookup is required, so a
 * missing id or a view of the wrong type throws during binding. Clicks go through ButterKnife's
 * debouncing listener, which ignores taps that arrive too close together.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class VIPCampaignFragment_ViewBinding implements Unbinder {
  private VIPCampaignFragment target;

  /**
   * The tab views are kept here so unbind can remove their click listeners.
   */
  private View filterNewView;

  private View filterBrandView;

  private View filterPriceView;

  @UiThread
  public VIPCampaignFragment_ViewBinding(final VIPCampaignFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
    target.filter_new_line = Utils.findRequiredView(source, R.id.filter_new_line, "field 'filter_new_line'");
    target.filter_brand_line = Utils.findRequiredView(source, R.id.filter_brand_line, "field 'filter_brand_line'");
    target.filter_price_line = Utils.findRequiredView(source, R.id.filter_price_line, "field 'filter_price_line'");
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // Each tab is looked up once as a plain View, then cast for the field, so the type check and
    // the click wiring share one lookup.
    view = Utils.findRequiredView(source, R.id.filter_new, "field 'filter_new' and method 'filter'");
    target.filter_new = Utils.castView(view, R.id.filter_new, "field 'filter_new'", TextView.class);
    filterNewView = view;
    // The listener passes the clicked view to filter, which tells the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_brand, "field 'filter_brand' and method 'filter'");
    target.filter_brand = Utils.castView(view, R.id.filter_brand, "field 'filter_brand'", TextView.class);
    filterBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_price, "field 'filter_price' and method 'filter'");
    target.filter_price = Utils.castView(view, R.id.filter_price, "field 'filter_price'", TextView.class);
    filterPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filter(v);
      }
    });
    target.brand_asc = Utils.findRequiredViewAsType(source, R.id.brand_asc, "field 'brand_asc'", ImageView.class);
    target.brand_desc = Utils.findRequiredViewAsType(source, R.id.brand_desc, "field 'brand_desc'", ImageView.class);
    target.price_asc = Utils.findRequiredViewAsType(source, R.id.price_asc, "field 'price_asc'", ImageView.class);
    target.price_desc = Utils.findRequiredViewAsType(source, R.id.price_desc, "field 'price_desc'", ImageView.class);
  }

  /**
   * The target is cleared first, so a second call throws. Nulling the fields drops the fragment's
   * references to the views, and removing the listeners stops the views from calling back into the
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    VIPCampaignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.filter_new_line = null;
    target.filter_brand_line = null;
    target.filter_price_line = null;
    target.total = null;
    target.filter_new = null;
    target.filter_brand = null;
    target.filter_price = null;
    target.brand_asc = null;
    target.brand_desc = null;
    target.price_asc = null;
    target.price_desc = null;

    filterNewView.setOnClickListener(null);
    filterNewView = null;
    filterBrandView.setOnClickListener(null);
    filterBrandView = null;
    filterPriceView.setOnClickListener(null);
    filterPriceView = null;
  }
}
