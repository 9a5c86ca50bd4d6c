/*
 * Finds the background image and the two step-progress images in the inflated layout and stores
 * them in StepFragment's fields. unbind clears those fields, and a second unbind throws.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class StepFragment_ViewBinding implements Unbinder {
    private StepFragment target;

    @UiThread
    public StepFragment_ViewBinding(StepFragment target, View source) {
        this.target = target;

        // Each lookup is required and checks the view's type, so a missing id or a view of the
        // wrong type fails when binding rather than later.
        target.background_img = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'background_img'", ImageView.class);
        target.step_img_one_two = Utils.findRequiredViewAsType(source, R.id.step_img_one_two, "field 'step_img_one_two'", ImageView.class);
        target.step_img_one_two_three = Utils.findRequiredViewAsType(source, R.id.step_img_one_two_three, "field 'step_img_one_two_three'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background_img = null;
        target.step_img_one_two = null;
        target.step_img_one_two_three = null;
    }
}
