/*
 * Binds the footer holder's button container, image and label to views found by id in its row, and
 * sets them back to null on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by its name and runs this constructor. unbind works once: it clears target first, so a second
 * call finds it null and throws.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class LocationShopAdapter$LocationShopFooter_ViewBinding implements Unbinder {
    private LocationShopAdapter.LocationShopFooter target;

    @UiThread
    public LocationShopAdapter$LocationShopFooter_ViewBinding(LocationShopAdapter.LocationShopFooter target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not of the given
        // class, and the quoted field name appears in that error.
        target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.nearby_btn_container, "field 'layoutBtn'", LinearLayout.class);
        target.btnImg = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'btnImg'", ImageView.class);
        target.textBtn = Utils.findRequiredViewAsType(source, R.id.text_btn, "field 'textBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationShopAdapter.LocationShopFooter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBtn = null;
        target.btnImg = null;
        target.textBtn = null;
    }
}
