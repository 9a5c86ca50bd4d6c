/*
 * Binds a news row holder's image, message text and progress bar by id from its row, and sets them
 * back to null on unbind. ButterKnife.bind in the holder's constructor finds this class by name. A
 * second unbind throws, because target is cleared on the first call.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class NewsPromotionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewsPromotionAdapter.ViewHolder target;

    @UiThread
    public NewsPromotionAdapter$ViewHolder_ViewBinding(NewsPromotionAdapter.ViewHolder target, View source) {
        this.target = target;

        // A required lookup throws, naming the quoted field, if the id is missing or the view has
        // a different class.
        target.newsImgV = Utils.findRequiredViewAsType(source, R.id.imageV_percentage, "field 'newsImgV'", ImageView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'message'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsPromotionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsImgV = null;
        target.message = null;
        target.progressBar = null;
    }
}
