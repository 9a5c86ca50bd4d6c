/*
 * Binds MapDetailActivity's toolbar and map button and sends clicks on go_google to goMap through
 * a debouncing listener. The button view is kept so unbind can detach that listener.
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

public class MapDetailActivity_ViewBinding implements Unbinder {
  private MapDetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View mapButtonView;

  @UiThread
  public MapDetailActivity_ViewBinding(MapDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.go_google, "field 'mapButton' and method 'goMap'");
    target.mapButton = Utils.castView(view, R.id.go_google, "field 'mapButton'", ImageView.class);
    mapButtonView = view;
    // DebouncingOnClickListener calls doClick, which forwards to goMap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDetailActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapButton = null;

    // The listener is removed so the view no longer references the activity through it.
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;
  }
}
