/*
 * Wires the three view fields of a VIPListAdapter.ViewHolder to views found by id under the source
 * view, and clears them on unbind. Each lookup fails if the view is absent or of another type,
 * naming the field in the message. unbind may run only once, since it throws when target is
 * already null.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class VIPListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VIPListAdapter.ViewHolder target;

  @UiThread
  public VIPListAdapter$ViewHolder_ViewBinding(VIPListAdapter.ViewHolder target, View source) {
    this.target = target;

    // newsImgV is bound to imageV_percentage, and message is bound to text_message.
    target.newsImgV = Utils.findRequiredViewAsType(source, R.id.imageV_percentage, "field 'newsImgV'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'message'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so a repeated unbind is caught by the null check.
    VIPListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImgV = null;
    target.message = null;
    target.progressBar = null;
  }
}
