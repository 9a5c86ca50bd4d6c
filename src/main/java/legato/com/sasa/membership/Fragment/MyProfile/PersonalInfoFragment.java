/*
 * Shows the signed-in member's stored profile as an editable form, tracks edits in working fields,
 * and sends them back through ApiClient.updateMember. Loading calls fetchMemberDetail, then reads
 * the regions and the member from DatabaseHelper and calls refreshViews. refreshViews copies the
 * profile into the working fields, then fills the name, email, title, birthday, phone, marketing
 * tick and region and district spinners. Spinner listeners, the date picker, the phone-change
 * dialog and the tick handlers change only those working fields; copyFormToProfile writes them
 * into the shared Member just before validation and upload. Back and save are listeners handed to
 * MyProfileActivity; back goes through hasChanges to offer saving first, and logout either returns
 * a result or restarts at login depending on the afterLogin argument.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Adapter.TextArrayAdapter;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Model.District;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Model.Region;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.MembershipDialog;
import legato.com.sasa.membership.Util.callback.IntLongStringCallback;
import legato.com.sasa.membership.Util.callback.StringCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.DatabaseHelper;

/**
 * Assumes the hosting context is MyProfileActivity: onCreateView and the logout path cast context
 * to it, so any other host throws ClassCastException.
 */
public class PersonalInfoFragment extends BaseFragment {
    private static final String TAG = "PersonalInfoFragment";

