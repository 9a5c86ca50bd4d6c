/*
 * Links a CustomIntent to its inflated layout, filling rvShareList on construction and nulling it
 * again on unbind.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

/**
 * Binds rvShareList from the inflated view. unbind() clears it and may be called once.
 */
public class CustomIntent_ViewBinding implements Unbinder {
  private CustomIntent target;

  @UiThread
  public CustomIntent_ViewBinding(CustomIntent target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or of another type, and the string
    // names the field in that error.
    target.rvShareList = Utils.findRequiredViewAsType(source, R.id.rv_sharelist, "field 'rvShareList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomIntent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a second call hit the null check above.
    this.target = null;

    target.rvShareList = null;
  }
}
