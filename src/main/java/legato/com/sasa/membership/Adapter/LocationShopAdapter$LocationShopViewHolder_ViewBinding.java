/*
 * Binds a store row holder's container, shop name, address and distance views by id from its row,
 * and sets them back to null on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by its name. unbind may run only once, because target is cleared first and a second call
 * throws.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class LocationShopAdapter$LocationShopViewHolder_ViewBinding implements Unbinder {
    private LocationShopAdapter.LocationShopViewHolder target;

    @UiThread
    public LocationShopAdapter$LocationShopViewHolder_ViewBinding(LocationShopAdapter.LocationShopViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is absent or the
        // view has another class.
        target.layoutDataRow = Utils.findRequiredViewAsType(source, R.id.layout_shop_data_row, "field 'layoutDataRow'", LinearLayout.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.text_shop, "field 'shopName'", TextView.class);
        target.addressName = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressName'", TextView.class);
        target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'textDistance'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationShopAdapter.LocationShopViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind fail instead of
        // nulling the fields again.
        this.target = null;

        target.layoutDataRow = null;
        target.shopName = null;
        target.addressName = null;
        target.textDistance = null;
    }
}
