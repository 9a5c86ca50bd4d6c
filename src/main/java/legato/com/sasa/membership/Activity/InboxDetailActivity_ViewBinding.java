/*
 * Connects InboxDetailActivity's four view fields to views found under the given root, and clears
 * them again on unbind. The constructor must run after the layout containing these ids has been
 * set. unbind may be called only once per instance.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class InboxDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are active. Setting it to null in unbind marks them as cleared.
     */
    private InboxDetailActivity target;

    @UiThread
    public InboxDetailActivity_ViewBinding(InboxDetailActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails when no view with this id exists under source
        // or when the view is not of the stated type. The quoted field name appears in that
        // failure message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.inboxDetailTitle = Utils.findRequiredViewAsType(source, R.id.text_inbox_detail_title, "field 'inboxDetailTitle'", TextView.class);
        target.inboxDetailDateTime = Utils.findRequiredViewAsType(source, R.id.text_inbox_detail_date_time, "field 'inboxDetailDateTime'", TextView.class);
        target.inboxDetailBody = Utils.findRequiredViewAsType(source, R.id.text_inbox_detail_body, "field 'inboxDetailBody'", HtmlTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InboxDetailActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so any later unbind attempt hits
        // the check above.
        this.target = null;

        target.toolbar = null;
        target.inboxDetailTitle = null;
        target.inboxDetailDateTime = null;
        target.inboxDetailBody = null;
    }
}
