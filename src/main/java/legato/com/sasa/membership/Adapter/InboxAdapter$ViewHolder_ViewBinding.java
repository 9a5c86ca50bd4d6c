/*
 * Connects an InboxAdapter row holder to its layout by looking up five views by id on
 * construction: the row container, the icon, and the title, body and date text views. unbind nulls
 * the target before the fields, so calling it again throws IllegalStateException.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class InboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InboxAdapter.ViewHolder target;

  @UiThread
  public InboxAdapter$ViewHolder_ViewBinding(InboxAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup both finds and casts the view; an absent id or a view of another type fails
    // here, with the quoted field name in the error.
    target.inboxContainer = Utils.findRequiredViewAsType(source, R.id.InboxDataRowContainer, "field 'inboxContainer'", LinearLayout.class);
    target.inboxIcon = Utils.findRequiredViewAsType(source, R.id.imgV_inbox_icon, "field 'inboxIcon'", ImageView.class);
    target.inboxTitle = Utils.findRequiredViewAsType(source, R.id.text_inbox_title, "field 'inboxTitle'", TextView.class);
    target.inboxBody = Utils.findRequiredViewAsType(source, R.id.text_inbox_body, "field 'inboxBody'", TextView.class);
    target.inboxDate = Utils.findRequiredViewAsType(source, R.id.text_inbox_date, "field 'inboxDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inboxContainer = null;
    target.inboxIcon = null;
    target.inboxTitle = null;
    target.inboxBody = null;
    target.inboxDate = null;
  }
}
