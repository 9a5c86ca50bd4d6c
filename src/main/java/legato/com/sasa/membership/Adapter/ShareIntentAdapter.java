/*
 * Lists share targets as rows with an icon and a name, and reports taps by position only. The
 * click listener passed to the constructor is handed to each holder when it is created. The holder
 * forwards its current adapter position, so the receiver has to map that position back to the list
 * it supplied.
 */
package legato.com.sasa.membership.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.NavItem;

public class ShareIntentAdapter extends RecyclerView.Adapter<ShareIntentAdapter.ShareIntentHolder> {

    private List<NavItem> shareItems;
    private OnShareItemClickListener listener;

    public interface OnShareItemClickListener {
        void onShareItemClick(int position);
    }

    public ShareIntentAdapter(List<NavItem> shareItems, OnShareItemClickListener listener) {
        this.shareItems = shareItems;
        this.listener = listener;
    }

    @Override
    public ShareIntentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_datarow, parent, false);
        return new ShareIntentHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ShareIntentHolder holder, int position) {
        NavItem navItem = shareItems.get(position);
        // A null entry is skipped, so the row's views are left as they were instead of causing a
        // failure.
        if(navItem != null) {
            holder.name.setText(navItem.getKey());
            holder.icon.setImageDrawable(navItem.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return shareItems.size();
    }

    static class ShareIntentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_icon)
        ImageView icon;
        @BindView(R.id.iv_name)
        TextView name;

        private OnShareItemClickListener listener;

        public ShareIntentHolder(View view, OnShareItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the tap target, and the listener is registered once per holder
            // rather than on every bind.
            view.setOnClickListener(this);

            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens, so it reflects the row's place in the
            // adapter at that moment, not at bind time.
            listener.onShareItemClick(getAdapterPosition());
        }
    }
}
