/*
 * Fills Tutorial_Activity's view fields from its layout and routes taps on the login button and on
 * the black cross to clickLogin and skipTutorial. The clickable views are kept here so that unbind
 * can remove their listeners after nulling the activity's fields.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.rd.PageIndicatorView;

public class Tutorial_Activity_ViewBinding implements Unbinder {
    private Tutorial_Activity target;

    private View loginView;
    /**
     * The black cross has no field in the activity, only a handler, so this is the only reference
     * to it.
     */
    private View blackCrossView;

    @UiThread
    public Tutorial_Activity_ViewBinding(final Tutorial_Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'login' and method 'clickLogin'");
        target.login = Utils.castView(view, R.id.btn_login, "field 'login'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogin();
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
        target.pageIndicatorView_inside = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView_inside, "field 'pageIndicatorView_inside'", PageIndicatorView.class);
        target.button_ll = Utils.findRequiredViewAsType(source, R.id.button_ll, "field 'button_ll'", LinearLayout.class);
        // The description names only the method because no field is bound to this id. The lookup
        // still throws if the id is absent.
        view = Utils.findRequiredView(source, R.id.black_cross, "method 'skipTutorial'");
        blackCrossView = view;
        // Debouncing stops a quick double tap from running skipTutorial twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipTutorial();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Tutorial_Activity target = this.target;
        // Rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login = null;
        target.viewpager = null;
        target.pageIndicatorView = null;
        target.pageIndicatorView_inside = null;
        target.button_ll = null;

        // Detaching goes through the views held here, because the activity's fields are already
        // null at this point.
        loginView.setOnClickListener(null);
        loginView = null;
        blackCrossView.setOnClickListener(null);
        blackCrossView = null;
    }
}
