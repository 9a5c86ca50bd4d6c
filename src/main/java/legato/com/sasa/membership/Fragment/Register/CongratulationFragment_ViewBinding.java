/*
 * Connects the eight view fields of CongratulationFragment to views found by id in the inflated
 * layout, and clears them again on unbind. The instance is created through ButterKnife.bind in the
 * fragment. findRequiredViewAsType throws, naming the field in its message, if an id is missing or
 * the view has another type.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import me.grantland.widget.AutofitTextView;

import pl.tajchert.waitingdots.DotsTextView;

public class CongratulationFragment_ViewBinding implements Unbinder {
  private CongratulationFragment target;

  @UiThread
  public CongratulationFragment_ViewBinding(CongratulationFragment target, View source) {
    this.target = target;

    target.dotsTextView = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dotsTextView'", DotsTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'title'", TextView.class);
    target.cong_title = Utils.findRequiredViewAsType(source, R.id.cong_title, "field 'cong_title'", TextView.class);
    target.sasa_member = Utils.findRequiredViewAsType(source, R.id.sasa_member, "field 'sasa_member'", AutofitTextView.class);
    target.cong_root_rl = Utils.findRequiredViewAsType(source, R.id.cong_root_rl, "field 'cong_root_rl'", RelativeLayout.class);
    target.flower_pink = Utils.findRequiredViewAsType(source, R.id.flower_pink, "field 'flower_pink'", ImageView.class);
    target.sasa_img = Utils.findRequiredViewAsType(source, R.id.sasa_img, "field 'sasa_img'", ImageView.class);
    target.loading_rl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'loading_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CongratulationFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast. Nulling the fields drops the
    // fragment's references to views of a layout that is going away.
    this.target = null;

    target.dotsTextView = null;
    target.title = null;
    target.cong_title = null;
    target.sasa_member = null;
    target.cong_root_rl = null;
    target.flower_pink = null;
    target.sasa_img = null;
    target.loading_rl = null;
  }
}
