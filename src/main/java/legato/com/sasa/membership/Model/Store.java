/*
 * Holds one store location built from the values named in storeColumns. It can pass through a
 * Parcel and sorts by distance, nearest first. distance is not a constructor argument; callers set
 * it with setDistance before sorting. Otherwise every store has distance 0 and they all compare
 * equal.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Store implements Parcelable, Comparable {

    /**
     * name, address and image each have base, _zh and _cn columns.
     */
    public static final String[] storeColumns = new String[]{
            "store_id",
            "name",
            "name_zh",
            "name_cn",
            "region",
            "area",
            "address",
            "address_zh",
            "address_cn",
            "business_hour",
            "contact_no",
            "latitude",
            "longitude",
            "image",
            "image_zh",
            "image_cn",
            "seq",
            "status",
            "shop_code",
            "area_code"
    };

    private int id, region, area, seq, status, areaCode;
    private String name, address, businessHour, contactNo, image;
    /**
     * distance has no entry in storeColumns. It is filled only through setDistance or restored
     * from a Parcel.
     */
    private float distance;
    private double latitude, longitude;

    /**
     * The argument is cast to Store whatever its parameter name says, so a mixed list throws
     * ClassCastException when sorted.
     */
    @Override
    public int compareTo(Object areaCodeObj) {
        return compareByDistance((Store) areaCodeObj);
    }

    public Store() {
    }

    /**
     * distance stays 0.0f until setDistance is called.
     */
    public Store(int id, String name, int region, int area, String address, String businessHour, String contactNo, double latitude, double longitude, String image, int seq, int status, int areaCode) {
        this.id = id;
        this.name = name;
        this.region = region;
        this.area = area;
        this.address = address;
        this.businessHour = businessHour;
        this.contactNo = contactNo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.image = image;
        this.seq = seq;
        this.status = status;
        this.areaCode = areaCode;
    }


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() { return address; }

    public String getBusinessHour() { return businessHour; }

    public String getContactNo() {
        return contactNo;
    }

    public double getLatitude() {return latitude;}

    public double getLongitude() {return longitude;}

    /**
     * Maps the literal four-character text "null" to an empty string; any other value, including
     * "", is returned as stored. A null image field throws NullPointerException here.
     */
    public String getImage() {
        return image.equals("null") ? "" : image;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getAreaCode() {
        return areaCode;
    }

    /**
     * Float.compare returns a positive value for 1.5f against 0.8f, so the nearer store sorts
     * first. NaN sorts after every number.
     */
    public int compareByDistance(Store another) {
        return Float.compare(this.getDistance(), another.getDistance());
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // distance is written too, so a distance computed before passing the store survives the
        // Parcel round trip. The Parcel constructor reads the same fourteen values in this order.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(region);
        dest.writeInt(area);
        dest.writeString(address);
        dest.writeString(businessHour);
        dest.writeString(contactNo);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(image);
        dest.writeInt(seq);
        dest.writeInt(status);
        dest.writeFloat(distance);
        dest.writeInt(areaCode);
    }

    /**
     * Mirrors writeToParcel. Reordering either side shifts every later field.
     */
    protected Store(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.region = parcel.readInt();
        this.area = parcel.readInt();
        this.address = parcel.readString();
        this.businessHour = parcel.readString();
        this.contactNo = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.image = parcel.readString();
        this.seq = parcel.readInt();
        this.status = parcel.readInt();
        this.distance = parcel.readFloat();
        this.areaCode = parcel.readInt();
    }
}
