/*
 * Shows brand filter items as a single-choice row of text labels in a RecyclerView. Each bind
 * shows a label bold and black when its item is selected, and plain grey otherwise. A tap moves
 * the selection flag in the shared list from the previously tapped index to the new one, reports
 * the index through the IntCallback and redraws every row. The list is held by reference, so
 * callers reading getBrands see the flags that taps set.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.callback.IntCallback;
import legato.com.sasa.membership.Model.FilterItem;

public class FilterBrandAdapter extends RecyclerView.Adapter<FilterBrandAdapter.ViewHolder> {

    ArrayList<FilterItem> brands;
    Context context;
    LayoutInflater inflater;
    /**
     * Index whose item the next tap will deselect; it starts at 0.
     */
    int selectedPosition = 0;
    IntCallback listener;

    public FilterBrandAdapter(Context context, ArrayList<FilterItem> list, IntCallback listener) {
        this.context = context;
        this.brands = list;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sample_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.textView.setText(brands.get(position).getTitle());
        holder.textView.setTypeface((brands.get(position).isSelected()) ?
                Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.textView.setTextColor((brands.get(position).isSelected()) ?
                ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.grey));

        // For the last item, we wish to provide a right padding
        if (position == getItemCount() - 1)
            holder.textView.setPadding(CommonUtils.dpToPx(15), 0, CommonUtils.dpToPx(15), 0);
        else
            holder.textView.setPadding(CommonUtils.dpToPx(15), 0, 0, 0);

        // The handler captures position at bind time, and notifyDataSetChanged rebinds the visible
        // rows, which installs fresh handlers. Example: with selectedPosition 0, tapping row 3
        // clears item 0, marks item 3, stores 3 and calls onInt(3).
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brands.get(selectedPosition).setSelected(false);
                brands.get(position).setSelected(true);
                selectedPosition = position;
                if (listener != null)
                    listener.onInt(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public ArrayList<FilterItem> getBrands() {
        return brands;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) TextView textView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
