/*
 * Shows transaction records, one row each, with the date, invoice number, amount, point change and
 * a detail label. Every value is read from the record at the bound position and formatted through
 * string resources, DateHelper or CommonUtils. The context given at construction supplies both the
 * inflater and the string resources used in binding.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.TransactionRecord;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.DateHelper;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    private Context context;
    private FragmentManager fragmentManager;
    private List<TransactionRecord> transactions;
    private LayoutInflater inflater;

    public TransactionAdapter(Context context, FragmentManager fragmentManager, List<TransactionRecord> transactions) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.transactions = transactions;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public TransactionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.transaction_list_data_row, parent, false);
        return new TransactionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionAdapter.ViewHolder holder, int position) {
        // Only the date part of the transaction date is shown.
        holder.invoiceDate.setText(DateHelper.toDatePart(transactions.get(position).getTransactionDate()));
        holder.invoiceNum.setText(context.getString(R.string.transaction_invoice_num, transactions.get(position).getInvoiceNo()));
        // The amount is first formatted by CommonUtils.formatMoney, then turned into a string and
        // put into the dollor_sign resource.
        holder.invoiceTotalNum.setText(context.getString(R.string.dollor_sign, String.valueOf(CommonUtils.formatMoney(transactions.get(position).getAmount()))));
        // Zero counts as non-negative, so 0 and 30 both go through the plus_sign resource. A
        // negative value such as -50 is shown as "-50", carrying its own minus sign.
        if(transactions.get(position).getPointMovement() >= 0) {
            holder.invoiceTransactionNum.setText(context.getString(R.string.plus_sign, String.valueOf(transactions.get(position).getPointMovement())));
        }
        else {
            holder.invoiceTransactionNum.setText(Integer.toString(transactions.get(position).getPointMovement()));
        }

        // Type takes precedence over shop code. When both are empty, the detail text is cleared
        // during this bind.
        if(!TextUtils.isEmpty(transactions.get(position).getType())) {
            holder.invoiceDetail.setText(transactions.get(position).getType());
        }
        else if(!TextUtils.isEmpty(transactions.get(position).getShopCode())){
            holder.invoiceDetail.setText(transactions.get(position).getShopCode());
        }
        else {
            holder.invoiceDetail.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Each record is one row, with no header or footer added.
        return transactions.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter. Its fields are package-private
     * so the generated binding class can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_invoice_num)
        TextView invoiceNum;
        @BindView(R.id.text_date)
        TextView invoiceDate;
        @BindView(R.id.text_invoice_detail)
        TextView invoiceDetail;
        @BindView(R.id.text_total_num)
        TextView invoiceTotalNum;
        @BindView(R.id.text_transaction_num)
        TextView invoiceTransactionNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
