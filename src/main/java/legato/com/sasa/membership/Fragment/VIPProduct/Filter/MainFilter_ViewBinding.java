/*
 * Connects a MainFilter to its inflated layout: the constructor copies four TextViews into the
 * fragment's fields and sets click listeners on the reset button and the three filter rows,
 * forwarding clicks to reset and goSelectPage. References to the clicked views are kept so that
 * unbind can remove those listeners after clearing the fragment's fields.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class MainFilter_ViewBinding implements Unbinder {
  private MainFilter target;
  private View resetBtnView;
  private View typeRlView;
  private View brandRlView;
  private View priceRlView;

  @UiThread
  public MainFilter_ViewBinding(final MainFilter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so the layout must contain
    // all of them.
    target.type_selected = Utils.findRequiredViewAsType(source, R.id.type_selected, "field 'type_selected'", TextView.class);
    target.brand_selected = Utils.findRequiredViewAsType(source, R.id.brand_selected, "field 'brand_selected'", TextView.class);
    target.price_selected = Utils.findRequiredViewAsType(source, R.id.price_selected, "field 'price_selected'", TextView.class);
    // reset_btn is both a field and a click target; the view is also kept in resetBtnView because
    // unbind nulls the fragment's field before detaching the listener.
    View view = Utils.findRequiredView(source, R.id.reset_btn, "field 'reset_btn' and method 'reset'");
    target.reset_btn = Utils.castView(view, R.id.reset_btn, "field 'reset_btn'", TextView.class);
    resetBtnView = view;
    // Debounced listeners make a quick double tap call the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    // The three rows have no fields; the clicked view is passed on so goSelectPage can switch on
    // its id.
    view = Utils.findRequiredView(source, R.id.type_rl, "method 'goSelectPage'");
    typeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSelectPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_rl, "method 'goSelectPage'");
    brandRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSelectPage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_rl, "method 'goSelectPage'");
    priceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSelectPage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFilter target = this.target;
    // A second unbind throws; target is cleared first so that this check holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type_selected = null;
    target.brand_selected = null;
    target.price_selected = null;
    target.reset_btn = null;

    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
    typeRlView.setOnClickListener(null);
    typeRlView = null;
    brandRlView.setOnClickListener(null);
    brandRlView = null;
    priceRlView.setOnClickListener(null);
    priceRlView = null;
  }
}
