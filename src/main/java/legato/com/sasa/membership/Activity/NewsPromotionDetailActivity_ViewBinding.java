/*
 * Finds the eight views that NewsPromotionDetailActivity declares with @BindView inside the source
 * view and assigns them to its fields. Each lookup checks that the view is present and of the
 * right type. unbind() nulls every field so the activity keeps no view references, and it may run
 * only once.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.rd.PageIndicatorView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NewsPromotionDetailActivity_ViewBinding implements Unbinder {
  private NewsPromotionDetailActivity target;

  @UiThread
  public NewsPromotionDetailActivity_ViewBinding(NewsPromotionDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type. A layout change
    // therefore fails at bind time instead of surfacing later as a null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'date'", TextView.class);
    target.msgBody = Utils.findRequiredViewAsType(source, R.id.html_text_msg_body, "field 'msgBody'", HtmlTextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicator'", PageIndicatorView.class);
    target.viewPagerContainer = Utils.findRequiredViewAsType(source, R.id.view_pager_container, "field 'viewPagerContainer'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPromotionDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind() fails here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.date = null;
    target.msgBody = null;
    target.mPager = null;
    target.pageIndicator = null;
    target.viewPagerContainer = null;
    target.contentLayout = null;
  }
}
