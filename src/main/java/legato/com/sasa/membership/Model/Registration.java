/*
 * Holds the data collected during one membership sign-up and turns it into the parameter maps sent
 * to the server at each step. Callers fill the public fields or setters bit by bit. isVIP, isBOC
 * and the choice between boc_number and vip_number then decide which keys each map builder adds.
 * The temp area code and mobile hold a second phone number, used by the resend, temp-verify and
 * several account-creation maps. The object can be written to and rebuilt from a Parcel, so the
 * parcel constructor and writeToParcel must keep the same field order. Validation helpers check
 * completeness, the name, the password and the email before an account is created.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cn.com.sasa.membership.R;

import java.util.HashMap;

import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.Util.LogUtil;

public class Registration implements Parcelable {


	/**
	 * Main phone area code. It is sent as area_code by the check, verify, answer and CreateAccount
	 * maps, and it is shown by getMobileWithStar.
	 */
	public int area_code;
	/**
	 * Stored as a long, so String.valueOf prints it without leading zeros. The value 0 counts as
	 * "no mobile" in checkEmpty and needCallCS.
	 */
	public long mobileNumber;
	public String birthday;

	public String checkingNumber;
	/**
	 * The user's answer to the security question. AnswerQuestionVIPNumber sends it as the value
	 * under the key held in question.
	 */
	public long inputChecking;
	/**
	 * Used as a map key, not a value, in AnswerQuestionVIPNumber.
	 */
	public String question;
	/**
	 * Both number strings are filled through the same constructor argument, and isBOCNumber picks
	 * which one. Wherever both might be set, boc_number wins when vip_no is chosen in the check
	 * maps, and boc_no goes before vip_no in Verify and the create maps.
	 */
	public String boc_number;
	public String vip_number;

	/**
	 * Sent as token in the verify maps and as mobile_token in the create-account maps.
	 */
	public String verifyCode;

	public Record cardDetail;


	/**
	 * Sent to the server as page_type.
	 */
	public int type;

	/**
	 * These numeric forms are only carried through the parcel and the getters and setters. isBOC
	 * and every map use the string forms.
	 */
	public long boc_no;
	public long vip_no;

	
	/**
	 * Defaults to empty strings so that a new object passes the length, equals and matches calls
	 * in the validation and gender methods without a null check.
	 */
	public String name = "";
	public String gender = "";
	public String email = "";

	
	public String username = "";
	public String password = "";

	/**
	 * A non-empty token is what makes isVIP true. That switches the phone-check maps to include
	 * vip_no and vip_token.
	 */
	public String vip_token;

	public int country;
	/**
	 * -1 means no district chosen. CreateAccount sends an empty string for it, and the other
	 * create maps leave the key out.
	 */
	public int district = -1;
	public boolean tc;
	/**
	 * Starts as true. Every create map sends it as "1" or "0".
	 */
	public boolean subscribe = true;

	/**
	 * A value of 2 makes the social create maps also send openId.
	 */
	public int socialType;
	public String socialToken;

	
	/**
	 * A second phone number, separate from area_code/mobileNumber. resendPhoneAPIParams,
	 * VerifyTempMobile, the New* and VIPBOC* create maps and getTempMobileWithStar read it.
	 */
	public int tempAreaCode;
	public long tempMobileNumber;
	public boolean isMobileVerified;
	
	public String socialName;
	public String openId;

	//Default constructor
	public Registration(){
	}

	public Registration(int area_code, long mobileNumber) {
		super();
		this.area_code = area_code;
		this.mobileNumber = mobileNumber;
	}



	public Registration(int area_code, long mobileNumber, int type) {
		super();
		this.area_code = area_code;
		this.mobileNumber = mobileNumber;
		this.type = type;
	}

	/**
	 * Stores the single number argument in boc_number when isBOCNumber is true and in vip_number
	 * otherwise, so only one of the two is set here.
	 */
	public Registration(int area_code, long mobileNumber, int type, String checkingNumber, String boc_number, String question, boolean isBOCNumber) {
		super();
		this.area_code = area_code;
		this.mobileNumber = mobileNumber;
		this.type = type;
		this.checkingNumber = checkingNumber;
		if (isBOCNumber)
			this.boc_number = boc_number;
		else
			this.vip_number = boc_number;
		this.question = question;
	}


	/**
	 * Same number routing as the constructor above, but with no phone. area_code and mobileNumber
	 * stay 0.
	 */
	public Registration(String checkingNumber, int type, String boc_number,
			String question, boolean isBOCNumber) {
		super();
		this.checkingNumber = checkingNumber;
		this.type = type;
		if (isBOCNumber)
			this.boc_number = boc_number;
		else
			this.vip_number = boc_number;
		this.question = question;
	}

	public void setUserInfo(String name, String gender, String email, Record cardDetail, int country){
		this.name  = name;
		this.gender = gender;
		this.email = email;
		this.cardDetail = cardDetail;
		this.country = country;
	}
	
	/**
	 * True only when vip_token is non-empty. Having a vip_number alone does not make it true.
	 */
	public boolean isVIP(){
		return !CommonUtils.isStringEmpty(vip_token);
	}
	
	/**
	 * Tests the boc_number string, not the numeric boc_no.
	 */
	public boolean isBOC(){
		
		return !CommonUtils.isStringEmpty(boc_number);
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Moving, adding or dropping one
	 * field on only one side shifts every later read onto the wrong data. Booleans travel as one
	 * byte, nonzero meaning true.
	 */
	protected Registration(Parcel in) {
		area_code = in.readInt();
		mobileNumber = in.readLong();
		tempAreaCode = in.readInt();
		tempMobileNumber = in.readLong();
		isMobileVerified = in.readByte() != 0;
		checkingNumber = in.readString();	

		inputChecking = in.readLong();
		type = in.readInt();
		vip_number = in.readString();
		boc_number = in.readString();
		vip_no = in.readLong();
		boc_no = in.readLong();
		vip_token = in.readString();
		birthday = in.readString();

		
		verifyCode = in.readString();
		question = in.readString();
		name = in.readString();
		gender = in.readString();

		
		email = in.readString();

		// Uses Record's class loader so that the nested Parcelable can be rebuilt.
		cardDetail = in.readParcelable(Record.class.getClassLoader());
		socialType = in.readInt();
		socialToken = in.readString();
		socialName = in.readString();
		username = in.readString();

		
		password = in.readString();
		country = in.readInt();

		district = in.readInt();

		tc = in.readByte() != 0;

		subscribe = in.readByte() != 0;
		openId = in.readString();
	}

	/**
	 * Returns true when anything required is missing. That covers an empty username, password,
	 * name or birthday, a mobile number of 0, or terms not accepted (tc false). Email, gender and
	 * district are not checked. For example, everything filled but tc false still gives true.
	 */
	public boolean checkEmpty(){
		return CommonUtils.isStringEmpty(username) || CommonUtils.isStringEmpty(password)
				|| CommonUtils.isStringEmpty(name)
				|| mobileNumber == 0
				|| CommonUtils.isStringEmpty(birthday) || !tc;
	}

	// Rejects names that contain a title such as "Mr" or its Chinese equivalent
	public boolean checkName(boolean isThirdParty){
		String[] nameStartedArray = new String[]{"mr", "ms", "mrs", "miss"};
		String[] nameStartedChineseArray = new String[]{"先生", "小姐", "女士", "太太"};
		boolean result=true;

		if(!isThirdParty){
			for(String name_check:nameStartedArray){
				// Lowercases the name and needs the title as a whole word, thanks to the \b
				// boundaries. "Mr Chan" becomes "mr chan" and matches "mr", so the result is
				// false. "Mrinal" has no boundary after "mr" and passes. "Mrs Lee" fails the "mr"
				// test but matches "mrs". (?s) lets .* span line breaks.
				if(name.toLowerCase().matches("(?s).*\\b" + name_check + "\\b.*")){
					result = false;
					break;
				}

			}
			for(String name_check:nameStartedChineseArray){
				// These titles are matched as plain substrings anywhere in the name, with no word
				// boundary and no case folding.
				if(name.contains(name_check)){
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Checks the password first, then the email, and stops at the first failure after showing that
	 * failure's toast. The caller just gets false.
	 */
	public boolean checkValidData(Context activity){

		if (!CommonUtils.isPasswordValid(activity, password)){
			CommonUtils.showToast(activity, activity.getString(R.string.register_valid_password));
			return false;
		}
		// An empty email is allowed and skips format checking. email must not be null, because
		// length() is called on it.
		if (email.length() > 0 && !CommonUtils.isEmailValid(activity, email)){
			CommonUtils.showToast(activity, activity.getString(R.string.register_valid_email));
			return false;			
		}
		return true;
	}

	/**
	 * True only when all three identity hints are absent: no checking number, no birthday and a
	 * mobile of 0. If any one is present, the result is false.
	 */
	public boolean needCallCS(){

		return (CommonUtils.isStringEmpty(checkingNumber) && CommonUtils.isStringEmpty(birthday) && mobileNumber == 0);
	}


	// Used for API 
	public HashMap<String, String> checkPhoneAPIParams(){
		HashMap<String, String> params = new HashMap<String, String>();

		if (isVIP()){
			params.put("area_code", 	String.valueOf(area_code));
			params.put("mobile_no", 	String.valueOf(mobileNumber));
			params.put("page_type", 	String.valueOf(type));
			params.put("vip_no", 		(!CommonUtils.isStringEmpty(boc_number)) ? boc_number : vip_number);
			params.put("vip_token", 	vip_token);
		} else {
			params.put("area_code", 	String.valueOf(area_code));
			params.put("mobile_no", 	String.valueOf(mobileNumber));
			params.put("page_type", 	String.valueOf(type));
		}


		return params;
	}

	/**
	 * Same keys as the overload above, but the area code and mobile come from the arguments
	 * instead of the stored fields.
	 */
	public HashMap<String, String> checkPhoneAPIParams(int arc, long mobile){
		HashMap<String, String> params = new HashMap<String, String>();

		if (isVIP()){
			params.put("area_code", 	String.valueOf(arc));
			params.put("mobile_no", 	String.valueOf(mobile));
			params.put("page_type", 	String.valueOf(type));
			params.put("vip_no", 		(!CommonUtils.isStringEmpty(boc_number)) ? boc_number : vip_number);
			params.put("vip_token", 	vip_token);
		} else {
			params.put("area_code", 	String.valueOf(arc));
			params.put("mobile_no", 	String.valueOf(mobile));
			params.put("page_type", 	String.valueOf(type));
		}

		return params;
	}

	/**
	 * Mirrors checkPhoneAPIParams but reads the temp area code and mobile, so a resend targets the
	 * second number.
	 */
	public HashMap<String, String> resendPhoneAPIParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		if (isVIP()){
			params.put("area_code", 	String.valueOf(tempAreaCode));
			params.put("mobile_no", 	String.valueOf(tempMobileNumber));
			params.put("page_type", 	String.valueOf(type));
			params.put("vip_no", 		(!CommonUtils.isStringEmpty(boc_number)) ? boc_number : vip_number);
			params.put("vip_token", 	vip_token);
		} else {
			params.put("area_code", 	String.valueOf(tempAreaCode));
			params.put("mobile_no", 	String.valueOf(tempMobileNumber));
			params.put("page_type", 	String.valueOf(type));			
		}


		return params;
	}

	/**
	 * Fixed card_grade "1" with check_vip_type "1" marks a lookup by VIP number.
	 * CheckBOCNumberParams uses grade "2" instead.
	 */
	public HashMap<String, String> CheckVIPNumberParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("vip_no", 			vip_number);
		params.put("card_grade", 		"1");
		params.put("check_vip_type", 	"1");
		return params;
	}	

	public HashMap<String, String> CheckBOCNumberParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("vip_no", 			boc_number);
		params.put("card_grade", 		"2");
		params.put("check_vip_type", 	"1");
		return params;
	}	

	/**
	 * check_vip_type "2" marks a lookup by phone rather than by card number.
	 */
	public HashMap<String, String> CheckVIPPhoneParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile_no", 		String.valueOf(mobileNumber));
		params.put("area_code", 		String.valueOf(area_code));
		params.put("card_grade", 		"1");
		params.put("check_vip_type", 	"2");
		return params;
	}		

	/**
	 * Prefers vip_number here, which is the reverse of the check maps that prefer boc_number. The
	 * answer goes under the question string as key, so a question of "q1" with inputChecking 1234
	 * adds "q1" -> "1234".
	 */
	public HashMap<String, String> AnswerQuestionVIPNumber(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("vip_no", 			((!CommonUtils.isStringEmpty(vip_number)) ? vip_number : boc_number));
		params.put("check_vip_type", 	"1");
		params.put("day_of_birth", 		birthday);
		params.put("area_code", 		String.valueOf(area_code));
		params.put(question,			String.valueOf(inputChecking));
		return params;		
	}

	public HashMap<String, String> AnswerQuestionMobileNumber(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("check_vip_type", 	"2");
		params.put("day_of_birth", 		birthday);
		params.put("area_code", 		String.valueOf(area_code));
		params.put("mobile_no", 		String.valueOf(mobileNumber));
		return params;

	}

	/**
	 * Sends at most one card key. boc_no wins when both strings are set, and neither is sent when
	 * both are empty. String.valueOf on a null verifyCode gives the text "null".
	 */
	public HashMap<String, String> Verify(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("area_code", 		String.valueOf(area_code));
		params.put("mobile_no", 		String.valueOf(mobileNumber));
		params.put("token", 			String.valueOf(verifyCode));
		params.put("page_type", 		String.valueOf(type));

		if (!CommonUtils.isStringEmpty(boc_number))
			params.put("boc_no", 		boc_number);
		else if (!CommonUtils.isStringEmpty(vip_number))
			params.put("vip_no", 		vip_number);

		return params;
	}

	/**
	 * Same as Verify but with the temp area code and mobile.
	 */
	public HashMap<String, String> VerifyTempMobile(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("area_code", 		String.valueOf(tempAreaCode));
		params.put("mobile_no", 		String.valueOf(tempMobileNumber));
		params.put("token", 			String.valueOf(verifyCode));
		params.put("page_type", 		String.valueOf(type));

		if (!CommonUtils.isStringEmpty(boc_number))
			params.put("boc_no", 		boc_number);
		else if (!CommonUtils.isStringEmpty(vip_number))
			params.put("vip_no", 		vip_number);

		return params;
	}

	/**
	 * With a vip_number present, only "M" gives "0" and anything else, including an empty string,
	 * gives "1". Without one, "F" gives "1" and any other value gives "2". gender must not be
	 * null.
	 */
	public String getAPIGender(){
		//0 for male, 1 for female, 2 for gender-free
		if (!CommonUtils.isStringEmpty(vip_number)){
			if (gender.equals("M"))
				return "0";
			else
				return "1";
		} else {
			if (gender.equals("M"))
				return "0";
			else if (gender.equals("F"))
				return "1";
			else
				return "2";
		}
	}

	/**
	 * Uses a different scale from getAPIGender. For a VIP, "M" gives 1, "F" gives 2 and others
	 * give 0. Otherwise "M" gives 0 and anything else gives 1.
	 */
	public int wGender(boolean isVIP) {
		if (!isVIP){
			if (gender.equals("M"))
				return 0;
			else
				return 1;
		} else {
			if (gender.equals("M"))
				return 1;
			else if (gender.equals("F"))
				return 2;
			else
				return 0;
		}
	}

	public int wCountry() {
		return 0;
	}

	public HashMap<String, String> CheckPhoneParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("area_code", 	String.valueOf(area_code));
		params.put("mobile_no", 	String.valueOf(mobileNumber));
		params.put("page_type", 	String.valueOf(type));
		return params;
	}
	
	/**
	 * Unlike checkPhoneAPIParams, always adds vip_no and vip_token, whether or not isVIP is true.
	 */
	public HashMap<String, String> CheckPhoneParamsWithVIP(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("area_code", 	String.valueOf(area_code));
		params.put("mobile_no", 	String.valueOf(mobileNumber));
		params.put("page_type", 	String.valueOf(type));
		params.put("vip_no", 		(!CommonUtils.isStringEmpty(boc_number)) ? boc_number : vip_number);
		params.put("vip_token", 	vip_token);
		return params;
	}	

	/**
	 * Uses the main phone, not the temp one. Every profile key is always present, even when empty.
	 * kind is fixed at "4". The push, id and language values are read from stored preferences
	 * through the Context, so c must be usable for that.
	 */
	public HashMap<String, String> CreateAccount(Context c){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", 		username);
		params.put("password", 		password);
		params.put("gender", 		getAPIGender());
		params.put("name", 			name);
		params.put("day_of_birth", 	birthday);
		params.put("area_code", 	String.valueOf(area_code));
		params.put("region", 		String.valueOf(country));
		params.put("mobile_no", 	String.valueOf(mobileNumber));
		params.put("mobile_token", 	String.valueOf(verifyCode));
		params.put("district", 		(district == -1 ? "" : String.valueOf(district)));
		params.put("email", 		email);
		params.put("subscribe", 	(subscribe ? "1" : "0"));
		
		if (!CommonUtils.isStringEmpty(boc_number))
			params.put("boc_no", 		boc_number);
		else if (!CommonUtils.isStringEmpty(vip_number))
			params.put("vip_no", 		vip_number);


		params.put("kind", "4");
		params.put("push_token", AppPreferences.getUserId(c));
		params.put("baidu_user_id", AppPreferences.getPushToken(c));
		params.put("lang", LanguageUtil.getLanguageIndex(c));


		return params;
	}

	public HashMap<String, String> NewUserSocialCreateAccount(Context c){
		HashMap<String, String> params = new HashMap<String, String>();
		// The phone is sent only when both temp values are positive. If either is 0, both keys are
		// omitted.
		if (tempAreaCode > 0 && tempMobileNumber > 0){
			params.put("area_code", 		String.valueOf(tempAreaCode));
			params.put("mobile_no", 		String.valueOf(tempMobileNumber));
		}

		// Empty optional fields are left out instead of being sent blank. gender, region and the
		// social fields are always sent.
		if (!CommonUtils.isStringEmpty(name))
			params.put("name", 				name);
		params.put("gender", 			getAPIGender());
		if (!CommonUtils.isStringEmpty(birthday))
			params.put("day_of_birth", 		birthday);
		params.put("region", 			String.valueOf(country));
		if (district > -1)
			params.put("district", 			String.valueOf(district));
		if (!CommonUtils.isStringEmpty(email))
			params.put("email", 			email);
		if (!CommonUtils.isStringEmpty(verifyCode))
			params.put("mobile_token", 		verifyCode);
		params.put("social_type", 		String.valueOf(socialType));
		params.put("social_token", 		socialToken);
		params.put("social_name", 		socialName);
		if (socialType == 2)
			params.put("wechat_openid", 		openId);
		params.put("subscribe", 	(subscribe ? "1" : "0"));
		
		params.put("kind", "4");
		params.put("push_token", AppPreferences.getUserId(c));
		params.put("baidu_user_id", AppPreferences.getPushToken(c));
		params.put("lang", LanguageUtil.getLanguageIndex(c));

		return params;				
	}

	/**
	 * The temp phone, password and mobile_token are sent without any emptiness check. Name,
	 * birthday, district and email are optional as in the social variant.
	 */
	public HashMap<String, String> NewUserMobileCreateAccount(Context c){
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("area_code", 		String.valueOf(tempAreaCode));
		params.put("mobile_no", 		String.valueOf(tempMobileNumber));
		params.put("password", 			password);

		if (!CommonUtils.isStringEmpty(name))
			params.put("name", 				name);
		params.put("gender", 			getAPIGender());
		if (!CommonUtils.isStringEmpty(birthday))
			params.put("day_of_birth", 		birthday);
		params.put("region", 			String.valueOf(country));
		if (district > -1)
			params.put("district", 			String.valueOf(district));
		if (!CommonUtils.isStringEmpty(email))
			params.put("email", 			email);
		params.put("mobile_token", 		verifyCode);
		params.put("subscribe", 	(subscribe ? "1" : "0"));
		
		params.put("kind", "4");
		params.put("push_token", AppPreferences.getUserId(c));
		params.put("baidu_user_id", AppPreferences.getPushToken(c));
		params.put("lang", LanguageUtil.getLanguageIndex(c));

		return params;
	}	

	/**
	 * Same shape as the new-user social map, plus one card key (boc_no preferred). Here name and
	 * birthday are always sent, even when empty.
	 */
	public HashMap<String, String> VIPBOCUserSocialCreateAccount(Context c){
		HashMap<String, String> params = new HashMap<String, String>();

		if (!CommonUtils.isStringEmpty(boc_number))
			params.put("boc_no", 		boc_number);
		else if (!CommonUtils.isStringEmpty(vip_number))
			params.put("vip_no", 		vip_number);

		if (tempAreaCode > 0 && tempMobileNumber > 0){
			params.put("area_code", 		String.valueOf(tempAreaCode));
			params.put("mobile_no", 		String.valueOf(tempMobileNumber));
		}
		params.put("name", 				name);
		params.put("gender", 			getAPIGender());
		params.put("day_of_birth", 		birthday);
		params.put("region", 			String.valueOf(country));
		if (district > -1)
			params.put("district", 			String.valueOf(district));
		if (!CommonUtils.isStringEmpty(email))
			params.put("email", 			email);
		if (!CommonUtils.isStringEmpty(verifyCode))
			params.put("mobile_token", 		verifyCode);
		params.put("social_type", 		String.valueOf(socialType));
		params.put("social_token", 		socialToken);
		params.put("social_name", 		socialName);

		if (socialType == 2)
			params.put("wechat_openid", 		openId);
		params.put("subscribe", 	(subscribe ? "1" : "0"));
		
		params.put("kind", "4");
		params.put("push_token", AppPreferences.getUserId(c));
		params.put("baidu_user_id", AppPreferences.getPushToken(c));
		params.put("lang", LanguageUtil.getLanguageIndex(c));

		return params;				
	}

	/**
	 * Card-holder version of NewUserMobileCreateAccount, with the password and the always-sent
	 * temp phone. Only district and email are optional.
	 */
	public HashMap<String, String> VIPBOCUserCreateAccount(Context c){
		HashMap<String, String> params = new HashMap<String, String>();

		if (!CommonUtils.isStringEmpty(boc_number))
			params.put("boc_no", 		boc_number);
		else if (!CommonUtils.isStringEmpty(vip_number))
			params.put("vip_no", 		vip_number);

		params.put("area_code", 		String.valueOf(tempAreaCode));
		params.put("mobile_no", 		String.valueOf(tempMobileNumber));
		params.put("password", 			password);
		params.put("name", 				name);
		params.put("gender", 			getAPIGender());
		params.put("day_of_birth", 		birthday);
		params.put("region", 			String.valueOf(country));
		if (district > -1)
			params.put("district", 			String.valueOf(district));
		if (!CommonUtils.isStringEmpty(email))
			params.put("email", 			email);
		params.put("mobile_token", 		verifyCode);
		params.put("subscribe", 	(subscribe ? "1" : "0"));
		
		params.put("kind", "4");
		params.put("push_token", AppPreferences.getUserId(c));
		params.put("baidu_user_id", AppPreferences.getPushToken(c));
		params.put("lang", LanguageUtil.getLanguageIndex(c));

		return params;
	}

	public int getArea_code() {
		return area_code;
	}
	public void setArea_code(int area_code) {
		this.area_code = area_code;
	}
	public long getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(long mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getVip_no() {
		return vip_no;
	}
	public void setVip_no(long vip_no) {
		this.vip_no = vip_no;
	}
	public String getVip_token() {
		return vip_token;
	}
	public void setVip_token(String vip_token) {
		this.vip_token = vip_token;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCheckingNumber() {
		return checkingNumber;
	}
	public void setCheckingNumber(String checkingNumber) {
		this.checkingNumber = checkingNumber;
	}
	public long getInputChecking() {
		return inputChecking;
	}
	public void setInputChecking(long inputChecking) {
		this.inputChecking = inputChecking;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public int getCountry() {
		return country;
	}
	public void setCountry(int country) {
		this.country = country;
	}

	public int getDistrict() {
		return district;
	}

	public void setDistrict(int district) {
		this.district = district;
	}

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public Record getCardDetail() {
		return cardDetail;
	}
	public void setCardDetail(Record cardDetail) {
		this.cardDetail = cardDetail;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public boolean isTc() {
		return tc;
	}
	public void setTc(boolean tc) {
		this.tc = tc;
	}

	public boolean isSubscribe() {
		return subscribe;
	}

	public void setSubscribe(boolean subscribe) {
		this.subscribe = subscribe;
	}

	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public long getBoc_no() {
		return boc_no;
	}
	public void setBoc_no(long boc_no) {
		this.boc_no = boc_no;
	}
	public String getVip_number() {
		return vip_number;
	}
	public void setVip_number(String vip_number) {
		this.vip_number = vip_number;
	}
	public String getBoc_number() {
		return boc_number;
	}
	public void setBoc_number(String boc_number) {
		this.boc_number = boc_number;
	}


	public int getSocialType() {
		return socialType;
	}

	public void setSocialType(int socialType) {
		this.socialType = socialType;
	}

	public String getSocialToken() {
		return socialToken;
	}

	public void setSocialToken(String socialToken) {
		this.socialToken = socialToken;
	}

	public int getTempAreaCode() {
		return tempAreaCode;
	}

	public void setTempAreaCode(int tempAreaCode) {
		this.tempAreaCode = tempAreaCode;
	}

	public long getTempMobileNumber() {
		return tempMobileNumber;
	}

	public void setTempMobileNumber(long tempMobileNumber) {
		this.tempMobileNumber = tempMobileNumber;
	}

	public boolean isMobileVerified() {
		return isMobileVerified;
	}

	public void setMobileVerified(boolean isMobileVerified) {
		this.isMobileVerified = isMobileVerified;
	}

	public String getSocialName() {
		return socialName;
	}

	public void setSocialName(String socialName) {
		this.socialName = socialName;
	}	

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void print(){

		LogUtil.logInfo("Registration", "Name = " + name + "\nMobile number = " + mobileNumber);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Builds "+", the area code, a space, then the number masked by CommonUtils. For example, area
	 * 852 gives a string starting "+852 ".
	 */
	public String getMobileWithStar(){
		return "+" + String.valueOf(area_code) + " " + CommonUtils.maskPhoneNumber(String.valueOf(mobileNumber));
	}

	/**
	 * Same format as getMobileWithStar, using the temp number.
	 */
	public String getTempMobileWithStar(){
		return "+" + String.valueOf(tempAreaCode) + " " + CommonUtils.maskPhoneNumber(String.valueOf(tempMobileNumber));		
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(area_code);
		dest.writeLong(mobileNumber);
		dest.writeInt(tempAreaCode);
		dest.writeLong(tempMobileNumber);
		dest.writeByte((byte) (isMobileVerified ? 1 : 0));
		dest.writeString(checkingNumber);

		dest.writeLong(inputChecking);
		dest.writeInt(type);
		dest.writeString(vip_number);
		dest.writeString(boc_number);
		dest.writeLong(vip_no);
		dest.writeLong(boc_no);
		dest.writeString(vip_token);
		dest.writeString(birthday);

		dest.writeString(verifyCode);
		dest.writeString(question);
		dest.writeString(name);
		dest.writeString(gender);

		dest.writeString(email);
		// flags are passed on so that the nested Record writes itself under the same rules.
		dest.writeParcelable(cardDetail, flags);
		dest.writeInt(socialType);
		dest.writeString(socialToken);
		dest.writeString(socialName);
		dest.writeString(username);

		dest.writeString(password);
		dest.writeInt(country);

		dest.writeInt(district);
		dest.writeByte((byte) (tc ? 1 : 0));

		dest.writeByte((byte) (subscribe ? 1 : 0));
		dest.writeString(openId);
	}	//End of writeToParcel Method

	/**
	 * Rebuilds each Registration through the protected Parcel constructor. newArray only allocates
	 * an empty array of the requested size.
	 */
	public static final Parcelable.Creator<Registration> CREATOR = new Creator() {
		public Registration createFromParcel(Parcel source) {
			return new Registration(source);
		}//End of createFromParcel Method

		public Registration[] newArray(int size) {
			return new Registration[size];
		}//End of newArray Method
	};

}
