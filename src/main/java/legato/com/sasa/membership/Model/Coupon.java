/*
 * Holds one coupon record. The static arrays name the columns for full and summary views of
 * coupons, coupon assignments and coupon templates. Each constructor fills a different subset of
 * fields and leaves the rest at Java defaults (0 or null). The one exception is limit, which
 * starts at 15 unless the ten- or twelve-argument constructor overwrites it. isValid checks the
 * redeem and expiry window against the device clock, while isExpired compares the redeem date with
 * the server time kept by DatabaseHelper. The two checks can therefore disagree when the device
 * clock and the server time differ.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;

import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

public class Coupon {
    /**
     * The summary list is the full list without start_date and verified_information.
     */
    public static String[] couponColumns = new String[]{"coupon_assignment_id", "coupon_template_id", "type", "start_date", "end_date", "count_down", "status", "assignment_type", "verified_information"};
    public static String[] couponSummaryColumns = new String[]{"coupon_assignment_id", "coupon_template_id", "type", "end_date", "count_down", "status", "assignment_type"};
    /**
     * The assignment summary list drops status and create_date from the full assignment list.
     */
    public static String[] assignmentColumns = new String[]{"coupon_assignment_list_id", "coupon_assignment_id", "member_id", "redeem_date", "expiry_date", "status", "create_date"};
    public static String[] assignmentSummaryColumns = new String[]{"coupon_assignment_list_id", "coupon_assignment_id", "member_id", "redeem_date", "expiry_date"};
    /**
     * Title, desc, thumbnail and tc each appear in three variants: the base column, the _zh column
     * and the _cn column.
     */
    public static String[] templateColumns = new String[]{"coupon_template_id", "title", "title_zh", "title_cn", "desc", "desc_zh", "desc_cn", "thumbnail", "thumbnail_zh", "thumbnail_cn", "tc", "tc_zh", "tc_cn", "status"};

    /**
     * limit is 15 for every constructor that does not take a limit argument. verifiedFlag is read
     * only by isVerified, where exactly 1 means verified.
     */
    int couponAssignmentId, couponTemplateId, status, assignmentType, countDown, limit = 15, verifiedFlag, memberId;
    String verifiedInformation, startDate, endDate, redeemDate, expiryDate, title, code;

    /**
     * Sets only the identifiers, member and redeem date. status stays 0, and expiryDate, startDate
     * and endDate stay null.
     */
    public Coupon(int couponAssignmentId, int couponTemplateId, int memberId, String redeemDate) {
        this.couponAssignmentId = couponAssignmentId;
        this.couponTemplateId = couponTemplateId;
        this.memberId = memberId;
        this.redeemDate = redeemDate;
    }

    /**
     * The only constructor that sets both couponAssignmentId and expiryDate together with the
     * display fields and limit.
     */
    public Coupon(int couponAssignmentId, int couponTemplateId, int assignmentType, String title, String redeemDate, String expiryDate, String startDate, String endDate, int countDown, int status, int limit, int verifiedFlag) {
        this.couponAssignmentId = couponAssignmentId;
        this.couponTemplateId = couponTemplateId;
        this.assignmentType = assignmentType;
        this.title = title;
        this.redeemDate = redeemDate;
        this.expiryDate = expiryDate;
        this.startDate = startDate;
        this.endDate = endDate;
        this.countDown = countDown;
        this.status = status;
        this.limit = limit;
        this.verifiedFlag = verifiedFlag;
    }

    /**
     * Leaves every date null and limit at 15. It carries only the ids, verifiedInformation, status
     * and verifiedFlag.
     */
    public Coupon(int couponAssignmentId, int couponTemplateId, String verifiedInformation, int status, int verifiedFlag) {
        this.couponAssignmentId = couponAssignmentId;
        this.couponTemplateId = couponTemplateId;
        this.verifiedInformation = verifiedInformation;
        this.status = status;
        this.verifiedFlag = verifiedFlag;
    }

    /**
     * Same as the twelve-argument constructor but without an assignment id or expiry date, so
     * couponAssignmentId stays 0 and expiryDate stays null.
     */
    public Coupon(int couponTemplateId, int assignmentType, String title, String redeemDate, String startDate, String endDate, int countDown, int status, int limit, int verifiedFlag) {
        this.couponTemplateId = couponTemplateId;
        this.assignmentType = assignmentType;
        this.title = title;
        this.redeemDate = redeemDate;
        this.startDate = startDate;
        this.endDate = endDate;
        this.countDown = countDown;
        this.status = status;
        this.limit = limit;
        this.verifiedFlag = verifiedFlag;
    }

    /**
     * Carries only title, code and status; the ids are 0 and limit is 15.
     */
    public Coupon(String title, String code, int status) {
        this.title = title;
        this.code = code;
        this.status = status;
    }

    /**
     * True only when now lies in the inclusive range redeem to expiry and status is neither 3 nor
     * 4. With redeem 1000, expiry 2000 and now 2000, status 1 gives true, while status 3 with the
     * same dates gives false.
     */
    public boolean isValid() {
        long redeem = DateHelper.dateTimeToMillis(redeemDate);
        long expiry = DateHelper.dateTimeToMillis(expiryDate);
        long now = System.currentTimeMillis();

        if (redeem <= now && expiry >= now && status != 3 && status != 4) {
            return true;
        } else {
            return false;
        }
    }

    // True while the server time is still before the redeem date.
    public boolean isExpired(Context context) {
        // The server time comes from the database helper singleton rather than
        // System.currentTimeMillis, so the result does not follow changes to the device clock.
        long now = DateHelper.dateTimeToMillis(DatabaseHelper.getInstance(context).getServerTime());
        long redeem = DateHelper.dateTimeToMillis(redeemDate);

        return now < redeem;
    }

    public int getCouponAssignmentId() {
        return couponAssignmentId;
    }

    public int getCouponTemplateId() {
        return couponTemplateId;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getVerifiedInformation() {
        return verifiedInformation;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setting status to 3 or 4 makes isValid return false whatever the dates are.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getRedeemDate() {
        return redeemDate;
    }

    public void setRedeemDate(String redeemDate) {
        this.redeemDate = redeemDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getLimit() {
        return limit;
    }

    public int getAssignmentType() {
        return assignmentType;
    }

    public int getMemberId() {
        return memberId;
    }

    /**
     * Any flag other than 1, including 0 and 2, counts as not verified.
     */
    public boolean isVerified() {
        return verifiedFlag == 1;
    }
}
