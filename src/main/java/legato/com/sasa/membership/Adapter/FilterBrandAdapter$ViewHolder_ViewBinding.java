/*
 * Connects a FilterBrandAdapter row holder to its layout. The constructor finds the row's text
 * view by id and stores it in the holder, and unbind clears that reference again; unbind succeeds
 * only once per binding.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class FilterBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterBrandAdapter.ViewHolder target;

  @UiThread
  public FilterBrandAdapter$ViewHolder_ViewBinding(FilterBrandAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, and the quoted field name appears in that
    // error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterBrandAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
