/*
 * Connects a FilterStickyAdapter row holder to its layout. Construction looks up the checked text
 * view and the divider view by id, and unbind nulls both after clearing the target, so only the
 * first unbind call succeeds.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class FilterStickyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterStickyAdapter.ViewHolder target;

  @UiThread
  public FilterStickyAdapter$ViewHolder_ViewBinding(FilterStickyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textView'", CheckedTextView.class);
    // The divider is kept as a plain View because the adapter only changes its visibility; a
    // missing id throws at bind time.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterStickyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.bottom_line = null;
  }
}
