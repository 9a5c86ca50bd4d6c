/*
 * Routes clicks on SubRegisterFragment's new-user, VIP-user and btn_boc_user buttons to
 * NewUserOnClick, VipUserOnClick and BocUserOnClick through debouncing listeners. No view fields
 * are set on the fragment; only the three buttons are kept here so that unbind can remove their
 * listeners.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class SubRegisterFragment_ViewBinding implements Unbinder {
  private SubRegisterFragment target;

  private View newUserView;

  private View vipUserView;

  private View bocUserView;

  @UiThread
  public SubRegisterFragment_ViewBinding(final SubRegisterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_new_user, "method 'NewUserOnClick'");
    newUserView = view;
    // The listener captures the final target parameter rather than the field, so clicks still
    // reach the fragment until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.NewUserOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip_user, "method 'VipUserOnClick'");
    vipUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.VipUserOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_boc_user, "method 'BocUserOnClick'");
    bocUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BocUserOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works only once; a second call throws because target is already cleared. Only listeners are
    // removed, since this fragment has no bound fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    newUserView.setOnClickListener(null);
    newUserView = null;
    vipUserView.setOnClickListener(null);
    vipUserView = null;
    bocUserView.setOnClickListener(null);
    bocUserView = null;
  }
}
