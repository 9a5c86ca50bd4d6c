/*
 * Holds a voucher's number, amount and date, formats the number for display, and orders vouchers
 * by date and then by amount, both descending. compareTo parses both dates with DateHelper on
 * every call, using a date-only pattern. The redeemed flag is set only through parceling, which
 * writes it first and reads it back first.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.DateHelper;

import java.util.Date;

public class Voucher implements Parcelable, Comparable{

    String number;
    Double amount;
    String date;
    boolean redeemed;

    public Voucher() {
    }

    /**
     * redeemed stays false for vouchers built here.
     */
    public Voucher(String number, Double amount, String date) {
        this.number = number;
        this.amount = amount;
        this.date = date;
    }

    // Masked number split into groups of four digits
    public String getFormattedNumber(){
        String maskNumber = CommonUtils.maskCardNumber(number);
        StringBuilder card = new StringBuilder(maskNumber);
        // Each insert lengthens the string by one, so stepping by five lands after every fourth
        // original character. A 16-character mask becomes 19 characters with spaces at indexes 4,
        // 9 and 14.
        for (int i = 4; i < card.length(); i+=5){
            card.insert(i, " ");
        }
        return card.toString();
    }

    public String getNumber() {
        return number;
    }

    public Double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        Voucher compareVoucher = ((Voucher)o);
        Double compareAmount = compareVoucher.getAmount();
        Date compareDate = compareVoucher.parseDate();

        // On the same date the larger amount sorts first, because the other voucher's amount is
        // compared against this one's.
        if (compareDate.equals(parseDate())){
            
            // Amounts are compared exactly, so even fractional differences order the vouchers.
            return Double.compare(compareAmount, amount);
        }else {
            // On different dates the reversed comparison puts the later date first.
            return compareDate.compareTo(parseDate());
        }



    }
    private Date parseDate(){
       return DateHelper.parseDate("yyyy-MM-dd", date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as a byte, 1 for true; Voucher(Parcel) must read it back in this
        // same position.
        dest.writeByte(this.redeemed ? (byte) 1 : (byte) 0);
        dest.writeString(this.number);
        // writeValue, unlike writeDouble, accepts a null boxed amount, and readValue below returns
        // it as null.
        dest.writeValue(this.amount);
        dest.writeString(this.date);
    }

    protected Voucher(Parcel in) {
        this.redeemed = in.readByte() != 0;
        this.number = in.readString();
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.date = in.readString();
    }

    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel source) {
            return new Voucher(source);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };
}
