/*
 * Wires the detail activity's views in place of reflection: it assigns the toolbar and the map
 * ImageView into the activity. Clicks on the map button go through a debouncing listener to goMap.
 * unbind clears those fields and the listener, and calling unbind a second time throws.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class BaiduMapDetailActivity_ViewBinding implements Unbinder {
  private BaiduMapDetailActivity target;

  private View baiduMapView;

  @UiThread
  public BaiduMapDetailActivity_ViewBinding(final BaiduMapDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.baidu_map, "field 'goMap' and method 'goMap'");
    target.goMap = Utils.castView(view, R.id.baidu_map, "field 'goMap'", ImageView.class);
    // The clicked view is kept so that unbind can detach its listener after the target's fields
    // are cleared.
    baiduMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.goMap = null;

    baiduMapView.setOnClickListener(null);
    baiduMapView = null;
  }
}
