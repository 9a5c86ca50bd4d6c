package legato.com.sasa.membership.Model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import legato.com.sasa.membership.Util.CommonUtils;

/**
 * The member in a password flow: forgot password (mobile number, SMS code, then the temporary
 * password and access token the verify call returns, then the new password) and change password
 * (old and new password). It is Parcelable so it can travel between the forgot-password screens.
 */
public class MembershipUser implements Parcelable {

    private int areaCode;
    private long mobileNumber;
    private String token;
    private String verifyCode;
    private String tempPassword;
    private String accessToken;
    private String oldPassword;
    private String password;

    public MembershipUser(int areaCode, long mobileNumber) {
        this.areaCode = areaCode;
        this.mobileNumber = mobileNumber;
    }

    public MembershipUser(String oldPassword, String password) {
        this.oldPassword = oldPassword;
        this.password = password;
    }

    public String getMobileNumber() {
        return String.valueOf(mobileNumber);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setTempPassword(String tempPassword) {
        this.tempPassword = tempPassword;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isValidPassword(Context context) {
        return CommonUtils.isPasswordValid(context, password);
    }

    // Sends the SMS code to the number
    public HashMap<String, String> forgotPasswordParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("area_code", String.valueOf(areaCode));
        params.put("mobile_no", String.valueOf(mobileNumber));
        return params;
    }

    // The same number, with the SMS code it was sent
    public HashMap<String, String> verifyForgotPasswordParams() {
        HashMap<String, String> params = forgotPasswordParams();
        params.put("token", verifyCode);
        return params;
    }

    /**
     * After a forgot-password verify the old password is the temporary one the server sent;
     * otherwise it is the one the member typed.
     */
    public HashMap<String, String> changePasswordParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("old_pwd", CommonUtils.isStringEmpty(tempPassword) ? oldPassword : tempPassword);
        params.put("new_pwd", password);
        return params;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MembershipUser(Parcel in) {
        areaCode = in.readInt();
        mobileNumber = in.readLong();
        token = in.readString();
        verifyCode = in.readString();
        tempPassword = in.readString();
        accessToken = in.readString();
        oldPassword = in.readString();
        password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(areaCode);
        dest.writeLong(mobileNumber);
        dest.writeString(token);
        dest.writeString(verifyCode);
        dest.writeString(tempPassword);
        dest.writeString(accessToken);
        dest.writeString(oldPassword);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MembershipUser> CREATOR = new Creator<MembershipUser>() {
        @Override
        public MembershipUser createFromParcel(Parcel in) {
            return new MembershipUser(in);
        }

        @Override
        public MembershipUser[] newArray(int size) {
            return new MembershipUser[size];
        }
    };
}
