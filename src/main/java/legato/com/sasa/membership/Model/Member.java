/*
 * Holds a membership profile, checks it before submission and turns it into request parameters.
 * Three constructors fill different subsets of the fields, and setters let a form fill in the
 * rest. validate stops at the first missing or rejected value and shows a message. toRequestMap
 * flattens the fields into string pairs and leaves blanks for an unset birthday or district.
 * Parcelable support writes and reads the fields in one fixed order, so a Member can be passed
 * through an Android Parcel.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.MembershipDialog;

import java.util.HashMap;

/**
 * Most String fields start as empty strings, so type checks and the request map work on a
 * default-constructed instance. socialToken, wechatOpenid and socialName start null.
 */
public class Member implements Parcelable {

    /**
     * Keys for the full member record; profileColumns and gradeColumns below are smaller subsets
     * of these same keys.
     */
    public static final String[] memberColumns = new String[]{
            "member_id",
            "vip_no",
            "name",
            "gender",
            "area_code",
            "birth_month",
            "birth_day",
            "district",
            "country",
            "email",
            "grade",
            "expiry_date",
            "bonus_point",
            "accumulated_spending",
            "receive_promotion",
            "vip_number",
            "is_mobile_verify",
            "social_type",
            "allow_change_password",
            "social_name",
            "upgrade_from",
            "is_info_complete"
    };

    public static final String[] profileColumns = new String[]{
            "area_code",
            "country",
            "district",
            "email",
            "receive_promotion"
    };

    public static final String[] gradeColumns = new String[]{
            "grade",
            "expiry_date",
            "bonus_point",
            "accumulated_spending"
    };

    private int memberId;
    private long vipNumber;
    private String vipNo = "";
    private String name = "";
    private int gender;
    private int areaCode;
    private long mobileNo;
    private int birthMonth;
    private int birthDay;
    /**
     * -1 marks that no district has been chosen; toRequestMap sends an empty string for it instead
     * of a number.
     */
    private int district = -1;
    private int region;
    private String email = "";
    private int subscribe;
    private String memberType = "";
    private String country = "";
    private String mobileToken = "";
    private String socialToken;
    private int socialType = 0;
    private String wechatOpenid;

    private int mobileVerify;
    private int allowChangePassword;

    private String socialName;
    private int upgradeFrom;
    private int infoComplete;
    private int receivePromotion;
    private double accumulatedSpending;

    public Member() {
    }

    /**
     * userId is stored as memberId. vipNumber, mobileToken, socialToken and wechatOpenid are not
     * set here and keep their defaults.
     */
    public Member(int userId, String name, int gender, int areaCode, long mobileNo, int birthMonth, int birthDay, int district, int region, String email, int subscribe,
                  String vipNo, int mobileVerify, int allowChangePassword, String memberType, int socialType,
                  String socialName, int infoComplete, int upgradeFrom, String country, int receivePromotion, double accumulatedSpending) {
        this.memberId = userId;
        this.name = name;
        this.gender = gender;
        this.areaCode = areaCode;
        this.mobileNo = mobileNo;
        this.birthMonth = birthMonth;
        this.birthDay = birthDay;
        this.district = district;
        this.region = region;
        this.email = email;
        this.subscribe = subscribe;
        this.vipNo = vipNo;
        this.mobileVerify = mobileVerify;
        this.allowChangePassword = allowChangePassword;
        this.memberType = memberType;
        this.socialType = socialType;
        this.socialName = socialName;
        this.infoComplete = infoComplete;
        this.upgradeFrom = upgradeFrom;
        this.country = country;
        this.receivePromotion = receivePromotion;
        this.accumulatedSpending = accumulatedSpending;
    }

    /**
     * Fills only the VIP identity fields and leaves the rest at their defaults. Because mobileNo
     * stays 0, validate on such an instance fails at the mobile number check unless a setter fills
     * it first.
     */
    public Member(long vipNumber, String memberType, String vipNo) {
        this.vipNumber = vipNumber;
        this.memberType = memberType;
        this.vipNo = vipNo;
    }


