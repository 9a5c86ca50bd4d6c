/*
 * Connects a BocCardFragment to its layout. The next button, the code field and the NumberRow are
 * found by id and assigned to the fragment. Next clicks go to onViewClicked, and every text change
 * in the code field goes to afterCodeChanged. The button, the field and the watcher are kept here
 * so that unbind can remove exactly the listeners this object added; a second unbind throws.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CustomView.NumberRow;

public class BocCardFragment_ViewBinding implements Unbinder {
  private BocCardFragment target;

  private View btnNextView;
  private View edtCodeView;
  /**
   * Kept so unbind can pass this exact instance to removeTextChangedListener, which removes only
   * the object that was added.
   */
  private TextWatcher codeWatcher;

  @UiThread
  public BocCardFragment_ViewBinding(final BocCardFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_boc_code, "field 'edtBocCode' and method 'afterCodeChanged'");
    target.edtBocCode = Utils.castView(view, R.id.edt_boc_code, "field 'edtBocCode'", EditText.class);
    edtCodeView = view;
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fragment is called from onTextChanged, after the characters have been replaced.
        // castParam narrows the CharSequence to the Editable that an EditText holds.
        target.afterCodeChanged(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterCodeChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
    // NumberRow only receives calls from the fragment and gets no listener, so unbind just nulls
    // the field.
    target.number_row = Utils.findRequiredViewAsType(source, R.id.number_row, "field 'number_row'", NumberRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BocCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.edtBocCode = null;
    target.number_row = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ((TextView) edtCodeView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    edtCodeView = null;
  }
}
