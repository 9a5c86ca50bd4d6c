/*
 * A spinner that keeps its item-selected listener to itself and calls it from setSelection(int),
 * with a null parent and id 0, when the position read back after selecting equals the one asked
 * for, including a re-selection of the current item.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.AdapterView;

public class CustomSpinner extends AppCompatSpinner {
    /**
     * Never passed to the base spinner, so the base selection path does not call it; only
     * setSelection here does.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public CustomSpinner(Context context, AttributeSet attr){
        super(context, attr);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);

        // report re-selection of the current item too
        if (position == getSelectedItemPosition())
            if(itemSelectedListener != null)itemSelectedListener.onItemSelected(null, this, position, 0);
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }
}
