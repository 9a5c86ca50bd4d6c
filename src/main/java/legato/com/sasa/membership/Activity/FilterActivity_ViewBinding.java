/*
 * Connects the filter screen's close control to closeFilter through a debouncing click listener,
 * and keeps that view so unbind can remove the listener. A second unbind throws because the target
 * has already been cleared.
 */
package legato.com.sasa.membership.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View filterCloseView;

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filter_cl, "method 'closeFilter'");
    filterCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener stops any later click from calling closeFilter on an activity that
    // has been unbound.
    filterCloseView.setOnClickListener(null);
    filterCloseView = null;
  }
}
