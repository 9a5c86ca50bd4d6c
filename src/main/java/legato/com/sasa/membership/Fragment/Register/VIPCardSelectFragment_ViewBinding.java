/*
 * Binds VIPCardSelectFragment's card list and confirm button from the inflated layout and sends
 * confirm clicks to confirmOnClick. unbind clears both fields and the listener, and throws if
 * called a second time.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class VIPCardSelectFragment_ViewBinding implements Unbinder {
    private VIPCardSelectFragment target;

    /**
     * Kept so unbind can remove the listener from the exact view it was set on.
     */
    private View confirmButtonView;

    @UiThread
    public VIPCardSelectFragment_ViewBinding(final VIPCardSelectFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id or the view is not a RecyclerView.
        target.mRvVipCard = Utils.findRequiredViewAsType(source, R.id.rv_vip_card, "field 'mRvVipCard'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'confirmOnClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmButtonView = view;
        // Debouncing ignores a second tap that arrives before the first click is dispatched, so
        // confirm runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VIPCardSelectFragment target = this.target;
        // The target is cleared first, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvVipCard = null;
        target.mBtnConfirm = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
