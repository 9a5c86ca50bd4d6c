/*
 * Fills the view fields of a BasicInfoStepView holder from a step-indicator layout;
 * BasicInfoFragment binds it against its basic_step layout each time an animation starts. The two
 * line views stay plain View, the step icons are cast to ImageView, and each step's count and
 * caption are cast to TextView. unbind nulls all eleven fields and refuses to run twice.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class BasicInfoFragment$BasicInfoStepView_ViewBinding implements Unbinder {
  private BasicInfoFragment.BasicInfoStepView target;

  @UiThread
  public BasicInfoFragment$BasicInfoStepView_ViewBinding(BasicInfoFragment.BasicInfoStepView target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source, so the layout
    // passed in must hold all three steps even when the fragment later hides step two.
    target.mStepOneLine = Utils.findRequiredView(source, R.id.step_one_line, "field 'mStepOneLine'");
    target.mStepTwoLine = Utils.findRequiredView(source, R.id.step_two_line, "field 'mStepTwoLine'");
    target.mStepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'mStepOne'", ImageView.class);
    target.mStepOneCount = Utils.findRequiredViewAsType(source, R.id.step_one_count, "field 'mStepOneCount'", TextView.class);
    target.mStepOneText = Utils.findRequiredViewAsType(source, R.id.step_one_text, "field 'mStepOneText'", TextView.class);
    target.mStepTwo = Utils.findRequiredViewAsType(source, R.id.step_two, "field 'mStepTwo'", ImageView.class);
    target.mStepTwoCount = Utils.findRequiredViewAsType(source, R.id.step_two_count, "field 'mStepTwoCount'", TextView.class);
    target.mStepTwoText = Utils.findRequiredViewAsType(source, R.id.step_two_text, "field 'mStepTwoText'", TextView.class);
    target.mStepThree = Utils.findRequiredViewAsType(source, R.id.step_three, "field 'mStepThree'", ImageView.class);
    target.mStepThreeCount = Utils.findRequiredViewAsType(source, R.id.step_three_count, "field 'mStepThreeCount'", TextView.class);
    target.mStepThreeText = Utils.findRequiredViewAsType(source, R.id.step_three_text, "field 'mStepThreeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInfoFragment.BasicInfoStepView target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepOneLine = null;
    target.mStepTwoLine = null;
    target.mStepOne = null;
    target.mStepOneCount = null;
    target.mStepOneText = null;
    target.mStepTwo = null;
    target.mStepTwoCount = null;
    target.mStepTwoText = null;
    target.mStepThree = null;
    target.mStepThreeCount = null;
    target.mStepThreeText = null;
  }
}
