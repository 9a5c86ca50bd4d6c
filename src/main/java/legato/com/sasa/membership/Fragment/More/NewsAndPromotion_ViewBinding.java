/*
 * Connects the news and promotion layout to NewsAndPromotion by finding the pager and the tab
 * layout by id and storing them in vp and tableLayout. Both are required lookups, so a layout
 * missing either id fails while binding rather than later. unbind clears the two fields and can
 * run once only; a second call throws because the target is already gone.
 */
package legato.com.sasa.membership.Fragment.More;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class NewsAndPromotion_ViewBinding implements Unbinder {
    private NewsAndPromotion target;

    @UiThread
    public NewsAndPromotion_ViewBinding(NewsAndPromotion target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tableLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsAndPromotion target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.tableLayout = null;
    }
}
