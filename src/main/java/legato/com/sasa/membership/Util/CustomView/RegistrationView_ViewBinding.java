/*
 * Binds a RegistrationView's fields to the views inside a source layout, wires the password, name
 * and email edits to the target's onTextChange, the eye checkbox to setShowPassword and the
 * birthday text to setBirthday, then loads four string arrays from resources. The constructor does
 * every lookup in one pass, and a required id that is missing or has the wrong type makes Utils
 * throw with the quoted field description in the message. Views that received listeners are kept
 * in fields so unbind can detach exactly those listeners later. unbind may run only once; a second
 * call throws.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

public class RegistrationView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that null as its already-cleared
     * check.
     */
    private RegistrationView target;

    /**
     * Each listened-to view is stored next to the listener instance registered on it, because
     * removeTextChangedListener needs that same TextWatcher object; a newly created watcher would
     * remove nothing.
     */
    private View editPasswordView;
    private TextWatcher editPasswordWatcher;
    private View checkBoxEyeView;
    private View editNameView;
    private TextWatcher editNameWatcher;
    private View textBirthdayView;
    private View editEmailView;
    private TextWatcher editEmailWatcher;

    @UiThread
    public RegistrationView_ViewBinding(final RegistrationView target, View source) {
        this.target = target;

        View view;
        // The quoted description is only used to build the exception message when the id is absent
        // or the cast fails.
        target.mRootPassword = Utils.findRequiredViewAsType(source, R.id.root_password, "field 'mRootPassword'", RelativeLayout.class);
        target.mStarPassword = Utils.findRequiredViewAsType(source, R.id.star_pwd, "field 'mStarPassword'", ImageView.class);
        // Looked up and cast in two steps because the same view is both assigned to a field and
        // given a listener, so the description names both.
        view = Utils.findRequiredView(source, R.id.edit_pwd, "field 'mEditPassword' and method 'onTextChange'");
        target.mEditPassword = Utils.castView(view, R.id.edit_pwd, "field 'mEditPassword'", EditText.class);
        editPasswordView = view;
        // Only onTextChanged forwards, and it passes the whole current text p1, not the changed
        // range; the start, before and count arguments are dropped.
        editPasswordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                // The name and email watchers call this same method with only the text, so
                // onTextChange cannot tell from its argument which edit changed.
                target.onTextChange(p1);
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

            }

            @Override
            public void afterTextChanged(Editable p1) {

            }
        };
        ((TextView) view).addTextChangedListener(editPasswordWatcher);
        view = Utils.findRequiredView(source, R.id.right_arrow_pwd, "field 'mCheckBoxEye' and method 'setShowPassword'");
        target.mCheckBoxEye = Utils.castView(view, R.id.right_arrow_pwd, "field 'mCheckBoxEye'", CheckBox.class);
        checkBoxEyeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p1, boolean p2) {
                target.setShowPassword(p1, p2);
            }
        });
        target.mRootPhone = Utils.findRequiredViewAsType(source, R.id.root_phone, "field 'mRootPhone'", RelativeLayout.class);
        target.mStarPhone = Utils.findRequiredViewAsType(source, R.id.star_phone, "field 'mStarPhone'", ImageView.class);
        target.mImgPhoneVerify = Utils.findRequiredViewAsType(source, R.id.right_arrow_phone, "field 'mImgPhoneVerify'", ImageView.class);
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mEditPhone'", EditText.class);
        target.mSpinnerCode = Utils.findRequiredViewAsType(source, R.id.code_spinner, "field 'mSpinnerCode'", CustomSpinner.class);
        target.mDownArrow = Utils.findRequiredViewAsType(source, R.id.down_arrow, "field 'mDownArrow'", ImageView.class);
        target.mRootTitle = Utils.findRequiredViewAsType(source, R.id.root_title, "field 'mRootTitle'", RelativeLayout.class);
        target.mStarTitle = Utils.findRequiredViewAsType(source, R.id.star_title, "field 'mStarTitle'", ImageView.class);
        target.mSpinnerTitle = Utils.findRequiredViewAsType(source, R.id.title_spinner, "field 'mSpinnerTitle'", CustomSpinner.class);
        target.mImgArrowTitle = Utils.findRequiredViewAsType(source, R.id.right_arrow_title, "field 'mImgArrowTitle'", ImageView.class);
        target.mRootName = Utils.findRequiredViewAsType(source, R.id.root_name, "field 'mRootName'", RelativeLayout.class);
        target.mStarName = Utils.findRequiredViewAsType(source, R.id.star_name, "field 'mStarName'", ImageView.class);
        // Same field-plus-listener pattern as the password edit, again routed to onTextChange.
        view = Utils.findRequiredView(source, R.id.name_edit, "field 'mEditName' and method 'onTextChange'");
        target.mEditName = Utils.castView(view, R.id.name_edit, "field 'mEditName'", EditText.class);
        editNameView = view;
        editNameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChange(p1);
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

            }

            @Override
            public void afterTextChanged(Editable p1) {

            }
        };
        ((TextView) view).addTextChangedListener(editNameWatcher);
        target.mImgArrowName = Utils.findRequiredViewAsType(source, R.id.right_arrow_name, "field 'mImgArrowName'", ImageView.class);
        target.mRootBirthday = Utils.findRequiredViewAsType(source, R.id.root_birthday, "field 'mRootBirthday'", RelativeLayout.class);
        target.mStarBirthday = Utils.findRequiredViewAsType(source, R.id.star_birthday, "field 'mStarBirthday'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.birthday_text, "field 'mTextBirthday' and method 'setBirthday'");
        target.mTextBirthday = Utils.castView(view, R.id.birthday_text, "field 'mTextBirthday'", TextView.class);
        textBirthdayView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a quick double tap calls setBirthday once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam converts the clicked View to setBirthday's parameter type; the names
                // and indices are only used in the error message if that cast fails.
                target.setBirthday(Utils.castParam(p0, "doClick", 0, "setBirthday", 0));
            }
        });
        target.mImgArrowBirthday = Utils.findRequiredViewAsType(source, R.id.right_arrow_birthday, "field 'mImgArrowBirthday'", ImageView.class);
        target.mRootCountry = Utils.findRequiredViewAsType(source, R.id.root_country, "field 'mRootCountry'", RelativeLayout.class);
        target.mStarCountry = Utils.findRequiredViewAsType(source, R.id.star_country, "field 'mStarCountry'", ImageView.class);
        target.mSpinnerCountry = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'mSpinnerCountry'", CustomSpinner.class);
        target.mImgArrowCountry = Utils.findRequiredViewAsType(source, R.id.right_arrow_country, "field 'mImgArrowCountry'", ImageView.class);
        target.mRootRegion = Utils.findRequiredViewAsType(source, R.id.root_region, "field 'mRootRegion'", RelativeLayout.class);
        target.mStarRegion = Utils.findRequiredViewAsType(source, R.id.star_region, "field 'mStarRegion'", ImageView.class);
        target.mSpinnerRegion = Utils.findRequiredViewAsType(source, R.id.region_spinner, "field 'mSpinnerRegion'", CustomSpinner.class);
        target.mImgArrowRegion = Utils.findRequiredViewAsType(source, R.id.right_arrow_region, "field 'mImgArrowRegion'", ImageView.class);
        target.mRootEmail = Utils.findRequiredViewAsType(source, R.id.root_email, "field 'mRootEmail'", RelativeLayout.class);
        target.mStarEmail = Utils.findRequiredViewAsType(source, R.id.star_email, "field 'mStarEmail'", ImageView.class);
        // Third edit routed to onTextChange; unbind removes its watcher as well.
        view = Utils.findRequiredView(source, R.id.email_edit, "field 'mEditEmail' and method 'onTextChange'");
        target.mEditEmail = Utils.castView(view, R.id.email_edit, "field 'mEditEmail'", EditText.class);
        editEmailView = view;
        editEmailWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChange(p1);
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

            }

            @Override
            public void afterTextChanged(Editable p1) {

            }
        };
        ((TextView) view).addTextChangedListener(editEmailWatcher);
        target.mImgArrowEmail = Utils.findRequiredViewAsType(source, R.id.right_arrow_email, "field 'mImgArrowEmail'", ImageView.class);

        // The arrays are read through the source view's context, so they follow that context's
        // current resource configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mTitleList = res.getStringArray(R.array.title);
        target.mBocTitleList = res.getStringArray(R.array.boctitle);
        target.mCountryCodeList = res.getStringArray(R.array.country_code);
        target.mSelectCountryCodeList = res.getStringArray(R.array.select_country_code);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistrationView target = this.target;
        // Reading and nulling target first makes a repeated unbind fail at once instead of running
        // the teardown twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound view fields are cleared; the four string arrays stay assigned on the
        // target.
        target.mRootPassword = null;
        target.mStarPassword = null;
        target.mEditPassword = null;
        target.mCheckBoxEye = null;
        target.mRootPhone = null;
        target.mStarPhone = null;
        target.mImgPhoneVerify = null;
        target.mEditPhone = null;
        target.mSpinnerCode = null;
        target.mDownArrow = null;
        target.mRootTitle = null;
        target.mStarTitle = null;
        target.mSpinnerTitle = null;
        target.mImgArrowTitle = null;
        target.mRootName = null;
        target.mStarName = null;
        target.mEditName = null;
        target.mImgArrowName = null;
        target.mRootBirthday = null;
        target.mStarBirthday = null;
        target.mTextBirthday = null;
        target.mImgArrowBirthday = null;
        target.mRootCountry = null;
        target.mStarCountry = null;
        target.mSpinnerCountry = null;
        target.mImgArrowCountry = null;
        target.mRootRegion = null;
        target.mStarRegion = null;
        target.mSpinnerRegion = null;
        target.mImgArrowRegion = null;
        target.mRootEmail = null;
        target.mStarEmail = null;
        target.mEditEmail = null;
        target.mImgArrowEmail = null;

        ((TextView) editPasswordView).removeTextChangedListener(editPasswordWatcher);
        editPasswordWatcher = null;
        editPasswordView = null;
        ((CompoundButton) checkBoxEyeView).setOnCheckedChangeListener(null);
        checkBoxEyeView = null;
        ((TextView) editNameView).removeTextChangedListener(editNameWatcher);
        editNameWatcher = null;
        editNameView = null;
        // Clears the debounced click listener, which holds a reference to the target.
        textBirthdayView.setOnClickListener(null);
        textBirthdayView = null;
        ((TextView) editEmailView).removeTextChangedListener(editEmailWatcher);
        editEmailWatcher = null;
        editEmailView = null;
    }
}
