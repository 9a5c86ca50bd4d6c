/*
 * Array adapter whose rows show entries from a separate labels array rather than the items
 * themselves. Each getView call inflates a fresh row from the given layout and writes
 * labels[position] into its textView.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

public class TextArrayAdapter extends ArrayAdapter {

    int layoutResId;
    String []labels;
    LayoutInflater inflater;

    public TextArrayAdapter(@NonNull Context context, @LayoutRes int layoutResId, @NonNull Object[] objects, Object[] labels) {
        super(context, layoutResId, objects);
        // The labels argument must really be a String[], or the cast fails. It also needs at least
        // as many entries as objects, because getView indexes it by the same position.
        this.labels = (String[]) labels;
        this.layoutResId = layoutResId;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored, so every row is inflated anew. The layout must contain a
        // TextView with id textView.
        View view = inflater.inflate(layoutResId, parent,false);
        TextView textView = ButterKnife.findById(view, R.id.textView);
        textView.setText(labels[position]);
        return view;
    }
}
