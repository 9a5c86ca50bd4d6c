/*
 * Wires MoreFragment's layout to its fields and click handlers. The constructor finds the login
 * container and button as typed fields. It then attaches a debouncing click listener to each of
 * the seven buttons, forwarding to the matching fragment method. Each clicked view is also kept in
 * a field here so unbind can detach its listener later; unbind then clears both the fragment's
 * fields and these references.
 */
package legato.com.sasa.membership.Fragment.More;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class MoreFragment_ViewBinding implements Unbinder {
    private MoreFragment target;

    /**
     * One reference per clicked view; the buttons other than loginR are not stored on the
     * fragment, so without these unbind could not reach them.
     */
    private View viewLoginRegister;
    private View viewNewsPromotion;
    private View viewInbox;
    private View viewSetting;
    private View viewTutorial;
    private View viewSasaWeb;
    private View viewWeshop;

    @UiThread
    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        target.containerLoginRegister = Utils.findRequiredViewAsType(source, R.id.container_login, "field 'containerLoginRegister'", RelativeLayout.class);
        View view;
        // The login button is both a field and a click target, so it is found once as a plain
        // view, cast for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_login_register, "field 'loginR' and method 'goLogin'");
        target.loginR = Utils.castView(view, R.id.btn_login_register, "field 'loginR'", Button.class);
        viewLoginRegister = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goLogin();
            }
        });
        viewNewsPromotion = Utils.findRequiredView(source, R.id.btn_news_promotion, "method 'newsAndpromotion'");
        viewNewsPromotion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newsAndpromotion();
            }
        });
        viewInbox = Utils.findRequiredView(source, R.id.btn_inbox, "method 'inbox'");
        viewInbox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inbox();
            }
        });
        viewSetting = Utils.findRequiredView(source, R.id.btn_setting, "method 'setting'");
        viewSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setting();
            }
        });
        viewTutorial = Utils.findRequiredView(source, R.id.btn_tutorial, "method 'goTutorial'");
        viewTutorial.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goTutorial();
            }
        });
        viewSasaWeb = Utils.findRequiredView(source, R.id.btn_sasa_web, "method 'goSaSaWeb'");
        viewSasaWeb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSaSaWeb();
            }
        });
        viewWeshop = Utils.findRequiredView(source, R.id.btn_weshop, "method 'goSaSaShop'");
        viewWeshop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSaSaShop();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFragment target = this.target;
        // The target is cleared first, so a second call fails here instead of touching views that
        // are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLoginRegister = null;
        target.loginR = null;

        // Removing each listener drops its anonymous class's hold on the fragment, so the view no
        // longer keeps the fragment reachable.
        viewLoginRegister.setOnClickListener(null);
        viewLoginRegister = null;
        viewNewsPromotion.setOnClickListener(null);
        viewNewsPromotion = null;
        viewInbox.setOnClickListener(null);
        viewInbox = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewTutorial.setOnClickListener(null);
        viewTutorial = null;
        viewSasaWeb.setOnClickListener(null);
        viewSasaWeb = null;
        viewWeshop.setOnClickListener(null);
        viewWeshop = null;
    }
}
