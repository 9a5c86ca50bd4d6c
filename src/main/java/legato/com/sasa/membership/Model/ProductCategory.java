/*
 * Holds a product category's id and name. It can pass through a Parcel as id then name, and sorts
 * alphabetically by name, ignoring case. categoryColumns lists the base, _zh and _cn name columns
 * plus the id and status.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductCategory implements Parcelable, Comparable{
    public static final String[] categoryColumns = new String[]{"product_category_id", "name", "name_zh", "name_cn", "status"};

    private int id;
    private String name;

    /**
     * The argument is cast to ProductCategory, so a mixed list throws ClassCastException when
     * sorted.
     */
    @Override
    public int compareTo(Object another) {
        return compareByName((ProductCategory) another);
    }

    /**
     * Leaves name null, and compareByName then throws NullPointerException if this instance is on
     * the left side.
     */
    public ProductCategory() {}

    public ProductCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * With compareToIgnoreCase, "shampoo" and "Shampoo" compare as 0, and "bath" sorts before
     * "Care".
     */
    public int compareByName(ProductCategory another) {
        return getName().compareToIgnoreCase(another.getName());
    }

    public static final Parcelable.Creator<ProductCategory> CREATOR = new Parcelable.Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id then name; keep both sides in this order.
        dest.writeInt(id);
        dest.writeString(name);
    }

    private ProductCategory(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
    }
}
