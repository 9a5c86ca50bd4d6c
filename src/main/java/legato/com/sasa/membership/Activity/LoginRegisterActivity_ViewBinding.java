/*
 * Binds LoginRegisterActivity's toolbar, white toolbar overlay, layout and back image from the
 * given root view, and clears all four fields on unbind. Every id must exist under source with a
 * matching type, or the constructor fails. unbind throws if it is called a second time.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
    private LoginRegisterActivity target;

    @UiThread
    public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView is used without a type check because the field is declared as a plain
        // View.
        target.mToolbarWhite = Utils.findRequiredView(source, R.id.toolbar_white, "field 'mToolbarWhite'");
        target.loginR_ll = Utils.findRequiredViewAsType(source, R.id.loginR_ll, "field 'loginR_ll'", LinearLayout.class);
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginRegisterActivity target = this.target;
        // The stored target is null once unbind has run, and that is what makes a repeated call
        // throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mToolbarWhite = null;
        target.loginR_ll = null;
        target.imageBack = null;
    }
}
