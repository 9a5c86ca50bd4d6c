/*
 * Connects a FilterStickyAdapter header holder to its layout. It finds the header text view by id
 * on construction and drops it on unbind; a second unbind throws IllegalStateException because the
 * first one cleared the target.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class FilterStickyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FilterStickyAdapter.HeaderViewHolder target;

  @UiThread
  public FilterStickyAdapter$HeaderViewHolder_ViewBinding(FilterStickyAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming field 'header' when the layout lacks this id.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterStickyAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
