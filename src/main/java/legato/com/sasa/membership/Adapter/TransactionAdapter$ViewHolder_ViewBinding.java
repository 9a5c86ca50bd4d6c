/*
 * Binds the transaction row holder's five text views (invoice number, date, detail, total and
 * point change) by id from its row, and sets them back to null on unbind. ButterKnife.bind in the
 * holder's constructor finds this class by its name and runs this constructor.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class TransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TransactionAdapter.ViewHolder target;

    @UiThread
    public TransactionAdapter$ViewHolder_ViewBinding(TransactionAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, if the id is missing from the row
        // or the view is not a TextView.
        target.invoiceNum = Utils.findRequiredViewAsType(source, R.id.text_invoice_num, "field 'invoiceNum'", TextView.class);
        target.invoiceDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'invoiceDate'", TextView.class);
        target.invoiceDetail = Utils.findRequiredViewAsType(source, R.id.text_invoice_detail, "field 'invoiceDetail'", TextView.class);
        target.invoiceTotalNum = Utils.findRequiredViewAsType(source, R.id.text_total_num, "field 'invoiceTotalNum'", TextView.class);
        target.invoiceTransactionNum = Utils.findRequiredViewAsType(source, R.id.text_transaction_num, "field 'invoiceTransactionNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind throws instead of quietly nulling the fields
        // again.
        this.target = null;

        target.invoiceNum = null;
        target.invoiceDate = null;
        target.invoiceDetail = null;
        target.invoiceTotalNum = null;
        target.invoiceTransactionNum = null;
    }
}
