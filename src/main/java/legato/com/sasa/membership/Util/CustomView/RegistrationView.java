/*
 * Shows a registration form built from an inflated user-info layout and edits a Registration model
 * through it. A caller passes the model with setRegistration, which copies area code, country,
 * district, gender and birthday into working fields. It then calls refresh to build the spinners
 * and fill the text fields, and then one of the four setup methods to choose password visibility
 * and which required-field stars stay shown. Spinner picks, text edits and birthday choices update
 * the working fields and send the result of isFormValid to the validity listener.
 * getRegistrationData writes the edited values back into the same model and returns it.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Adapter.TextArrayAdapter;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Model.District;
import legato.com.sasa.membership.Model.Region;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.callback.BooleanCallback;
import legato.com.sasa.membership.Util.callback.StringCallback;
import legato.com.sasa.membership.Util.filter.AlphanumericFilter;
import legato.com.sasa.membership.database.DatabaseHelper;

public class RegistrationView extends LinearLayout {
    /**
     * The title spinner uses mBocTitleList when the title star is hidden and mTitleList when it is
     * shown; the gender mapping in setupTitleSpinner depends on that choice.
     */
    @BindArray(R.array.boctitle) String[] mBocTitleList;
    @BindArray(R.array.title) String[] mTitleList;
    /**
     * These two arrays are indexed by the same code-spinner position: the first supplies the shown
     * labels, and entries of the second are parsed into areaCode once any "+" is removed.
     */
    @BindArray(R.array.country_code) String[] mCountryCodeList;
    @BindArray(R.array.select_country_code) String[] mSelectCountryCodeList;

    @BindView(R.id.name_edit) EditText mEditName;
    @BindView(R.id.edit_pwd) EditText mEditPassword;
    @BindView(R.id.email_edit) EditText mEditEmail;
    @BindView(R.id.phone_edit) EditText mEditPhone;
    @BindView(R.id.birthday_text) TextView mTextBirthday;

    @BindView(R.id.country_spinner) CustomSpinner mSpinnerCountry;
    @BindView(R.id.region_spinner) CustomSpinner mSpinnerRegion;
    @BindView(R.id.title_spinner) CustomSpinner mSpinnerTitle;
    @BindView(R.id.code_spinner) CustomSpinner mSpinnerCode;

    @BindView(R.id.right_arrow_name) ImageView mImgArrowName;
    @BindView(R.id.right_arrow_country) ImageView mImgArrowCountry;
    @BindView(R.id.right_arrow_email) ImageView mImgArrowEmail;
    @BindView(R.id.right_arrow_title) ImageView mImgArrowTitle;
    @BindView(R.id.right_arrow_phone) ImageView mImgPhoneVerify;
    @BindView(R.id.right_arrow_region) ImageView mImgArrowRegion;
    @BindView(R.id.right_arrow_birthday) ImageView mImgArrowBirthday;

    @BindView(R.id.right_arrow_pwd) CheckBox mCheckBoxEye;
    @BindView(R.id.down_arrow) ImageView mDownArrow;

    @BindView(R.id.root_name) RelativeLayout mRootName;
    @BindView(R.id.root_password) RelativeLayout mRootPassword;
    @BindView(R.id.root_title) RelativeLayout mRootTitle;
    @BindView(R.id.root_country) RelativeLayout mRootCountry;
    @BindView(R.id.root_region) RelativeLayout mRootRegion;
    @BindView(R.id.root_birthday) RelativeLayout mRootBirthday;
    @BindView(R.id.root_email) RelativeLayout mRootEmail;
    @BindView(R.id.root_phone) RelativeLayout mRootPhone;

    /**
     * Star visibility works as the required-field flag: isFormValid checks a field only when its
     * star is VISIBLE, and setupTitleSpinner reads mStarTitle to pick its list.
     */
    @BindView(R.id.star_pwd) ImageView mStarPassword;
    @BindView(R.id.star_title) ImageView mStarTitle;
    @BindView(R.id.star_phone) ImageView mStarPhone;
    @BindView(R.id.star_name) ImageView mStarName;
    @BindView(R.id.star_email) ImageView mStarEmail;
    @BindView(R.id.star_country) ImageView mStarCountry;
    @BindView(R.id.star_region) ImageView mStarRegion;
    @BindView(R.id.star_birthday) ImageView mStarBirthday;

    /**
     * gender holds "", "M" or "F" and birthday holds the string from the date picker; both are
     * written back to the model only by getRegistrationData.
     */
    String gender, birthday;
    /**
     * phoneLength is the maximum number of digits the phone filter allows, and it changes with the
     * selected area code.
     */
    int phoneLength=8, areaCode, countryId, districtId;
    Registration registration;

    TextArrayAdapter codeAdapter;
    ArrayAdapter<Region> countryAdapter;
    ArrayAdapter<District> regionAdapter;
    ArrayAdapter<String> titleAdapter;

    ArrayList<Region> countries;
    ArrayList<District> regions;

    /**
     * Stays true until the first code-spinner callback, so the programmatic selection from
     * setupCodeSpinner does not clear a stored phone number.
     */
    boolean isInitialCodeSelect=true;

    Context context;

    BooleanCallback validityListener;


    /**
     * Working fields get defaults (area code 852, ids 0, empty strings) before the layout is
     * inflated; the styled attributes are obtained and recycled without any value being read.
     */
    public RegistrationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        areaCode=852;
        countryId = districtId=0;
        gender = birthday="";
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RegistrationForm, 0, 0);
        this.context = context;
        typedArray.recycle();
        initView();
    }

    private void initView(){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true makes the layout's children children of this
        // LinearLayout, and ButterKnife must bind after inflation so the annotated views are
        // non-null.
        View view = layoutInflater.inflate(R.layout.user_info, this, true);
        ButterKnife.bind(this, view);
        // A blank Registration lets refresh and the getters run before setRegistration is called.
        registration= new Registration();
    }

    /**
     * Only these five values are copied into working fields; name, email, phone and password are
     * read straight from the model when the views are refreshed.
     */
    private void loadFromRegistration(){
        this.areaCode = registration.getArea_code();
        this.countryId = registration.getCountry();
        this.districtId = registration.getDistrict();
        this.gender = registration.getGender();
        this.birthday = registration.getBirthday();
    }

    /**
     * Spinners are built before the text fields, so the phone filter set at the end uses the
     * phoneLength current at that moment; the code-spinner callback resets it again when it fires.
     */
    private void setupAll(){
        setupSpinners();
        refreshFields();
    }

    private void refreshFields(){
        bindEditableFields();
        setupPasswordField();
        setupPhoneFilters();
    }

    private void bindEditableFields(){
        refreshName(true);
        refreshBirthday(true);
        refreshPhone(true);
        refreshEmail();
    }

    private void bindReadonlyFields(){
        refreshName(true);
        refreshBirthday(true);
        refreshPhone(true);
        refreshEmail();
    }

    /**
     * With disableEdit true the name can be edited only while the stored name is empty, for
     * example a stored name gives text_disable colour and a disabled field, while an empty one
     * stays white and enabled; with false it is always white and enabled.
     */
    private void refreshName(boolean disableEdit){
        mEditName.setText(registration.getName());
        mEditName.setTextColor(ContextCompat.getColor(
                context,
                disableEdit?
                    (CommonUtils.isStringEmpty(registration.getName())? R.color.white : R.color.text_disable) :
                    R.color.white
        ));
        mEditName.setEnabled(disableEdit?
                CommonUtils.isStringEmpty(registration.getName()) :
                true
        );
    }

    /**
     * Follows the same lock rule as the name, and also hides the birthday arrow once a birthday is
     * stored so the locked field offers no picker cue.
     */
    private void refreshBirthday(boolean disableEdit){
        mTextBirthday.setText(DateHelper.formatMonthDayShort(context, registration.getBirthday()));
        mTextBirthday.setTextColor(ContextCompat.getColor(
                context,
                disableEdit?
                        (CommonUtils.isStringEmpty(registration.getBirthday())? R.color.white : R.color.text_disable) :
                        R.color.white
        ));
        mTextBirthday.setEnabled(
                disableEdit?
                        CommonUtils.isStringEmpty(registration.getBirthday()) :
                        true
        );
        mImgArrowBirthday.setVisibility(
                disableEdit ?
                        CommonUtils.isStringEmpty(registration.getBirthday()) ?
                                VISIBLE : INVISIBLE :
                        VISIBLE
        );
    }

    private void refreshPhone(boolean disableEdit){
        // A stored number of 0 or less counts as none, so a number such as 91234567 locks the
        // phone field and the code spinner and hides the down arrow, while 0 leaves them all
        // enabled.
        String tempPhone = registration.getTempMobileNumber()>0? String.valueOf(registration.getTempMobileNumber()) : "";
        mEditPhone.setText(tempPhone);

        mEditPhone.setTextColor(ContextCompat.getColor(
                context,
                disableEdit?
                        (CommonUtils.isStringEmpty(tempPhone)? R.color.white : R.color.text_disable) :
                        R.color.white
        ));
        mEditPhone.setEnabled(disableEdit?
                CommonUtils.isStringEmpty(tempPhone) :
                true);
        mSpinnerCode.setEnabled(disableEdit?
                CommonUtils.isStringEmpty(tempPhone) :
                true);
        mDownArrow.setVisibility(disableEdit?
                CommonUtils.isStringEmpty(tempPhone) ?
                        VISIBLE : INVISIBLE :
                VISIBLE
        );
    }

    private void refreshEmail(){
        mEditEmail.setText(registration.getEmail());
    }

    /**
     * Password input keeps only characters accepted by AlphanumericFilter, is capped at 15
     * characters and is masked until the eye checkbox is ticked.
     */
    private void setupPasswordField(){
        mEditPassword.setFilters(new InputFilter[]{
                new AlphanumericFilter(),
                new InputFilter.LengthFilter(15)
        });
        mEditPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * The region list is built first from the stored country, and the country spinner's later
     * selection callback rebuilds it for the selected country.
     */
    private void setupSpinners(){
        setupTitleSpinner();
        setupRegionSpinner();
        setupCountrySpinner();
        setupCodeSpinner();
    }

    private void setupTitleSpinner(){
        // without the required mark the title list starts with an empty entry
        boolean hasNoAsterisk =  mStarTitle.getVisibility()==View.GONE;
        titleAdapter = new ArrayAdapter<String>(context, R.layout.spinner_layout, hasNoAsterisk?mBocTitleList:mTitleList);
        titleAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mSpinnerTitle.setAdapter(titleAdapter);
        mSpinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Captured when the listener is created, so the position-to-gender mapping matches the
            // list the adapter was given; the setup modes rebuild both after changing stars.
            boolean hasNoAsterisk =  mStarTitle.getVisibility()==View.GONE;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With the starless list position 0 means no gender, 1 "M" and 2 "F"; with the
                // starred list 0 is "M" and 1 "F". Any other position leaves gender unchanged.
                if(hasNoAsterisk) {
                    if (position == 0) gender = "";
                    else if (position == 1) gender = "M";
                    else if (position == 2) gender = "F";
                }else{
                    if(position==0) gender = "M";
                    else if(position==1) gender = "F";
                }
                notifyValidityChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        mSpinnerTitle.setSelection(registration.wGender(hasNoAsterisk));
    }

    private void setupRegionSpinner(){
        // The working countryId is used once a country is selected; while it is 0 the stored
        // country from the model selects the districts.
        regions = DatabaseHelper.getInstance(context).getDistricts(countryId==0? registration.getCountry() : countryId);
        regionAdapter = new ArrayAdapter<District>(context, R.layout.spinner_layout, regions);
        regionAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mSpinnerRegion.setAdapter(regionAdapter);
        mSpinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the working districtId changes; the model's district is updated in
                // getRegistrationData.
                districtId = regions.get(position).getId();
                notifyValidityChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void setupCountrySpinner(){
        countries = DatabaseHelper.getInstance(context).getRegions();
        countryAdapter = new ArrayAdapter<Region>(context, R.layout.spinner_layout, countries);
        countryAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mSpinnerCountry.setAdapter(countryAdapter);
        mSpinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing country replaces the region adapter and then selects the stored
                // district, falling back to the first district when the new list does not contain
                // it.
                countryId = countries.get(position).getId();
                setupRegionSpinner();
                mSpinnerRegion.setSelection(indexOfRegion(registration.getDistrict()));
                notifyValidityChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Positions come from the model's stored values, not from the working fields, so edits made in
     * the spinners are overwritten here.
     */
    private void restoreSelections(){
        mSpinnerTitle.setSelection(registration.wGender(false));
        mSpinnerCountry.setSelection(indexOfCountry(registration.getCountry()));
        mSpinnerRegion.setSelection(indexOfRegion(registration.getDistrict()));
    }

    /**
     * Linear scan that keeps the last matching index and returns 0 when nothing matches or the
     * list is empty, so an unknown id selects the first entry.
     */
    private int indexOfCountry(int countryId){
        int selection = 0;
        for(int i=0; i<countries.size(); i++){
            if(countries.get(i).getId() == countryId) selection = i;
        }
        return selection;
    }

    private int indexOfRegion(int districtId){
        int selection = 0;
        for(int i=0; i<regions.size(); i++){
            if(regions.get(i).getId() == districtId) selection = i;
        }
        return selection;
    }


    private void setupCodeSpinner(){
        String tempPhone = registration.getTempMobileNumber()>0? String.valueOf(registration.getTempMobileNumber()) : "";
        // The collapsed layout looks enabled only while no phone number is stored, which matches
        // the lock applied in refreshPhone.
        codeAdapter = new TextArrayAdapter(context, CommonUtils.isStringEmpty(tempPhone) ? R.layout.spinner_layout_enable : R.layout.spinner_layout_disable, mCountryCodeList, mSelectCountryCodeList);
        codeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mSpinnerCode.setAdapter(codeAdapter);
        mSpinnerCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 allow 8 digits and position 2 allows 11; any other position
                // keeps the previous length.
                switch (position){
                    case 0:
                    case 1:
                        phoneLength=8;
                        break;
                    case 2:
                        phoneLength=11;
                        break;
                }
                setupPhoneFilters();

                // the first selection comes from restoring the area code and keeps the stored number
                if(!isInitialCodeSelect){
                    // After the first selection, each change of code clears the typed number,
                    // because its length rule may no longer fit.
                    mEditPhone.setText("");
                }else isInitialCodeSelect=false;

                // Each select-list entry must reduce to an integer once "+" is removed, or
                // parseInt throws; for example "+853" gives 853.
                areaCode = Integer.parseInt(mSelectCountryCodeList[position].replace("+", ""));
                notifyValidityChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Maps the working area code to a spinner position (852 to 0, 853 to 1, 86 to 2); any
        // other code falls back to position 0.
        int index=0;
        switch (areaCode){
            case 852: index = 0; break;
            case 853: index = 1; break;
            case 86: index = 2; break;
        }
        mSpinnerCode.setSelection(index);

    }

    private void setupPhoneFilters(){
        // The digits filter keeps the field numeric, which getRegistrationData relies on when it
        // parses the number.
        mEditPhone.setFilters(new InputFilter[] {
                NumberRow.digitsFilter,  new InputFilter.LengthFilter(phoneLength)
        });
    }

    /**
     * Toggles the soft keyboard for the name field and then moves focus there.
     */
    public void focusName(){
        CommonUtils.toggleKeyboard(context, mEditName);
        mEditName.requestFocus();
    }

    /**
     * Each text change in the bound fields re-runs validation and informs the listener.
     */
    @OnTextChanged({2131296464, 2131296619, 2131296470})
    public void onTextChange(CharSequence s){
        notifyValidityChanged();
    }

    @OnClick(R.id.birthday_text)
    public void setBirthday(final TextView text){
        // The picker receives the text view, and only the callback's string reaches the birthday
        // field; validation reads the text view instead.
        DateHelper.showMonthDayPicker(context, text, new StringCallback() {
            @Override
            public void onString(String bday) {
                birthday = bday;
                notifyValidityChanged();
            }
        });
    }

    @OnCheckedChanged(R.id.right_arrow_pwd)
    public void setShowPassword(CompoundButton buttonView, boolean isChecked) {
        // A ticked box shows the password as plain text, and an unticked box masks it again.
        mEditPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Only copies state; views keep their old content until refresh or a setup method runs.
     */
    public RegistrationView setRegistration(Registration registration) {
        this.registration = registration;
        loadFromRegistration();
        return this;
    }

    public RegistrationView setValidityListener(BooleanCallback validityListener) {
        this.validityListener = validityListener;
        return this;
    }

    public void refresh(){
        setupAll();
    }

    /**
     * Reflects refreshName's rule: false once a stored name has locked the field.
     */
    public boolean isNameEditable(){
        return mEditName.isEnabled();
    }

    /**
     * Every setup mode sets password row visibility, hides some stars, rebinds fields, restores
     * spinner positions and updates the verified icon; the title spinner is rebuilt last so its
     * list and gender mapping follow the new title star.
     */
    public void setupBocNoPassword(){
        mRootPassword.setVisibility(View.GONE);
        hideAllStars();
        bindReadonlyFields();
        restoreSelections();
        updatePhoneVerifyIcon();
        setupTitleSpinner();
    }

    /**
     * Hides every star except phone and password, leaving those two required.
     */
    public void setupNonBocPassword(){
        mRootPassword.setVisibility(View.VISIBLE);
        hideStarsWithoutPhonePassword();
        bindEditableFields();
        restoreSelections();
        updatePhoneVerifyIcon();
        setupTitleSpinner();
    }

    /**
     * Leaves phone, password, name and birthday stars alone, and the title star too unless the
     * registration is BOC.
     */
    public void setupBocPassword(){
        mRootPassword.setVisibility(View.VISIBLE);
        hideBocStars();
        bindEditableFields();
        restoreSelections();
        updatePhoneVerifyIcon();
        setupTitleSpinner();
    }

    /**
     * Hides the password row, and leaves name and birthday stars, plus title for non-BOC, alone.
     */
    public void setupNonBocNoPassword(){
        mRootPassword.setVisibility(View.GONE);
        hideNonBocStars();
        bindReadonlyFields();
        restoreSelections();
        updatePhoneVerifyIcon();
        setupTitleSpinner();
    }

    /**
     * Checks run in a fixed order and stop at the first failure; only starred fields count, title
     * needs a gender unless the registration is BOC, and email, country and region are never
     * checked.
     */
    public boolean isFormValid(){
        boolean result=true;
        if( mStarPhone.getVisibility()==View.VISIBLE && CommonUtils.isStringEmpty(mEditPhone.getText().toString())) result=false;
        else if( mStarPassword.getVisibility()==View.VISIBLE && CommonUtils.isStringEmpty(mEditPassword.getText().toString())) result=false;
        else if( mStarName.getVisibility()==View.VISIBLE && CommonUtils.isStringEmpty(mEditName.getText().toString())) result=false;
        else if( mStarTitle.getVisibility()==View.VISIBLE
                && !registration.isBOC()
                && CommonUtils.isStringEmpty(gender))
            result=false;
        else if( mStarBirthday.getVisibility()==View.VISIBLE && CommonUtils.isStringEmpty(mTextBirthday.getText().toString())) result=false;
        return result;
    }

    public Registration getRegistrationData(){
        registration.setPassword(mEditPassword.getText().toString());
        registration.setName(mEditName.getText().toString());
        registration.setEmail(mEditEmail.getText().toString());
        // An empty field gives 0L, which refreshPhone later treats as no number; an 11-digit
        // number fits within a long.
        registration.setTempMobileNumber(CommonUtils.isStringEmpty(mEditPhone.getText().toString())?0L:Long.parseLong(mEditPhone.getText().toString()));
        // The chosen code is saved as the temporary area code, while the loaded value came from
        // getArea_code.
        registration.setTempAreaCode(areaCode);
        registration.setBirthday(birthday);
        registration.setGender(gender);
        registration.setDistrict(districtId);
        registration.setCountry(countryId);
        return registration;
    }

    public boolean isPasswordValid(){
        boolean result = true;
        // Only applies when the password row is shown; a rejected password shows a toast and
        // returns false.
        if(mRootPassword.getVisibility() != View.GONE && !CommonUtils.isPasswordValid(context, mEditPassword.getText().toString())){
            CommonUtils.showToast(context, context.getString(R.string.register_valid_password));
            result = false;
        }
        return result;
    }

    /**
     * Stars not hidden by one of these helpers keep whatever visibility they had before.
     */
    private void hideAllStars(){
        mStarTitle.setVisibility(View.GONE);
        mStarPhone.setVisibility(View.GONE);
        mStarPassword.setVisibility(View.GONE);
        mStarName.setVisibility(View.GONE);
        mStarCountry.setVisibility(View.GONE);
        mStarRegion.setVisibility(View.GONE);
        mStarBirthday.setVisibility(View.GONE);
        mStarEmail.setVisibility(View.GONE);
    }

    private void hideStarsWithoutPhonePassword(){
        mStarTitle.setVisibility(View.GONE);
        mStarName.setVisibility(View.GONE);
        mStarCountry.setVisibility(View.GONE);
        mStarRegion.setVisibility(View.GONE);
        mStarBirthday.setVisibility(View.GONE);
        mStarEmail.setVisibility(View.GONE);
    }

    /**
     * The title star is hidden only for BOC registrations, matching the isBOC exception in
     * isFormValid.
     */
    private void hideBocStars(){
        if(registration.isBOC()) mStarTitle.setVisibility(View.GONE);
        mStarCountry.setVisibility(View.GONE);
        mStarRegion.setVisibility(View.GONE);
        mStarEmail.setVisibility(View.GONE);
    }

    /**
     * Leaves name and birthday stars alone, and title too for non-BOC registrations.
     */
    private void hideNonBocStars(){
        if(registration.isBOC()) mStarTitle.setVisibility(View.GONE);
        mStarPhone.setVisibility(View.GONE);
        mStarPassword.setVisibility(View.GONE);
        mStarCountry.setVisibility(View.GONE);
        mStarRegion.setVisibility(View.GONE);
        mStarEmail.setVisibility(View.GONE);
    }

    /**
     * The icon is made INVISIBLE rather than GONE, so it still takes its space in the row.
     */
    private void updatePhoneVerifyIcon(){
        if(registration.isMobileVerified()) showPhoneVerifiedIcon();
        else hidePhoneVerifiedIcon();
    }

    private void hidePhoneVerifiedIcon(){
        mImgPhoneVerify.setVisibility(View.INVISIBLE);
    }

    private void showPhoneVerifiedIcon(){
        mImgPhoneVerify.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until setValidityListener has been called, so events during setup go unreported
     * when no listener is set.
     */
    private void notifyValidityChanged(){
        if(validityListener!=null) validityListener.onBoolean(isFormValid());
    }


}
