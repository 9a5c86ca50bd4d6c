/*
 * Connects the ScanVIPCardFragment fields to views in its inflated layout. It sends each text
 * change in edit_code to the fragment's afterTextChanged and each Next tap to next(). unbind
 * undoes this by clearing the fields and removing both listeners.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.journeyapps.barcodescanner.BarcodeView;

import legato.com.sasa.membership.Util.CustomView.NumberRow;

public class ScanVIPCardFragment_ViewBinding implements Unbinder {
    private ScanVIPCardFragment target;
    /**
     * The views and the watcher are kept so unbind can remove the listeners it added.
     */
    private View editCodeView;
    private TextWatcher editCodeTextWatcher;
    private View nextButtonView;

    @UiThread
    public ScanVIPCardFragment_ViewBinding(final ScanVIPCardFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.edit_code, "field 'edit_code' and method 'afterTextChanged'");
        target.edit_code = Utils.castView(view, R.id.edit_code, "field 'edit_code'", EditText.class);
        this.editCodeView = view;
        // The fragment method runs from onTextChanged, not afterTextChanged, so it receives the
        // full new text during each change. The CharSequence is cast to Editable to match that
        // method's parameter.
        this.editCodeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                target.afterTextChanged(Utils.castParam(sequence, "onTextChanged", 0, "afterTextChanged", 0));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }
        };
        ((TextView) view).addTextChangedListener(this.editCodeTextWatcher);
        target.number_row = Utils.findRequiredViewAsType(source, R.id.number_row, "field 'number_row'", NumberRow.class);
        target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcodeView, "field 'barcodeView'", BarcodeView.class);
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'next'");
        target.next_btn = Utils.castView(view, R.id.next_btn, "field 'next_btn'", Button.class);
        this.nextButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so one double tap does not call
        // next() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.next();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanVIPCardFragment target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_code = null;
        target.number_row = null;
        target.barcodeView = null;
        target.next_btn = null;

        ((TextView) this.editCodeView).removeTextChangedListener(this.editCodeTextWatcher);
        // The watcher is removed from the EditText before the references are dropped, so later
        // text changes no longer reach the fragment.
        this.editCodeTextWatcher = null;
        this.editCodeView = null;
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
    }
}
