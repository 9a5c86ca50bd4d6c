/*
 * Connects a BonusPointAdapter.ViewHolder to the four text views in a transaction row, and later
 * releases them. The constructor looks up each view by id in source and stores it in the holder.
 * unbind clears the fields and the stored holder, and refuses to run a second time.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class BonusPointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BonusPointAdapter.ViewHolder target;

  @UiThread
  public BonusPointAdapter$ViewHolder_ViewBinding(BonusPointAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup throws, quoting the field text, if the id is missing from source or the view is not
    // a TextView.
    target.invoiceNum = Utils.findRequiredViewAsType(source, R.id.text_invoice_num, "field 'invoiceNum'", TextView.class);
    target.invoiceDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'invoiceDate'", TextView.class);
    target.invoiceDetail = Utils.findRequiredViewAsType(source, R.id.text_invoice_detail, "field 'invoiceDetail'", TextView.class);
    target.invoiceTransactionNum = Utils.findRequiredViewAsType(source, R.id.text_total_num, "field 'invoiceTransactionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusPointAdapter.ViewHolder target = this.target;
    // The holder reference is cleared before its fields, so the first call wins and later calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceNum = null;
    target.invoiceDate = null;
    target.invoiceDetail = null;
    target.invoiceTransactionNum = null;
  }
}
