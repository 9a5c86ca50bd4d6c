/*
 * Wires the two buttons of VIPRegistrationSelectionFragment to OnVipClick and OnPhoneClick. No
 * view fields are bound, so unbind only removes the listeners and drops its references.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class VIPRegistrationSelectionFragment_ViewBinding implements Unbinder {
    private VIPRegistrationSelectionFragment target;

    /**
     * Both views are kept only so unbind can detach their listeners.
     */
    private View vipNumberRegisterView;
    private View phoneNumberRegisterView;

    @UiThread
    public VIPRegistrationSelectionFragment_ViewBinding(final VIPRegistrationSelectionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the button is missing, naming the method it was meant for.
        view = Utils.findRequiredView(source, R.id.btn_vip_number_register, "method 'OnVipClick'");
        vipNumberRegisterView = view;
        // Debounced so one tap triggers at most one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnVipClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_phone_number_register, "method 'OnPhoneClick'");
        phoneNumberRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnPhoneClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        vipNumberRegisterView.setOnClickListener(null);
        vipNumberRegisterView = null;
        phoneNumberRegisterView.setOnClickListener(null);
        phoneNumberRegisterView = null;
    }
}
