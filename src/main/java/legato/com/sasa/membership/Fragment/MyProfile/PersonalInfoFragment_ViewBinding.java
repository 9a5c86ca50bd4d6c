/*
 * Connects a PersonalInfoFragment to the views of its inflated layout and later lets them go. The
 * constructor finds each required view by id in the source view, casts it and stores it in a field
 * of the target. It attaches debounced click listeners that forward to the target's handlers and
 * loads two string arrays from resources into the target. unbind reverses the view work: it clears
 * the target's view fields, then detaches every listener through the references this class keeps.
 * Construction is marked for the UI thread, and unbind may run only once per instance.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  /**
   * These eight fields each keep a view that received a click listener, so unbind can still remove
   * that listener after the target's own fields have been set to null.
   */
  private View viewBirthdayText;

  private View viewTextPromote;

  private View viewImgTick;

  private View viewPasswordChange;

  private View viewLogout;

  private View viewPhoneEdit;

  private View viewEditPhoneRl;

  private View viewRlBirthday;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, when the id is missing or the view has another type, so a layout lacking any of
    // these ids fails here at bind time.
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    View view;
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the same instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.birthday_text, "field 'birthday_text' and method 'showDatePicker'");
    target.birthday_text = Utils.castView(view, R.id.birthday_text, "field 'birthday_text'", TextView.class);
    viewBirthdayText = view;
    // DebouncingOnClickListener suppresses a click that follows another too quickly, then passes
    // the clicked view on to showDatePicker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker(p0);
      }
    });
    target.district_spinner = Utils.findRequiredViewAsType(source, R.id.district_spinner, "field 'district_spinner'", Spinner.class);
    // The sex_spinner field takes the view whose id is title_spinner, so the field name and the
    // layout id differ and the layout must keep that id.
    target.sex_spinner = Utils.findRequiredViewAsType(source, R.id.title_spinner, "field 'sex_spinner'", Spinner.class);
    target.region_spinner = Utils.findRequiredViewAsType(source, R.id.region_spinner, "field 'region_spinner'", Spinner.class);
    target.code_spinner = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'code_spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.text_promote, "field 'textPromotion' and method 'onClickTextPromote'");
    target.textPromotion = Utils.castView(view, R.id.text_promote, "field 'textPromotion'", TextView.class);
    viewTextPromote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextPromote();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tick, "field 'imgTick' and method 'onClickImageTick'");
    target.imgTick = Utils.castView(view, R.id.img_tick, "field 'imgTick'", ImageView.class);
    viewImgTick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageTick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_change, "field 'btn_password_change' and method 'onClickPasswordChangeDialog'");
    target.btn_password_change = Utils.castView(view, R.id.btn_password_change, "field 'btn_password_change'", Button.class);
    viewPasswordChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPasswordChangeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClickLogout'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_edit, "field 'phone_edit' and method 'changePhoneNumber'");
    target.phone_edit = Utils.castView(view, R.id.phone_edit, "field 'phone_edit'", TextView.class);
    viewPhoneEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneNumber();
      }
    });
    target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'email_edit'", EditText.class);
    // Both phone_edit and edit_phone_rl call changePhoneNumber, so a tap on either starts the same
    // handler; each keeps its own listener and its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.edit_phone_rl, "field 'edit_phone_rl' and method 'changePhoneNumber'");
    target.edit_phone_rl = Utils.castView(view, R.id.edit_phone_rl, "field 'edit_phone_rl'", RelativeLayout.class);
    viewEditPhoneRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneNumber();
      }
    });
    target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
    target.title_underline = Utils.findRequiredView(source, R.id.title_underline, "field 'title_underline'");
    target.mImgMobileVerify = Utils.findRequiredViewAsType(source, R.id.right_arrow_phone, "field 'mImgMobileVerify'", ImageView.class);
    // Like birthday_text, the rl_birthday row calls showDatePicker and passes whichever of the two
    // views was tapped.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'showDatePicker'");
    target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    viewRlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker(p0);
      }
    });
    // The title arrays are read through the source view's context, so they follow that context's
    // configuration at bind time; unbind leaves them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleList = res.getStringArray(R.array.title);
    target.mBocTitleList = res.getStringArray(R.array.boctitle);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field first makes a second call fail with
    // IllegalStateException instead of touching the views again.
    PersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_edit = null;
    target.birthday_text = null;
    target.district_spinner = null;
    target.sex_spinner = null;
    target.region_spinner = null;
    target.code_spinner = null;
    target.textPromotion = null;
    target.imgTick = null;
    target.btn_password_change = null;
    target.btn_logout = null;
    target.phone_edit = null;
    target.email_edit = null;
    target.edit_phone_rl = null;
    target.title_rl = null;
    target.title_underline = null;
    target.mImgMobileVerify = null;
    target.mRlBirthday = null;

    // Listeners are removed through this binder's own references because the target's fields are
    // already null; this also drops each anonymous listener's hold on target.
    viewBirthdayText.setOnClickListener(null);
    viewBirthdayText = null;
    viewTextPromote.setOnClickListener(null);
    viewTextPromote = null;
    viewImgTick.setOnClickListener(null);
    viewImgTick = null;
    viewPasswordChange.setOnClickListener(null);
    viewPasswordChange = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewPhoneEdit.setOnClickListener(null);
    viewPhoneEdit = null;
    viewEditPhoneRl.setOnClickListener(null);
    viewEditPhoneRl = null;
    viewRlBirthday.setOnClickListener(null);
    viewRlBirthday = null;
  }
}
