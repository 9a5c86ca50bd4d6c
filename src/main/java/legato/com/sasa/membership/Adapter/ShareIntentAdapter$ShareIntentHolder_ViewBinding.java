/*
 * Binds the share row holder's icon and name views by id and sets them back to null on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by its name. A view that is absent
 * or of the wrong class throws an exception naming the field, and calling unbind twice throws.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class ShareIntentAdapter$ShareIntentHolder_ViewBinding implements Unbinder {
    private ShareIntentAdapter.ShareIntentHolder target;

    @UiThread
    public ShareIntentAdapter$ShareIntentHolder_ViewBinding(ShareIntentAdapter.ShareIntentHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareIntentAdapter.ShareIntentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
    }
}
