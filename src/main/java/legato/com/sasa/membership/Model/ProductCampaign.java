/*
 * Holds a product campaign's id, title, thumbnail and sequence. The three static arrays list the
 * full campaign columns, a summary without the share messages, and the share messages alone, each
 * with base, _zh and _cn variants.
 */
package legato.com.sasa.membership.Model;

public class ProductCampaign {
    public static final String[] campaignColumns = new String[]{"product_campaign_id", "title", "title_zh", "title_cn", "thumbnail", "thumbnail_zh", "thumbnail_cn", "start_date", "end_date", "share_message", "share_message_zh", "share_message_cn", "status", "seq"};
    public static final String[] summaryCampaignColumns = new String[]{"product_campaign_id", "title", "title_zh", "title_cn", "thumbnail", "thumbnail_zh", "thumbnail_cn", "start_date", "end_date", "status", "seq"};
    /**
     * Lets a query fetch only the three language versions of the share message.
     */
    public static final String[] shareMessageColumns = new String[]{"share_message", "share_message_zh", "share_message_cn"};

    private int id, seq;
    private String title, thumbnail;

    /**
     * seq is stored with the other fields but has no getter here.
     */
    public ProductCampaign(int id, String title, String thumbnail, int seq) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.seq = seq;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
