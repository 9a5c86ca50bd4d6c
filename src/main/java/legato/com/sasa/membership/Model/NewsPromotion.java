/*
 * Holds one news or promotion entry. The three constructors fill growing subsets of title,
 * thumbnail, sequence, video ids, description and share message. newsColumns and
 * newsSummaryColumns list the columns to read. compareTo delegates to compareDate, so sort order
 * depends on the text held in youtubeId.
 */
package legato.com.sasa.membership.Model;

import java.util.Date;

import legato.com.sasa.membership.Util.DateHelper;

public class NewsPromotion implements Comparable {
    public static final String[] newsColumns = new String[]{"news_promotion_id", "title", "title_zh", "title_cn", "type", "thumbnail", "thumbnail_zh", "thumbnail_cn", "publish_date", "status", "seq", "is_landing"};
    /**
     * The summary list is the longer of the two. It adds desc, share_message, youtube_id and
     * youku_id to the news columns, with three language variants for the first two.
     */
    public static final String[] newsSummaryColumns = new String[]{"news_promotion_id", "title", "title_zh", "title_cn", "type", "thumbnail", "thumbnail_zh", "thumbnail_cn", "publish_date", "status", "seq", "is_landing", "desc", "desc_zh", "desc_cn", "share_message", "share_message_zh", "share_message_cn", "youtube_id", "youku_id"};

    private int id, seq;
    private String title, thumbnail, youtubeId, youkuId, desc, shareMessage;

    /**
     * Leaves youtubeId, youkuId, desc and shareMessage null.
     */
    public NewsPromotion(int id, String title, String thumbnail, int seq) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.seq = seq;
    }

    /**
     * The youtubeId given here is the value compareDate later parses with yyyy-MM-dd HH:mm:ss.
     */
    public NewsPromotion(int id, String title, String thumbnail, int seq, String youtubeId) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.seq = seq;
        this.youtubeId = youtubeId;
    }

    /**
     * The only constructor that sets desc, shareMessage and youkuId.
     */
    public NewsPromotion(int id, String title, String desc, String shareMessage, String youtubeId, String youkuId, String thumbnail, int seq) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.shareMessage = shareMessage;
        this.youtubeId = youtubeId;
        this.youkuId = youkuId;
        this.thumbnail = thumbnail;
        this.seq = seq;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSeq() {
        return seq;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getYoukuId() {
        return youkuId;
    }

    /**
     * The argument is cast to NewsPromotion, so a mixed list throws ClassCastException when
     * sorted.
     */
    @Override
    public int compareTo(Object otherObj) {
        return compareDate((NewsPromotion) otherObj);
    }

    // Parses the youtubeId field as a date, newest first.
    public int compareDate(NewsPromotion other) {
        // other is parsed first, so when this entry's date is later, dOther.compareTo(d) is
        // negative and this entry sorts first.
        Date dOther = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", other.getYoutubeId());
        Date d = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", this.getYoutubeId());
        return dOther.compareTo(d);
    }
}
