/*
 * Binds BonusPointsFragment's single RecyclerView field to the view with id recycler, failing if
 * that view is missing or of another class. unbind clears the field and throws if it is called a
 * second time.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class BonusPointsFragment_ViewBinding implements Unbinder {
  private BonusPointsFragment target;

  @UiThread
  public BonusPointsFragment_ViewBinding(BonusPointsFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusPointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
