/*
 * Shows filter items as a checkable list whose rows toggle selection in the shared item objects.
 * getView reuses a recycled row through the holder stored in its tag, hides the divider on the
 * last row and draws a tick on selected items. Each tap changes the selection flags in items and
 * then redraws the list. In mode 3, item 0 acts as an exclusive choice against the other items;
 * every other mode toggles items independently.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Model.FilterItem;

public class FilterAdapter extends BaseAdapter {

    private final static String TAG = LogUtil.getTag(FilterAdapter.class);
    Context context;
    ArrayList<FilterItem> items;
    LayoutInflater inflater;
    /**
     * Chooses the tap behaviour: 3 gives the exclusive first-item rule, and any other value gives
     * plain toggling.
     */
    int mode;

    public FilterAdapter(Context context, ArrayList<FilterItem> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets its holder stored as a tag, and recycled rows read it back, so the
        // views are looked up once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider is hidden, not removed, on the last row, so every row keeps the same height.
        // It is set again for every row because rows are recycled.
        if (position == getCount() - 1) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }

        if (items.get(position).isSelected()) {
            holder.textView.setChecked(true);
            holder.textView.setCheckMarkDrawable(R.drawable.pink_tick);
        } else {
            holder.textView.setChecked(false);
            holder.textView.setCheckMarkDrawable(null);
        }
        holder.textView.setText(items.get(position).getTitle());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In mode 3 the first item stands for all others and excludes them
                if (mode == 3) {
                    // Tapping item 0 when it is already selected only deselects it, which can
                    // leave nothing selected. Tapping it when unselected clears every item and
                    // then selects item 0 alone.
                    if (position == 0) {
                        if (items.get(0).isSelected()) {
                            items.get(0).setSelected(false);
                        }
                        else {
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setSelected(false);
                            }
                            items.get(0).setSelected(true);
                        }
                    }
                    else {
                        // Any tap on another item first drops item 0. For example, with [All, A,
                        // B] and All selected, tapping A gives All off and A on.
                        items.get(0).setSelected(false);
                        items.get(position).setSelected(!items.get(position).isSelected());
                        boolean allFalse = true;
                        // The loop starts at 1 and checks whether every other item is now off.
                        // Item 0 was just cleared, so the next test depends only on allFalse.
                        // Tapping A off again in the example reselects All.
                        for (int i = 1; i < items.size(); i++) {
                            if (items.get(i).isSelected())
                                allFalse = false;
                        }
                        if (!items.get(0).isSelected() && allFalse)
                            items.get(0).setSelected(true);
                    }
                }
                else
                    items.get(position).setSelected(!items.get(position).isSelected());
                // Redraws every row so the ticks match the changed flags, including item 0, which
                // a tap elsewhere may change.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_text)
        CheckedTextView textView;
        @BindView(R.id.bottom_line)
        View bottom_line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
