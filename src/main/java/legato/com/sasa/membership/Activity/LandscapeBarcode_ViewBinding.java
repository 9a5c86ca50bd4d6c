/*
 * Binds LandscapeBarcode's single ImageView from the given root view and nulls it again on unbind.
 * The constructor requires a view with that id under source, and unbind may be called only once.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class LandscapeBarcode_ViewBinding implements Unbinder {
    private LandscapeBarcode target;

    @UiThread
    public LandscapeBarcode_ViewBinding(LandscapeBarcode target, View source) {
        this.target = target;

        target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandscapeBarcode target = this.target;
        // Calling unbind again after bindings were cleared throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barcode = null;
    }
}
