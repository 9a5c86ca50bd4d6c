/*
 * Holds a product brand's id, title, country and status. It can pass through a Parcel and sorts by
 * title, ignoring case. country is set only by the Parcel constructor; both public constructors
 * leave it null. brandColumns and summaryBrandColumns list the columns to read.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductBrand implements Parcelable, Comparable{
    public static final String[] brandColumns = new String[]{"product_brand_id", "title", "title_zh", "title_cn", "image", "image_zh", "image_cn", "country", "status"};
    /**
     * The summary list drops the three image columns.
     */
    public static final String[] summaryBrandColumns = new String[]{"product_brand_id", "title", "title_zh", "title_cn", "country", "status"};

    private int id, status;
    private String title, country;

    /**
     * The argument is cast to ProductBrand before it is compared by title.
     */
    @Override
    public int compareTo(Object another) {
        return compareByTitle((ProductBrand) another);
    }

    public ProductBrand(){}

    public ProductBrand(int id, String title, int status) {
        this.id = id;
        this.title = title;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public static final Parcelable.Creator<ProductBrand> CREATOR = new Parcelable.Creator<ProductBrand>() {
        @Override
        public ProductBrand createFromParcel(Parcel in) {
            return new ProductBrand(in);
        }

        @Override
        public ProductBrand[] newArray(int size) {
            return new ProductBrand[size];
        }
    };

    /**
     * Reads id, title, country and status, matching the order writeToParcel writes.
     */
    private ProductBrand(Parcel parcel) {
        this.id = parcel.readInt();
        this.title = parcel.readString();
        this.country = parcel.readString();
        this.status = parcel.readInt();
    }

    /**
     * Ignoring case changes the order of mixed-case titles. A plain compareTo puts "alpha" after
     * "Beta" because 'a' (97) is greater than 'B' (66), but compareToIgnoreCase returns a negative
     * value and puts "alpha" first. A null title on this side throws NullPointerException.
     */
    public int compareByTitle(ProductBrand another) {
        return getTitle().compareToIgnoreCase(another.getTitle());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(country);
        dest.writeInt(status);
    }
}