    /**
     * Builds a member from account status fields without contact or birthday data, so memberId,
     * mobileNo, gender and both birthday parts remain zero.
     */
    public Member(String name, String memberType, String country, int receivePromotion, double accumulatedSpending, String vipNo, int mobileVerify, int allowChangePassword, int socialType, String socialName, int infoComplete, int upgradeFrom) {
        this.name = name;
        this.memberType = memberType;
        this.country = country;
        this.receivePromotion = receivePromotion;
        this.accumulatedSpending = accumulatedSpending;
        this.vipNo = vipNo;
        this.mobileVerify = mobileVerify;
        this.allowChangePassword = allowChangePassword;
        this.socialType = socialType;
        this.socialName = socialName;
        this.infoComplete = infoComplete;
        this.upgradeFrom = upgradeFrom;
    }

    /**
     * Maps the type code to a display label. Any code other than M1, PC or M2 yields Guest, and
     * that includes the default empty string.
     */
    public String getMemberTypeName() {
        if (memberType.equals("M1")) {
            return "VIP";
        } else if (memberType.equals("PC")) {
            return "Member";
        } else if (memberType.equals("M2")) {
            return "BOC";
        } else {
            return "Guest";
        }
    }

    /**
     * True only for code M1, the same code getMemberTypeName labels VIP.
     */
    public boolean isVip() {
        if (memberType.equals("M1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for code M2, the same code getMemberTypeName labels BOC.
     */
    public boolean isBoc() {
        if (memberType.equals("M2")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the title (gender value 2 is rejected), the mobile number, an empty name, title words
     * in the name, and then the birthday, in that order. Only the first failure is reported, and
     * true is returned only when every check passes. The context supplies the message strings and
     * hosts the toast or dialog.
     */
    public boolean validate(Context context, boolean allowSpecialChar) {
        if (gender == 2) {
            CommonUtils.showToast(context, context.getString(R.string.update_info_title));
            return false;
        }

        if(mobileNo==0){
            CommonUtils.showToast(context, context.getString(R.string.update_info_mobile_number));
            return false;
        }

        if (CommonUtils.isStringEmpty(name)) {
            CommonUtils.showToast(context, context.getString(R.string.update_info_name));
            return false;
        }

        // A name holding a title word gets a dialog rather than a toast. Passing allowSpecialChar
        // as true makes isValidName return true, so this check never fails.
        if (isValidName(allowSpecialChar) == false) {
            MembershipDialog membershipDialog = new MembershipDialog();
            membershipDialog.setMessage(context.getString(R.string.registration_input_name_error));
            membershipDialog.showDialogType(context, 10);
            return false;
        }

        // Only a wholly unset birthday is rejected here. Month 3 with day 0 passes, and
        // toRequestMap then sends an empty day_of_birth because it needs both parts to be
        // positive.
        if (birthMonth==0 && birthDay==0) {
            CommonUtils.showToast(context, context.getString(R.string.update_info_birthday));
            return false;
        }

        return true;
    }

    // Rejects names containing a title such as "Mr" or its Chinese equivalents
    private boolean isValidName(boolean allowSpecialChar) {
        // English titles are matched as whole words after lowercasing. "Mr Chan" and "MISS LEE"
        // fail, while "Mrinal" passes because no word boundary follows "mr" there.
        String [] prefix = new String[]{"mr", "ms", "mrs", "miss"};
        String [] chiPrefix = new String[]{"先生", "小姐", "女士", "太太"};
        boolean status = true;
        if (allowSpecialChar==false){
            for (String pre:prefix){
                // matches() must cover the whole string, hence the leading and trailing .*. The
                // (?s) flag lets . span line breaks, so a title on any line of the name is still
                // found.
                if (name.toLowerCase().matches("(?s).*\\b" + pre + "\\b.*")){
                    status = false;
                    break;
                }
            }

            // Chinese titles are found by plain substring search anywhere in the name, with no
            // word-boundary test.
            for (String pre:chiPrefix){
                if (name.contains(pre)){
                    status = false;
                    break;
                }
            }
        }

        return status;
    }

    /**
     * Builds the string parameters for a profile submission. Every non-social key is always
     * present, and numbers are sent as their decimal text.
     */
    public HashMap<String, String> toRequestMap() {
        HashMap<String, String> request = new HashMap<>();

        request.put("gender", String.valueOf(gender));
        request.put("name", name);

        if (birthDay > 0 && birthMonth > 0){
            // Day comes before month, so day 5 and month 3 give "05-03".
            String brithDate = String.format("%02d-%02d", birthDay, birthMonth);
            request.put("day_of_birth", brithDate);
        }else {
            request.put("day_of_birth", "");
        }
        request.put("area_code", String.valueOf(areaCode));
        request.put("mobile_no", String.valueOf(mobileNo));
        request.put("region", String.valueOf(region));

        String distr = district==-1 ? "" : String.valueOf(district);
        request.put("district", distr);
        request.put("email", email);
        request.put("subscribe", String.valueOf(subscribe));
        request.put("mobile_token", mobileToken);


        // Social login keys are added only when a type is set and a token is present. A type
        // without a token sends no social keys at all.
        if (socialType > 0 && !CommonUtils.isStringEmpty(socialToken)) {
            request.put("social_type", String.valueOf(socialType));
            request.put("social_token", socialToken);
            request.put("social_name", socialName);

            // wechat_openid is added only for social type 2 with a non-empty openid.
            if (socialType == 2 && !CommonUtils.isStringEmpty(wechatOpenid)){
                request.put("wechat_openid", wechatOpenid);
            }
        }

        return request;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public long getMobileNo() {
        return mobileNo;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public int getDistrict() {
        return district;
    }

    public int getRegion() {
        return region;
    }

    public String getEmail() {
        return email;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getCountry() {
        return country;
    }

    public int getReceivePromotion() {
        return receivePromotion;
    }

    public double getAccumulatedSpending() {
        return accumulatedSpending;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobileNo(long mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getVipNo() {
        return vipNo;
    }

    public int getSocialType() {
        return socialType;
    }

    public void setSocialType(int socialType) {
        this.socialType = socialType;
    }

    public void setSocialToken(String socialToken) {
        this.socialToken = socialToken;
    }

    /**
     * Int flags like this one read true only for exactly 1; 0 or any other value reads false.
     */
    public boolean isMobileVerify() {
        return mobileVerify == 1;
    }

    public void setMobileVerify(int mobileVerify) {
        this.mobileVerify = mobileVerify;
    }

    /**
     * Same rule: only a stored 1 allows a password change.
     */
    public boolean isAllowChangePassword() {
        return allowChangePassword == 1;
    }

    public String getSocialName() {
        return socialName;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public boolean isUpgradeFrom() {
        return upgradeFrom == 1;
    }

    public boolean isInfoComplete() {
        return infoComplete == 1;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Member(Parcel) constructor field for field. A new field has
     * to go at the same position in both, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memberId);
        dest.writeLong(vipNumber);
        dest.writeString(vipNo);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeInt(areaCode);
        dest.writeLong(mobileNo);
        dest.writeInt(birthMonth);
        dest.writeInt(birthDay);
        dest.writeInt(district);
        dest.writeInt(region);
        dest.writeString(email);
        dest.writeString(memberType);
        dest.writeString(country);
        dest.writeInt(receivePromotion);
        dest.writeDouble(accumulatedSpending);
        dest.writeInt(subscribe);
        dest.writeString(mobileToken);
        dest.writeInt(socialType);
        dest.writeString(socialToken);
        dest.writeInt(mobileVerify);
        dest.writeInt(allowChangePassword);
        dest.writeString(socialName);
        dest.writeInt(upgradeFrom);
        dest.writeInt(infoComplete);
        dest.writeString(wechatOpenid);

    }

    /**
     * Reads values back in exactly writeToParcel's sequence, so the two lists must change
     * together.
     */
    protected Member(Parcel in) {
        memberId = in.readInt();
        vipNumber = in.readLong();
        vipNo = in.readString();
        name = in.readString();
        gender = in.readInt();
        areaCode = in.readInt();
        mobileNo = in.readLong();
        birthMonth = in.readInt();
        birthDay = in.readInt();
        district = in.readInt();
        region = in.readInt();
        email = in.readString();
        memberType = in.readString();
        country = in.readString();
        receivePromotion = in.readInt();
        accumulatedSpending = in.readDouble();
        subscribe = in.readInt();
        mobileToken = in.readString();
        socialType = in.readInt();
        socialToken = in.readString();
        mobileVerify = in.readInt();
        allowChangePassword = in.readInt();
        socialName = in.readString();
        upgradeFrom = in.readInt();
        infoComplete = in.readInt();
        wechatOpenid = in.readString();
    }

    /**
     * Parcelable uses this to recreate instances; createFromParcel delegates to the protected
     * constructor above.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

}
