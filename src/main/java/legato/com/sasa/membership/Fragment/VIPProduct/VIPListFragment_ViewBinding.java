/*
 * Binds the fragment's RecyclerView field from its layout and nulls it again on unbind. Binding
 * throws if the recycler id is missing or is not a RecyclerView, and a second unbind throws as
 * well.
 */
package legato.com.sasa.membership.Fragment.VIPProduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class VIPListFragment_ViewBinding implements Unbinder {
  private VIPListFragment target;

  @UiThread
  public VIPListFragment_ViewBinding(VIPListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
