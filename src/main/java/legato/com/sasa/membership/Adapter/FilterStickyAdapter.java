/*
 * Lists filter items in a ListView with sticky letter headers, a check mark per row and a level
 * filter. items holds the full list and filteredItems the list on screen. Both start as the same
 * reference, and the Filter replaces filteredItems with either items or a new list of the same
 * FilterItem objects. Because those objects are shared, a selection toggled on a filtered row also
 * shows in items and survives clearing the filter. Each row can be selected on its own,
 * independently of the others.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Model.FilterItem;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class FilterStickyAdapter extends BaseAdapter implements Filterable, StickyListHeadersAdapter {

    ArrayList<FilterItem> items, filteredItems;
    Context context;
    LayoutInflater inflater;
    int selectedPosition = 0;

    public FilterStickyAdapter(Context context, ArrayList<FilterItem> list) {
        this.context = context;
        this.items = list;
        this.filteredItems = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sticky_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (HeaderViewHolder) convertView.getTag();
        
        // Takes the first character of the upper-cased title, so titles must be non-empty. For
        // "apple" the header reads "A", and any character that CommonUtils.isNonLetter accepts
        // shows "#".
        String headerText = "" + filteredItems.get(position).getTitle().toUpperCase().subSequence(0, 1).charAt(0);
        if (CommonUtils.isNonLetter(headerText))
            holder.header.setText("#");
        else
            holder.header.setText(headerText);

        return convertView;
    }

    // Items are grouped by the first character of their name; non-letters share the "#" group
    @Override
    public long getHeaderId(int position) {
        // The id is the character's code, so 'A' gives 65 and every non-letter gives 35 for '#'.
        // Adjacent rows with equal ids fall under one header, and getHeaderView's text matches the
        // id.
        String sub = String.valueOf(filteredItems.get(position).getTitle().toUpperCase().subSequence(0, 1).charAt(0));
        if (CommonUtils.isNonLetter(sub)) return "#".charAt(0);
        return sub.charAt(0);
    }


    public ArrayList<FilterItem> getFilteredItems() {
        return filteredItems;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The divider is hidden on the last row only, but still takes up its space there.
        holder.bottom_line.setVisibility(position == getCount() -1 ? View.INVISIBLE : View.VISIBLE);
        // Both branches set the check state and the drawable, because a recycled convertView still
        // carries the previous row's look.
        if (filteredItems.get(position).isSelected()) {
            holder.textView.setChecked(true);
            holder.textView.setCheckMarkDrawable(R.drawable.pink_tick);
        } else {
            holder.textView.setChecked(false);
            holder.textView.setCheckMarkDrawable(null);
        }

        holder.textView.setText(filteredItems.get(position).getTitle());

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles rather than sets, so tapping a selected row clears it, and several rows
                // may be selected at once.
                filteredItems.get(position).setSelected(!filteredItems.get(position).isSelected());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class HeaderViewHolder {

        @BindView(R.id.header) TextView header;
        public HeaderViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder {

        @BindView(R.id.item_text) CheckedTextView textView;
        @BindView(R.id.bottom_line) View bottom_line;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public Filter getFilter() {

        // A new Filter object is built on each call. As with any android.widget.Filter,
        // performFiltering runs off the UI thread and publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults oReturn = new FilterResults();
                // Null or empty text restores the full list.
                if (charSequence == null || charSequence.length() == 0) {
                    oReturn.values = items;
                    oReturn.count = items.size();

                } else {

                    ArrayList<FilterItem> temp = new ArrayList<>();
                    for (int j = 0; j < items.size(); j++) {
                        // The text must be a decimal integer, or parseInt throws
                        // NumberFormatException; for example "2" keeps the items whose level is 1.
                        if ( items.get(j).getLevel() + 1 == Integer.parseInt(charSequence.toString()))
                            temp.add(items.get(j));
                    }
                    oReturn.values = temp;
                    oReturn.count = temp.size();
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Swapping the reference and notifying makes getCount, getView and both header
                // methods read the new subset.
                filteredItems = (ArrayList<FilterItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
