/*
 * Holds a product promotion. One constructor fills catalogue fields: ids, titles, VIP price,
 * units, discount, sequence and status. The other fills display fields: description, zh unit,
 * price, thumbnails and duration. Setters let callers add display fields after construction.
 * Instances pass through a Parcel and sort by ascending status.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductPromotion implements Parcelable, Comparable {
    /**
     * Title, desc, unit, discount_level and thumbnail each have base, _zh and _cn variants.
     */
    public static final String[] promotionColumns = new String[]{"product_promotion_id", "product_template_id", "product_campaign_id", "title", "title_zh", "title_cn", "desc", "desc_zh", "desc_cn", "vip_price", "unit", "unit_zh", "unit_cn", "discount_level", "discount_level_zh", "discount_level_cn", "seq", "status", "thumbnail", "thumbnail_zh", "thumbnail_cn"};

    private int id, templateId, campaignId, seq, status;
    private String title, titleZh, desc, thumbnail, thumbnailCn, thumbnailZh, unit, unitZh, unitCn;
    /**
     * vipPrice and discount come from the catalogue constructor; price comes from the display
     * constructor or setPrice.
     */
    private double vipPrice, discount, price;
    private long duration;

    /**
     * The argument is cast to ProductPromotion, so a mixed list throws ClassCastException when
     * sorted.
     */
    @Override
    public int compareTo(Object another) {
        return compareByStatus((ProductPromotion) another);
    }

    public ProductPromotion() {
    }

    /**
     * Leaves desc, unitZh, price, the thumbnails and duration at their defaults; the setters can
     * fill them later.
     */
    public ProductPromotion(int id, int templateId, int campaignId, String title, String titleZh, double vipPrice, String unit, String unitCn, double discount, int seq, int status) {
        this.id = id;
        this.templateId = templateId;
        this.campaignId = campaignId;
        this.title = title;
        this.titleZh = titleZh;
        this.vipPrice = vipPrice;
        this.unit = unit;
        this.unitCn = unitCn;
        this.discount = discount;
        this.seq = seq;
        this.status = status;
    }

    /**
     * Sets only display fields. The ids, seq and status stay 0, so compareByStatus sorts these
     * instances as status 0.
     */
    public ProductPromotion(String desc, String unitZh, double price, String thumbnail, long duration, String thumbnailZh){
        this.desc = desc;
        this.unitZh = unitZh;
        this.price = price;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.thumbnailZh = thumbnailZh;
    }

    public int getId() {
        return id;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc){
        this.desc = desc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail){
        this.thumbnail = thumbnail;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitZh() {
        return unitZh;
    }

    public void setUnitZh(String unitZh){
        this.unitZh = unitZh;
    }

    public double getDiscount() {
        return discount;
    }

    public String getUnitCn() {
        return unitCn;
    }

    public double getPrice(){
        return price;
    }

    public void setPrice(double price){
        this.price = price;
    }

    public long getDuration(){
        return duration;
    }

    public void setDuration(long duration){
        this.duration = duration;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnailZh() {
        return thumbnailZh;
    }

    public void setThumbnailZh(String thumbnailZh){
        this.thumbnailZh = thumbnailZh;
    }

    public static final Parcelable.Creator<ProductPromotion> CREATOR = new Parcelable.Creator<ProductPromotion>() {
        @Override
        public ProductPromotion createFromParcel(Parcel in) {
            return new ProductPromotion(in);
        }

        @Override
        public ProductPromotion[] newArray(int size) {
            return new ProductPromotion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(templateId);
        dest.writeInt(campaignId);
        dest.writeString(title);
        dest.writeString(titleZh);
        dest.writeString(desc);
        dest.writeDouble(vipPrice);
        dest.writeString(unit);
        dest.writeString(unitZh);
        dest.writeString(unitCn);
        dest.writeDouble(discount);
        dest.writeDouble(price);
        dest.writeInt(seq);
        dest.writeInt(status);
        dest.writeString(thumbnailCn);
        dest.writeString(thumbnailZh);
        dest.writeString(thumbnail);

    }

    /**
     * Mirrors writeToParcel field by field. A mismatch would read a double where an int or string
     * was written and corrupt every later field.
     */
    private ProductPromotion(Parcel parcel) {
        this.id = parcel.readInt();
        this.templateId = parcel.readInt();
        this.campaignId = parcel.readInt();
        this.title = parcel.readString();
        this.titleZh = parcel.readString();
        this.desc = parcel.readString();
        this.vipPrice = parcel.readDouble();
        this.unit = parcel.readString();
        this.unitZh = parcel.readString();
        this.unitCn = parcel.readString();
        this.discount = parcel.readDouble();
        this.price = parcel.readDouble();
        this.seq = parcel.readInt();
        this.status = parcel.readInt();
        this.thumbnailCn = parcel.readString();
        this.thumbnailZh = parcel.readString();
        this.thumbnail = parcel.readString();
    }

    /**
     * Integer.compare returns -1 for status 1 against 2, so the lower status comes first. Equal
     * statuses return 0, and a stable sort such as Collections.sort keeps their input order.
     */
    public int compareByStatus(ProductPromotion another) {
        return Integer.compare(this.getStatus(), another.getStatus());
    }
}