    @BindView(R.id.title_spinner)
    Spinner sex_spinner;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.title_underline)
    View title_underline;
    @BindView(R.id.btn_password_change)
    Button btn_password_change;
    @BindView(R.id.email_edit_text)
    EditText email_edit;
    @BindView(R.id.phone_edit)
    TextView phone_edit;
    @BindView(R.id.right_arrow_phone)
    ImageView mImgMobileVerify;
    @BindView(R.id.district_spinner)
    Spinner district_spinner;
    @BindView(R.id.code_spinner)
    Spinner code_spinner;
    @BindView(R.id.region_spinner)
    Spinner region_spinner;
    @BindView(R.id.name_edit)
    EditText name_edit;
    @BindView(R.id.birthday_text)
    TextView birthday_text;
    @BindView(R.id.text_promote)
    TextView textPromotion;
    @BindView(R.id.img_tick)
    ImageView imgTick;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.edit_phone_rl)
    RelativeLayout edit_phone_rl;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindArray(R.array.boctitle)
    String[] mBocTitleList;
    @BindArray(R.array.title)
    String[] mTitleList;

    private ArrayList<District> districtList;
    private ArrayList<Region> regionList;
    private boolean tickSelected;
    /**
     * Working copies of the editable values: captureOriginalValues fills them from the profile,
     * hasChanges compares them with it, and copyFormToProfile writes them back.
     */
    private int countryCode;
    private long phoneNumber;
    private int birthDay, birthMonth;
    private int regionId, districtId;
    /**
     * sexIndex first holds a spinner position set by captureOriginalValues, and the title spinner
     * listener rewrites it to a gender value; marketingOption uses 0 for the ticked state.
     */
    private int sexIndex, marketingOption;
    /**
     * Maximum digits the phone field accepts: 11 for area code 86, otherwise 8; it has to be set
     * before applyPhoneFilter runs.
     */
    private int phoneMaxLength = 8;
    private int pendingSelection = 0;
    private boolean firstSexSelection = true; // cleared after the first selection callback

    private String[] countryCodes, countryCodeLabels;
    private ArrayAdapter<District> districtAdapter;
    private ArrayAdapter<Region> regionAdapter;
    private ArrayAdapter<String> bocTitleAdapter;
    private View rootView;
    private Member userProfile;
    private TextArrayAdapter countryCodeAdapter;

    /**
     * Read from the fragment arguments in onCreate; decides whether logout finishes with a result
     * or restarts at the login screen.
     */
    boolean afterLogin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them, or without the key, afterLogin stays false.
        if(getArguments()!=null){
            afterLogin = getArguments().getBoolean("afterLogin", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_info_fragment, container, false);
        ButterKnife.bind(this, rootView);

        // Register event for Back and Save Button
        ((MyProfileActivity) context).setPersonalInfoButtons(onBackClickListener, onSaveClickListener);

        // Profile data arrives asynchronously, so until the callback runs the views hold only
        // their layout defaults.
        loadUserProfile();
        return rootView;
    }

    private void loadUserProfile() {
        CommonUtils.showProgressDialog(context);

        // The response and result codes are ignored: whatever the fetch outcome, the form is
        // filled from the local database, so a failed fetch still shows the last stored member.
        ApiClient.getInstance(context).fetchMemberDetail(new ResultCallback() {
            @Override
            public void onResult(int responseCode, int resultCode, String message) {
                CommonUtils.dismissProgressDialog();
                // regionList has to be loaded before refreshViews, since setupRegionSpinner and
                // findRegionIndex read it.
                regionList = DatabaseHelper.getInstance(context).getRegions();
                // user object
                userProfile = DatabaseHelper.getInstance(context).getUserDetail();
                if (userProfile != null){
                    refreshViews();
                    CommonUtils.dismissProgressDialog();
                } else {
                    // With no stored member the form stays unpopulated and nothing else happens.
                    LogUtil.logInfo(TAG, "tHE OBJECT IS null");
                }
            }
        });
    }

    /**
     * Order matters: captureOriginalValues runs first so the working fields match the profile and
     * setupSexSpinner can select sexIndex. It also runs after a successful save that stays on
     * screen, rebuilding the form from the updated profile.
     */
    public void refreshViews(){
        captureOriginalValues();
        bindNameAndEmail();
        refreshMarketingTick();
        setupRegionAndDistrict();
    }

    private void bindNameAndEmail() {
        name_edit.setText(userProfile.getName());
        // the name can only be edited while it is empty
        boolean sasaVip = CommonUtils.isStringEmpty(userProfile.getName());
        // An empty name shows in black and stays editable; a stored name is greyed and locked, and
        // saveProfile passes that locked state on to Member.validate.
        name_edit.setTextColor(ContextCompat.getColor(context, sasaVip ? R.color.black : R.color.text_disable));
        name_edit.setEnabled(CommonUtils.isStringEmpty(userProfile.getName()));
        email_edit.setText(userProfile.getEmail());
        setupSexSpinner();
        setupBirthday();
        setupPhone();
    }

    /**
     * Registered with MyProfileActivity in onCreateView as the back action; confirmLeave decides
     * whether to prompt before leaving.
     */
    View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmLeave();
        }
    };
    /**
     * Registered as the save action; this path stays on the screen and refreshes the form when the
     * update succeeds.
     */
    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveProfile(true);
        }
    };

    private void setupSexSpinner() {

        title_rl.setVisibility(View.VISIBLE);
        title_underline.setVisibility(View.VISIBLE);

        // The black layout is used exactly when the spinner is enabled, at gender 2, so a locked
        // title also looks disabled.
        bocTitleAdapter = new ArrayAdapter<>(context, userProfile.getGender() == 2 ? R.layout.spinner_layout_black : R.layout.spinner_layout_disable, mBocTitleList);
        bocTitleAdapter.setDropDownViewResource(R.layout.spinner_item_layout);

            // only editable when gender is 2
            sex_spinner.setEnabled(userProfile.getGender() == 2);
            sex_spinner.setAdapter(bocTitleAdapter);
            // The position to gender mapping is the inverse of captureOriginalValues: position 0
            // is gender 2, 1 is gender 0, 2 is gender 1. A member with gender 0 starts at position
            // 1, and the callback for position 1 sets sexIndex back to 0.
            sex_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // map the spinner position back to the gender value
                    if (position == 0) {
                        sexIndex = 2;
                    }
                    else if (position == 1) {
                        sexIndex = 0;
                    }
                    else if (position == 2) {
                        sexIndex = 1;
                    }
                    // sexIndex is assigned above this check, so it is set on every callback, the
                    // first included; the first callback also clears the flag.
                    if (firstSexSelection) {
                        firstSexSelection = false;
                        return;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Called after the listener is attached; at this point sexIndex still holds the
            // spinner position computed in captureOriginalValues.
            sex_spinner.setSelection(sexIndex);
    }

    private void setupBirthday() {
        // birthday is locked once both month and day are set
        if (userProfile.getBirthMonth() > 0 && userProfile.getBirthDay() > 0) {
            // The text handed to the formatter is day first: day 7 and month 3 give 7-3.
            String shortDate = Integer.toString(userProfile.getBirthDay()) + "-"
                    + Integer.toString(userProfile.getBirthMonth());
            birthday_text.setText(DateHelper.formatMonthDayShort(context, shortDate));
            birthday_text.setTextColor(ContextCompat.getColor(context, R.color.text_disable));
            birthday_text.setEnabled(false);
            mRlBirthday.setEnabled(false);
        } else {
            // Without both a day and a month the field is blank and stays open for entry through
            // showDatePicker.
            birthday_text.setText("");
            birthday_text.setTextColor(ContextCompat.getColor(context, R.color.black));
            birthday_text.setEnabled(true);
            mRlBirthday.setEnabled(true);
        }
    }

    /**
     * Both the row and its text open the picker; once setupBirthday disables them they no longer
     * receive clicks, so a stored birthday can't be changed here.
     */
    @OnClick({R.id.rl_birthday, R.id.birthday_text})
    public void showDatePicker(View view){
        DateHelper.showMonthDayPicker(context, birthday_text, new StringCallback() {
            @Override
            public void onString(String yyyyMMdd) {
                // The picked string is read as two day digits, one separator character, then the
                // month, so 05-11 gives birthDay 5 and birthMonth 11; parseInt throws on anything
                // else, and only the working fields change until a save.
                String strDate = yyyyMMdd.substring(0, 2);
                String strMonth = yyyyMMdd.substring(3);
                birthDay = Integer.parseInt(strDate);
                birthMonth = Integer.parseInt(strMonth);
            }
        });
    }

    private void setupPhone() {
        String strPhone = "";
        // A mobile number of 0 or less counts as absent and shows as an empty field.
        if (userProfile.getMobileNo() > 0) {
            strPhone = String.valueOf(userProfile.getMobileNo());
        }
        // The limit is set before applyPhoneFilter and setText because the filters also trim text
        // set from code; an 11-digit number under area code 86 would otherwise be cut to 8 digits.
        phoneMaxLength = userProfile.getAreaCode() == 86 ? 11 : 8;
        applyPhoneFilter();
        phone_edit.setText(strPhone);

        // if strPhone is "", refresh code_spinner to invisible as well
        if(CommonUtils.isStringEmpty(strPhone)){
            // INVISIBLE rather than GONE keeps the spinner's space in the layout while no number
            // is stored.
            code_spinner.setVisibility(View.INVISIBLE);
        }else{
            code_spinner.setVisibility(View.VISIBLE);
        }
        updatePhoneVerifyIcon();
    }

    /**
     * Reads isMobileVerify from the profile, so changePhoneNumber sets that flag first and only
     * then calls this.
     */
    private void updatePhoneVerifyIcon() {
        // show "!" if phone not verified
        mImgMobileVerify.setImageDrawable(ContextCompat.getDrawable(context,
                userProfile.isMobileVerify() ? R.drawable.ic_phone_verify_black : R.drawable.exclamatiomsymbol));
    }

    private void refreshMarketingTick() {
        updatePasswordButton();

        // A subscribe value of 0 shows the tick and any other value shows an empty circle;
        // toggleTick writes the same mapping back into marketingOption.
        tickSelected = userProfile.getSubscribe() == 0;
        imgTick.setImageResource((tickSelected) ?
                R.drawable.black_circle_white_tick : R.drawable.black_circle);

        applyPhoneFilter();
    }

    /**
     * Shows and enables the password button only for members allowed to change their password; for
     * anyone else it is GONE.
     */
    private void updatePasswordButton() {
        if (userProfile != null) {
            btn_password_change.setEnabled(userProfile.isAllowChangePassword());
            btn_password_change.setVisibility(userProfile.isAllowChangePassword() ? View.VISIBLE : View.GONE);
        }
    }

    public  void applyPhoneFilter(){
        // Digits only, with a length limit of phoneMaxLength, which is 8 unless the area code
        // is 86.
        InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[0] = NumberRow.digitsFilter;
        FilterArray[1] = new InputFilter.LengthFilter(phoneMaxLength);
        // setFilters replaces the whole filter array, so repeated calls don't stack filters and
        // the latest phoneMaxLength wins.
        phone_edit.setFilters(FilterArray);
    }

    /**
     * The country code spinner is built before the region spinner; the district spinner is built
     * later, from the region spinner's selection callback.
     */
    public void setupRegionAndDistrict(){
        setupCountryCodeSpinner();
        setupRegionSpinner();
    }

    private void setupRegionSpinner() {
        regionAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout_black_with_padding, regionList);
        regionAdapter.setDropDownViewResource(R.layout.spinner_item_layout);

        region_spinner.setAdapter(regionAdapter);
        // The selection is set before the listener is attached, and findRegionIndex falls back to
        // index 0 when the stored region is not in the list.
        region_spinner.setSelection(findRegionIndex(userProfile.getRegion()));
        region_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.logInfo(TAG, "The selected postion is " + Integer.toString(position));

                if (userProfile.getRegion() > 0) {
                    int regionIDInProfile = userProfile.getRegion();
                    int regionIDTobeUpdate = regionList.get(position).getId();
                }
                // Set the selected Value to user Profiles
                if (userProfile.getRegion() == 0){
                    // Only a profile with no region (0) takes the selected id directly; this
                    // writes into the profile itself, so hasChanges then compares regionId against
                    // that new value.
                    userProfile.setRegion(regionList.get(position).getId());
                }

                // Each region selection reloads that region's districts and rebuilds the district
                // spinner, so districtList belongs to the current regionId.
                regionId = regionList.get(position).getId();
                setupDistrictSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Queries the districts of regionId from the local database and selects the member's stored
     * district, or index 0 when it isn't in this region's list.
     */
    private void setupDistrictSpinner() {
        districtList = DatabaseHelper.getInstance(context).getDistricts(regionId);
        districtAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout_black_with_padding, districtList);
        districtAdapter.setDropDownViewResource(R.layout.spinner_item_layout);

        district_spinner.setAdapter(districtAdapter);
        district_spinner.setSelection(findDistrictIndex(userProfile.getDistrict()));
        // Set after setSelection so that the next callback is treated as the initial one and only
        // clears the flag.
        districtReloading = true;
        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first callback comes from the initial selection
                if (!districtReloading) {
                    int districtIDInProfile = userProfile.getDistrict();
                    int districtToUpdate = districtList.get(position).getId();
                }
                else{
                    districtReloading = false;
                }
                // an id of 0 is stored as -1
                districtId = districtList.get(position).getId() == 0 ? -1 : districtList.get(position).getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Declared after the method that uses it; each setupDistrictSpinner call sets it back to true.
     */
    boolean districtReloading = false;

    /**
     * This spinner has no selection listener; the area code only changes through
     * changePhoneNumber, which moves the selection itself.
     */
    private void setupCountryCodeSpinner() {
        countryCodes = context.getResources().getStringArray(R.array.country_code);
        countryCodeLabels = context.getResources().getStringArray(R.array.select_country_code);

        countryCodeAdapter = new TextArrayAdapter(context, R.layout.spinner_layout_black, countryCodes, countryCodeLabels);
        countryCodeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        code_spinner.setAdapter(countryCodeAdapter);
        code_spinner.setSelection(CommonUtils.getPhoneRegionIndex(userProfile.getAreaCode()));
    }

    // return the Region Array Index that the region list of the Region ID
    public int findRegionIndex(int regionID) {
        // Returns the last index whose id matches, and 0 when none does or the list is empty: for
        // ids 0, 3 and 5, region 5 gives 2 and region 9 gives 0.
        int result = 0;
        for (int i = 0; i < regionList.size(); i++) {
            if (regionList.get(i).getId() == regionID) {
                result = i;
            }
        }
        return result;
    }

    // return the District Array Index that the district list of the District ID
    public int findDistrictIndex(int districtID) {
        // Same search over districtList, so it has to run after setupDistrictSpinner has loaded
        // the list; an unknown id selects the first district.
        int result = 0;
        for (int i = 0; i < districtList.size(); i++) {
            if (districtList.get(i).getId() == districtID) {
                result = i;
            }
        }
        return result;
    }

    @OnClick({R.id.phone_edit, R.id.edit_phone_rl})
    public void changePhoneNumber(){
        final MembershipDialog dialog = new MembershipDialog();
        // The callback hands back data1 as the area code, data2 as the number and data3 as the
        // mobile token.
        dialog.setCallback(new IntLongStringCallback() {
            @Override
            public void onIntLongString(int data1, long data2, String data3) {
                // 在正式改變電話號前phone filter都要改了
                phoneMaxLength = data1 == 86 ? 11 : 8;
                applyPhoneFilter();

                phone_edit.setText("");
                // The working fields and token change only while a profile is loaded; the field
                // text and spinner update either way.
                if (userProfile != null) {
                    countryCode = data1;
                    phoneNumber = data2;
                    userProfile.setMobileToken(data3);
                    // Marking the number verified here lets updatePhoneVerifyIcon show the
                    // verified icon at once, before any save.
                    userProfile.setMobileVerify(1); // update it locally to one
                }
                code_spinner.setSelection(CommonUtils.getPhoneRegionIndex(data1));
                phone_edit.setText(String.valueOf(data2));

                code_spinner.setVisibility(View.VISIBLE);
                updatePhoneVerifyIcon();

                dialog.closeDialog();
            }
        });
        // The dialog is only shown once a profile exists, starting from the member's current area
        // code and number.
        if (userProfile != null) {
            dialog.showDialogType(context, 9);
            dialog.setupChangePhoneFlow(userProfile.getAreaCode(), userProfile.getMobileNo());
        }
    }

    /**
     * The tick image and its promotion text both flip the same marketing choice.
     */
    @OnClick({R.id.img_tick})
    public void onClickImageTick() {

        toggleTick();
    }

    @OnClick(R.id.text_promote)
    public void onClickTextPromote() {

        toggleTick();
    }

    /**
     * Copies the profile into the working fields the form edits, converting gender to a spinner
     * position: gender 2 becomes 0, gender 0 becomes 1, gender 1 becomes 2.
     */
    private void captureOriginalValues() {
        countryCode = userProfile.getAreaCode();
        phoneNumber = userProfile.getMobileNo();
        birthDay = userProfile.getBirthDay();
        birthMonth = userProfile.getBirthMonth();
        districtId = userProfile.getDistrict();
        regionId = userProfile.getRegion();
        sexIndex = userProfile.getGender() == 2 ? 0 : (userProfile.getGender() + 1);
        marketingOption = userProfile.getSubscribe();
    }

    /**
     * Compares the live name and email text and each working field with the profile, and also
     * returns true while profileChanged is set.
     */
    private boolean hasChanges() {
        boolean hasChanges = false;
        // Each line parses as cond ? true : (false || hasChanges), since ?: binds looser than ||;
        // that equals cond || hasChanges, so once a difference is found the later lines keep the
        // result true.
        hasChanges = !name_edit.getText().toString().equals(userProfile.getName()) ? true : false || hasChanges;
        hasChanges = !email_edit.getText().toString().equals(userProfile.getEmail()) ? true : false || hasChanges;
        hasChanges = userProfile.getAreaCode() != countryCode ? true : false || hasChanges;
        hasChanges = userProfile.getMobileNo() != phoneNumber ? true : false || hasChanges;
        hasChanges = userProfile.getBirthDay() != birthDay ? true : false || hasChanges;
        hasChanges = userProfile.getBirthMonth() != birthMonth ? true : false || hasChanges;
        hasChanges = userProfile.getDistrict() != districtId ? true : false || hasChanges;
        hasChanges = userProfile.getRegion() != regionId ? true : false || hasChanges;
        hasChanges = userProfile.getGender() != sexIndex ? true : false || hasChanges;
        hasChanges = userProfile.getSubscribe() != marketingOption ? true : false || hasChanges;
        hasChanges = profileChanged ? true : false || hasChanges;

        //Check if there is any change
        if (hasChanges) {
            return true;
        }

        return false;
    }

    /**
     * With changes, offers saving or leaving; saving from here passes false, so a successful save
     * goes back instead of refreshing the form.
     */
    private void confirmLeave() {
        if (hasChanges()) {
            CommonUtils.showTwoButtonDialog(
                    context, context.getString(R.string.personal_information_reminder_dialog_content),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If validation fails or the server rejects the update, the screen
                            // stays open.
                            saveProfile(false);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            leaveScreen();
                        }
                    },
                    context.getString(R.string.personal_information_reminder_dialog_save),
                    context.getString(R.string.personal_information_reminder_dialog_back)
            );
        }
        else {
            leaveScreen();
        }
    }

    /**
     * Writes every working field into the shared profile before validation, so the profile already
     * carries the edits even if the save is rejected; profileChanged records that.
     */
    private void copyFormToProfile(){
        userProfile.setName(name_edit.getText().toString());
        userProfile.setEmail(email_edit.getText().toString());
        userProfile.setAreaCode(countryCode);
        userProfile.setMobileNo(phoneNumber);
        userProfile.setBirthDay(birthDay);
        userProfile.setBirthMonth(birthMonth);
        userProfile.setDistrict(districtId);
        userProfile.setRegion(regionId);
        userProfile.setSubscribe(marketingOption);
        userProfile.setGender(sexIndex);

        profileChanged = true;
    }

    /**
     * profileChanged is set by copyFormToProfile and cleared only after a successful save that
     * stays on screen.
     */
    boolean profileChanged = false;
    boolean pendingSave = false;
    /**
     * stayOnScreen true refreshes the form on success; false goes back.
     */
    private void saveProfile(final boolean stayOnScreen){
        copyFormToProfile();
        // The second argument is true when the name field is locked, that is, when the member
        // already had a name.
        if (userProfile.validate(context, !name_edit.isEnabled())) {
            CommonUtils.showProgressDialog(context);
            ApiClient.getInstance(context).updateMember(userProfile, new ResultCallback() {
                @Override
                public void onResult(int responseCode, int resultCode, String message) {
                    CommonUtils.dismissProgressDialog();
                    // Only result code 1 counts as success; any other result leaves the edited
                    // profile and the form as they are.
                    if (resultCode == 1) {
                        if (stayOnScreen) {
                            profileChanged = false;
                            // refreshViews seeds the working fields again from the saved values
                            // and rebuilds the spinners.
                            refreshViews();
                        } else { // return
                            ((Activity)context).onBackPressed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Goes through the activity's onBackPressed, so the activity's own back handling decides where
     * the user ends up.
     */
    private void leaveScreen() {
        ((Activity)context).onBackPressed();
    }

    /**
     * Flips tickSelected and its image, and marketingOption follows it, 0 when ticked and 1 when
     * not: a member with subscribe 1 who taps once gets marketingOption 0.
     */
    private void toggleTick() {
        if ( (tickSelected != true) ) {
            imgTick.setImageResource(R.drawable.black_circle_white_tick);
            tickSelected = true;
        } else if (tickSelected) {
            imgTick.setImageResource(R.drawable.black_circle);
            tickSelected = false;
        }
        marketingOption = tickSelected ? 0 : 1;
    }

    /**
     * Opens a MembershipDialog of type 3; this fragment keeps no reference to it.
     */
    @OnClick(R.id.btn_password_change)
    public void onClickPasswordChangeDialog() {
        {
            MembershipDialog membershipDialog = new MembershipDialog();
            membershipDialog.showDialogType(context, 3);
            Log.d(TAG, "password");
        }
    }

    /**
     * Logout result codes are not checked; the screen leaves either way once the call returns.
     */
    @OnClick(R.id.btn_logout)
    public void onClickLogout() {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).logout(new ResultCallback() {

            @Override
            public void onResult(int responseCode, int resultCode, String message) {
                CommonUtils.dismissProgressDialog();
                // Opened from elsewhere, the activity finishes with RESULT_OK and a true extra
                // under key 98 for its caller; opened right after login, navigation restarts at
                // the login screen.
                if (!afterLogin) { // back to last page
                    Intent intentRefresh = new Intent();
                    intentRefresh.putExtra("98", true);
                    ((MyProfileActivity) context).setResult(Activity.RESULT_OK, intentRefresh);
                    ((MyProfileActivity) context).finish();
                } else { // start over at login
                    navigateToLogin();
                }
            }
        });
    }

    /**
     * CLEAR_TASK with NEW_TASK replaces the whole task with the login activity, so back can't
     * return to the profile screens.
     */
    public void navigateToLogin() {
        Intent intentToLogin = new Intent(context, LoginRegisterActivity.class);
        intentToLogin.putExtra("FRAGMENTTYPE", 1);
        intentToLogin.putExtra("fromMore", false);
        intentToLogin.putExtra("fromLogout", true);
        intentToLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((MyProfileActivity) context).startActivity(intentToLogin);
    }

    // for pass back event from activity
    @Override
    public boolean handleBackPress() {
        // Returns the base class answer unchanged; the save prompt is reached through
        // onBackClickListener, not from here.
        if (super.handleBackPress()) {
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the Personal Info analytics page each time the fragment becomes visible to the
        // user.
        if (getUserVisibleHint()) {
            AnalyticsHelper.pageStart(context, "Personal Info");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports the Personal Info page to AnalyticsHelper with false whenever the fragment
        // stops.
        AnalyticsHelper.trackPage(context, "Personal Info", false);
    }
}
