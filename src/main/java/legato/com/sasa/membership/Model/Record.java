package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value with a fixed field order: writeToParcel and the Parcel constructor must list
 * the same fields in the same order and types.
 */
public class Record implements Parcelable {

    long recordId;
    String label;
    String code;
    int quantity;
    int position;
    /** A WeChat sign-in result: the access token; the label is the name, the code the openid. */
    String value;

    public Record(String value, String label, String code) {
        this.value = value;
        this.label = label;
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(recordId);
        dest.writeString(label);
        dest.writeString(code);
        dest.writeInt(quantity);
        dest.writeInt(position);
        dest.writeString(value);
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, label, code, quantity, position, value.
     * Reordering either side shifts every later field.
     */
    protected Record(Parcel parcel) {
        this.recordId = parcel.readLong();
        this.label = parcel.readString();
        this.code = parcel.readString();
        this.quantity = parcel.readInt();
        this.position = parcel.readInt();
        this.value = parcel.readString();
    }
}
