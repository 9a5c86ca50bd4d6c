/*
 * Connects a BindVipCardAdapter.BindCardViewHolder to the seven views of its card row, and later
 * releases them. The constructor finds each view by id in source and assigns it to the matching
 * holder field. unbind nulls those fields and the stored holder, so a second unbind is refused.
 */
package legato.com.sasa.membership.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class BindVipCardAdapter$BindCardViewHolder_ViewBinding implements Unbinder {
  private BindVipCardAdapter.BindCardViewHolder target;

  @UiThread
  public BindVipCardAdapter$BindCardViewHolder_ViewBinding(BindVipCardAdapter.BindCardViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw, naming the field, when the id is absent or the view has another class.
    target.mLlVipCard = Utils.findRequiredViewAsType(source, R.id.ll_vip_card, "field 'mLlVipCard'", LinearLayout.class);
    target.mCbVipSelect = Utils.findRequiredViewAsType(source, R.id.cb_vip_select, "field 'mCbVipSelect'", CheckBox.class);
    target.mTvVipCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_number, "field 'mTvVipCardNumber'", TextView.class);
    target.mTvBonusPoint = Utils.findRequiredViewAsType(source, R.id.tv_bonuspoint, "field 'mTvBonusPoint'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // mUnderLine and mBtnClick are kept as plain Views, so any view type with these ids passes.
    target.mUnderLine = Utils.findRequiredView(source, R.id.v_underline, "field 'mUnderLine'");
    target.mBtnClick = Utils.findRequiredView(source, R.id.btn_click, "field 'mBtnClick'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindVipCardAdapter.BindCardViewHolder target = this.target;
    // target becomes null after the first unbind, so a repeated call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlVipCard = null;
    target.mCbVipSelect = null;
    target.mTvVipCardNumber = null;
    target.mTvBonusPoint = null;
    target.mTvDate = null;
    target.mUnderLine = null;
    target.mBtnClick = null;
  }
}
