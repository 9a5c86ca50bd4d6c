/*
 * Shows bonus-point transactions as rows of date, description, reference and signed point change.
 * onCreateViewHolder inflates a row through createTransactionViewHolder, and onBindViewHolder
 * passes the holder and position to bindTransaction, which reads every field from the record at
 * that position. The list given to the constructor is shown as it is, and its size sets the row
 * count.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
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
import legato.com.sasa.membership.Util.LogUtil;

public class BonusPointAdapter extends RecyclerView.Adapter {

    private final static String TAG = LogUtil.getTag(BonusPointAdapter.class);
    private Context context;
    private List<TransactionRecord> transactions;
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t1, int i) {
        bindTransaction((ViewHolder) t1, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTransactionViewHolder(parent, viewType);
    }


    /**
     * records must not be null, because getItemCount reads its size directly. The inflater is
     * built once and reused for every row.
     */
    public BonusPointAdapter(Context context, FragmentManager fm, List<TransactionRecord> records) {
        this.context = context;
        this.fragmentManager = fm;
        this.transactions = records;
        inflater = LayoutInflater.from(context);
    }

    public ViewHolder createTransactionViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.transaction_list_data_row, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public void bindTransaction(ViewHolder holder, int position) {
        // Only the date part of the transaction date is shown.
        holder.invoiceDate.setText(DateHelper.toDatePart(transactions.get(position).getTransactionDate()));
        holder.invoiceDetail.setText(transactions.get(position).getDescription());
        // The reference shows the type if it is non-empty, else the shop code, else an empty
        // string. Setting the empty string clears text left over in a recycled row.
        if (!CommonUtils.isStringEmpty(transactions.get(position).getType()))
            holder.invoiceNum.setText(transactions.get(position).getType());
        else if (!CommonUtils.isStringEmpty(transactions.get(position).getShopCode()))
            holder.invoiceNum.setText(transactions.get(position).getShopCode());
        else
            holder.invoiceNum.setText("");

        // Zero and positive movements get a plus sign through the plus_sign resource; for example,
        // 0 is formatted as the argument "0". Negative values already carry a minus, so -30 prints
        // as "-30".
        if (transactions.get(position).getPointMovement() >= 0)
            holder.invoiceTransactionNum.setText(context.getString(R.string.plus_sign, Integer.toString(transactions.get(position).getPointMovement())));
        else
            holder.invoiceTransactionNum.setText(Integer.toString(transactions.get(position).getPointMovement()));
        // Every amount uses the same pink colour, whatever its sign.
        holder.invoiceTransactionNum.setTextColor(context.getResources().getColor(R.color.pink_02));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size; this adapter has no way to replace the
        // list.
        return transactions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_invoice_num)
        TextView invoiceNum;

        @BindView(R.id.text_date)
        TextView invoiceDate;

        @BindView(R.id.text_invoice_detail)
        TextView invoiceDetail;

        @BindView(R.id.text_total_num)
        TextView invoiceTransactionNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
