/*
 * Describes one entry of a menu list, with a title, a MediaType section and an optional url, and
 * can pass between components as a Parcelable. The section travels as its enum constant name and
 * is restored with MediaType.valueOf.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import legato.com.sasa.membership.Fragment.More.MediaType;

public class MoreItem implements Parcelable {

    private int position;
    private String title;
    private MediaType section;
    private String url;

    public static final Creator<MoreItem> CREATOR = new Creator<MoreItem>() {
        @Override
        public MoreItem createFromParcel(Parcel in) {
            return new MoreItem(in);
        }

        @Override
        public MoreItem[] newArray(int size) {
            return new MoreItem[size];
        }
    };

    /**
     * Leaves title, section and url null.
     */
    public MoreItem() {}

    public MoreItem(String title, MediaType section, String url) {
        this.title = title;
        this.section = section;
        this.url = url;
    }

    /**
     * url stays null. Parcel.writeString accepts null and readString returns null for it.
     */
    public MoreItem(String title, MediaType section) {
        this.title = title;
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public MediaType getSection() {
        return section;
    }

    public String getUrl() {
        return url;
    }

    private MoreItem(Parcel parcel) {
        this.position = parcel.readInt();
        this.title = parcel.readString();
        // valueOf throws IllegalArgumentException when the string matches no constant. Renaming a
        // MediaType constant therefore breaks restoring parcels written under the old name.
        this.section = MediaType.valueOf(parcel.readString());
        this.url = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes position, title, section name and url, the same order the Parcel constructor
        // reads.
        dest.writeInt(this.position);
        dest.writeString(this.title);
        dest.writeString(this.section.name());
        dest.writeString(this.url);
    }
}
