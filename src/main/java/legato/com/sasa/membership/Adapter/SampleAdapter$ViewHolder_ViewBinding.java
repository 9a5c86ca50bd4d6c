/*
 * Binds the sample holder's single text view by id and sets it back to null on unbind. A missing
 * or wrongly typed view throws an exception naming the field, and a second unbind throws because
 * target has already been cleared.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class SampleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SampleAdapter.ViewHolder target;

    @UiThread
    public SampleAdapter$ViewHolder_ViewBinding(SampleAdapter.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SampleAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
