/*
 * Connects a RootFilter to its layout by copying the arrow, both header buttons and the title into
 * the fragment's fields, each lookup failing if the view is missing or of another type; unbind
 * nulls them again and throws if run twice.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class RootFilter_ViewBinding implements Unbinder {
  private RootFilter target;

  @UiThread
  public RootFilter_ViewBinding(RootFilter target, View source) {
    this.target = target;

    target.button_arrow = Utils.findRequiredViewAsType(source, R.id.button_arrow, "field 'button_arrow'", ImageView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_pos = Utils.findRequiredViewAsType(source, R.id.btn_pos, "field 'btn_pos'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootFilter target = this.target;
    // Clearing target before the fields makes a second call throw instead of touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_arrow = null;
    target.btn_cancel = null;
    target.btn_pos = null;
    target.title = null;
  }
}
