/*
 * Binds TutorialCardActivity's fields to views of its layout and routes taps on the close icon and
 * on the close container to the activity's two close handlers. Those two clickable views are kept
 * here so that unbind can clear their listeners; the other views are plain lookups. unbind nulls
 * the activity's fields, detaches the listeners and rejects a second call.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class TutorialCardActivity_ViewBinding implements Unbinder {
    private TutorialCardActivity target;

    /**
     * Still needed after the target's fields are nulled, so that the listeners can be removed.
     */
    private View closeContainerView;
    private View imgCloseView;

    @UiThread
    public TutorialCardActivity_ViewBinding(final TutorialCardActivity target, View source) {
        this.target = target;

        View view;
        // Looks up the container once, casts it for the field and uses the same view for the
        // listener. The description names both uses, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.close_container, "field 'linearLayoutCloseContainer' and method 'onCloseContainerClick'");
        target.linearLayoutCloseContainer = Utils.castView(view, R.id.close_container, "field 'linearLayoutCloseContainer'", LinearLayout.class);
        closeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseContainerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onCloseImgClick'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // Debouncing drops a tap that arrives before the previous one has been handled, so a
        // double tap does not call onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseImgClick();
            }
        });
        // Each required lookup throws if the id is absent or the view is not of the given type.
        target.textCardType = Utils.findRequiredViewAsType(source, R.id.text_card, "field 'textCardType'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'userName'", TextView.class);
        target.cardNum = Utils.findRequiredViewAsType(source, R.id.text_card_num, "field 'cardNum'", TextView.class);
        target.textExpireDate = Utils.findRequiredViewAsType(source, R.id.text_vip_card_expire, "field 'textExpireDate'", TextView.class);
        target.barcode = Utils.findRequiredViewAsType(source, R.id.img_barcode, "field 'barcode'", ImageView.class);
        target.img_sasa_logo = Utils.findRequiredViewAsType(source, R.id.img_sasa_logo, "field 'img_sasa_logo'", ImageView.class);
        target.bg_tutorial_card = Utils.findRequiredViewAsType(source, R.id.bg_tutorial_card, "field 'bg_tutorial_card'", RelativeLayout.class);
        target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
        target.bg_boc_top = Utils.findRequiredViewAsType(source, R.id.bg_boc_top, "field 'bg_boc_top'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorialCardActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayoutCloseContainer = null;
        target.imgClose = null;
        target.textCardType = null;
        target.userName = null;
        target.cardNum = null;
        target.textExpireDate = null;
        target.barcode = null;

        target.img_sasa_logo= null;
        target.bg_tutorial_card= null;
        target.img_icon= null;
        target.bg_boc_top= null;


        // Listeners are removed last, through the views held here, because the target's fields are
        // already null.
        closeContainerView.setOnClickListener(null);
        closeContainerView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}
