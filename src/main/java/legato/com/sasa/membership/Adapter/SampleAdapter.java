/*
 * Shows a list of strings, one text row each. Every row gets 15dp of left padding, and the last
 * row also gets 15dp on the right. The adapter reads items and inflater directly, so both must be
 * set before the RecyclerView asks for rows.
 */
package legato.com.sasa.membership.Adapter;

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

public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.ViewHolder> {
    ArrayList<String> items;
    LayoutInflater inflater;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sample_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        // With 4 items, only position 3 gets the right padding. Both branches set all padding
        // because a recycled holder may earlier have shown the last row.
        if(position == getItemCount() - 1) {
            holder.textView.setPadding(CommonUtils.dpToPx(15), 0, CommonUtils.dpToPx(15), 0);
        }
        else {
            holder.textView.setPadding(CommonUtils.dpToPx(15), 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
