/*
 * Holds one inbox message that Android components can pass through a Parcel. writeToParcel and the
 * private Parcel constructor must keep the same field order. Sorting goes through compareTo to
 * compareDate, which parses each message's date string with the pattern yyyy-MM-dd HH:mm:ss.
 */
package legato.com.sasa.membership.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import legato.com.sasa.membership.Util.DateHelper;

public class InboxMessage implements Parcelable, Comparable{
    public static final String[] inboxColumns = new String[]{"inbox_id", "title", "title_zh", "title_cn", "desc", "desc_zh", "desc_cn", "content", "content_zh", "content_cn", "type", "record_id", "status", "date", "is_public"};
    /**
     * The summary list is the inbox list without inbox_id. recordColumns lists a separate record
     * table that holds inbox_id and publish_date.
     */
    public static final String[] inboxSummaryColumns = new String[]{"title", "title_zh", "title_cn", "desc", "desc_zh", "desc_cn", "content", "content_zh", "content_cn", "type", "record_id", "status", "date", "is_public"};
    public static final String[] recordColumns = new String[]{"record_id", "title", "title_zh", "title_cn", "short_desc", "short_desc_zh", "short_desc_cn", "long_desc", "long_desc_zh", "long_desc_cn", "inbox_id", "publish_date", "status"};

    private int inboxId, type, recordId, status;
    private String title, desc, content, date;

    /**
     * The argument is cast to InboxMessage, so sorting a list that mixes in other types throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {

        return compareDate((InboxMessage) another);
    }

    public InboxMessage(int inboxId, String title, String description, String content, int type, int recordId, int status, String date) {
        this.inboxId = inboxId;
        this.title = title;
        this.desc= description;
        this.content= content;
        this.type = type;
        this.recordId = recordId;
        this.status = status;
        this.date = date;
    }

    public int getInboxId() {
        return inboxId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, or arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<InboxMessage> CREATOR = new Parcelable.Creator<InboxMessage>() {
        @Override
        public InboxMessage createFromParcel(Parcel in) {
            return new InboxMessage(in);
        }

        @Override
        public InboxMessage[] newArray(int size) {
            return new InboxMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes inboxId, title, desc, content, type, recordId, status and date, in that order.
        // Changing this order without changing the Parcel constructor shifts every later field.
        dest.writeInt(this.inboxId);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeInt(this.recordId);
        dest.writeInt(this.status);
        dest.writeString(this.date);
    }

    /**
     * Reads the same eight fields in exactly the order writeToParcel writes them.
     */
    private InboxMessage(Parcel parcel) {
        this.inboxId = parcel.readInt();
        this.title = parcel.readString();
        this.desc = parcel.readString();
        this.content = parcel.readString();
        this.type = parcel.readInt();
        this.recordId = parcel.readInt();
        this.status = parcel.readInt();
        this.date = parcel.readString();
    }

    // Newest first.
    public int compareDate(InboxMessage ibm) {
        // The arguments are reversed on purpose: when this message is later than ibm,
        // dibm.compareTo(d) is negative, so this message sorts before ibm.
        Date dibm = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", ibm.getDate());
        Date d = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", this.getDate());
        return dibm.compareTo(d);
    }
}
