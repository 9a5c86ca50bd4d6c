/*
 * Displays inbox messages in a RecyclerView and opens a message when its row is tapped. Each bind
 * fills in the title, the date text from DateHelper.formatRelativeDate and the body. Messages with
 * status 2 get a bold title with inbox_circle_icon at its start, and the row icon is picked from
 * the record id. A tap first asks the DatabaseHelper singleton to mark the message read, then
 * hands the message to the FragmentNavigator built from the stored context and FragmentManager.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.InboxMessage;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.database.DatabaseHelper;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {
    private static final String TAG = LogUtil.getTag(InboxAdapter.class);

    private List<InboxMessage> messages;
    private Context context;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;

    public InboxAdapter(Context context, FragmentManager fragmentManager, List<InboxMessage> messages) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.inbox_data_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.inboxTitle.setText(messages.get(position).getTitle());
        holder.inboxDate.setText(DateHelper.formatRelativeDate(context, messages.get(position).getDate()));
        holder.inboxBody.setText(messages.get(position).getDesc());
        // Status 2 gets the bold style and the start drawable, and every other status resets both,
        // because a recycled holder may still show an earlier row's styling.
        if (messages.get(position).getStatus() == 2) {
            holder.inboxTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inbox_circle_icon, 0, 0, 0);
            // Passing a null typeface with a style makes the TextView use the default family in
            // that style.
            holder.inboxTitle.setTypeface(null, Typeface.BOLD);
        } else {
            holder.inboxTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.inboxTitle.setTypeface(null, Typeface.NORMAL);
        }

        // Record ids 1, 2 and 3 each map to their own drawable; any other id, including 0 or a
        // negative one, falls back to inbox_icon_ring.
        switch (messages.get(position).getRecordId()) {
            case 1:
                holder.inboxIcon.setImageResource(R.drawable.menu_icon_discount_active);
                break;
            case 2:
                holder.inboxIcon.setImageResource(R.drawable.inbox_new_icon);
                break;
            case 3:
                holder.inboxIcon.setImageResource(R.drawable.menu_icon_vip_active);
                break;
            default:
                holder.inboxIcon.setImageResource(R.drawable.inbox_icon_ring);
                break;
        }

        holder.inboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The read mark is requested before navigation starts. The message is looked up by
                // the position captured when the row was bound.
                DatabaseHelper.getInstance(context).markInboxRead(messages.get(position).getInboxId());
                FragmentNavigator.getInstance(context, fragmentManager).handleInboxItemClick(messages.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Being static, the holder holds no adapter reference; ButterKnife.bind fills the five
     * annotated fields from the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_inbox_body) TextView inboxBody;
        @BindView(R.id.text_inbox_date)  TextView inboxDate;
        @BindView(R.id.InboxDataRowContainer) LinearLayout inboxContainer;
        @BindView(R.id.imgV_inbox_icon) ImageView inboxIcon;
        @BindView(R.id.text_inbox_title) TextView inboxTitle;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
