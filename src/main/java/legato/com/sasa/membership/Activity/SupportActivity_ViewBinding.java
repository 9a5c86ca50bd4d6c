/*
 * Connects SupportActivity to its layout. The constructor looks up each view by id and stores it
 * in the activity's matching field, and it hooks the three language labels to the activity's click
 * handlers. The label views are also kept in this object so that unbind can detach their listeners
 * after the activity's fields are cleared. Unbinding nulls every field and listener, and a second
 * unbind throws.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SupportActivity_ViewBinding implements Unbinder {
    private SupportActivity target;

    /**
     * Held apart from target's fields because unbind nulls those first and still needs these
     * references to remove the listeners.
     */
    private View textTraditionalChineseView;
    private View textSimpleChineseView;
    private View textEnglishView;

    @UiThread
    public SupportActivity_ViewBinding(final SupportActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field (the description string) when the
        // id is missing or the view has another type, so the layout and the field types must stay
        // in step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.language_setting_container = Utils.findRequiredViewAsType(source, R.id.language_setting_container, "field 'language_setting_container'", LinearLayout.class);
        target.message_container = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'message_container'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.text_tranditional_chinese, "field 'textTraditionalChinese' and method 'onClickTradChinese'");
        target.textTraditionalChinese = Utils.castView(view, R.id.text_tranditional_chinese, "field 'textTraditionalChinese'", TextView.class);
        textTraditionalChineseView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap cannot run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTradChinese();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_simple_chinese, "field 'textSimpleChinese' and method 'onClickSimpChinese'");
        target.textSimpleChinese = Utils.castView(view, R.id.text_simple_chinese, "field 'textSimpleChinese'", TextView.class);
        textSimpleChineseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other two handlers, onClickSimpChinese takes the clicked view as an
                // argument.
                target.onClickSimpChinese(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_english, "field 'textEnglish' and method 'onClickEng'");
        target.textEnglish = Utils.castView(view, R.id.text_english, "field 'textEnglish'", TextView.class);
        textEnglishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEng();
            }
        });
        target.message_body = Utils.findRequiredViewAsType(source, R.id.message_body, "field 'message_body'", HtmlTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupportActivity target = this.target;
        // Guards against unbinding twice. target is cleared before the fields, so the binding
        // counts as released from that point on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.language_setting_container = null;
        target.message_container = null;
        target.textTraditionalChinese = null;
        target.textSimpleChinese = null;
        target.textEnglish = null;
        target.message_body = null;

        textTraditionalChineseView.setOnClickListener(null);
        textTraditionalChineseView = null;
        textSimpleChineseView.setOnClickListener(null);
        textSimpleChineseView = null;
        textEnglishView.setOnClickListener(null);
        textEnglishView = null;
    }
}
