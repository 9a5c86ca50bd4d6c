/*
 * Connects SelectFilter's view fields to the views of an inflated layout by id. The constructor
 * looks up each of the five views, requiring it to exist with the expected type, and unbind sets
 * the same fields back to null. Binding and unbinding pair one to one.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import io.github.norranex.IndexBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SelectFilter_ViewBinding implements Unbinder {
  private SelectFilter target;

  @UiThread
  public SelectFilter_ViewBinding(SelectFilter target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has another type, and the string names the field
    // in that error.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.brand_list = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'brand_list'", RecyclerView.class);
    target.sH_listview = Utils.findRequiredViewAsType(source, R.id.sH_listview, "field 'sH_listview'", StickyListHeadersListView.class);
    target.brand_rl = Utils.findRequiredViewAsType(source, R.id.brand_rl, "field 'brand_rl'", RelativeLayout.class);
    target.indexbar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'indexbar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFilter target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.brand_list = null;
    target.sH_listview = null;
    target.brand_rl = null;
    target.indexbar = null;
  }
}
