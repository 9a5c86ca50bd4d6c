/*
 * Binds UserRegistrationFragment's two views from the inflated layout and routes the verify
 * button's clicks to mobileNumberOnClick. unbind undoes all of this and can run only once.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.SocialMediaView;

public class UserRegistrationFragment_ViewBinding implements Unbinder {
    private UserRegistrationFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View mobileNumberVerifyView;

    @UiThread
    public UserRegistrationFragment_ViewBinding(final UserRegistrationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type,
        // naming the field in its message.
        target.mSocialMediaView = Utils.findRequiredViewAsType(source, R.id.social_group_ll, "field 'mSocialMediaView'", SocialMediaView.class);
        view = Utils.findRequiredView(source, R.id.mobile_number_verify, "field 'mBtnMobileNumber' and method 'mobileNumberOnClick'");
        target.mBtnMobileNumber = Utils.castView(view, R.id.mobile_number_verify, "field 'mBtnMobileNumber'", Button.class);
        mobileNumberVerifyView = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // dispatched, so a double tap does not open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mobileNumberOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRegistrationFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSocialMediaView = null;
        target.mBtnMobileNumber = null;

        mobileNumberVerifyView.setOnClickListener(null);
        mobileNumberVerifyView = null;
    }
}
