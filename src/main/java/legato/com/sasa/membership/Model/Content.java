package legato.com.sasa.membership.Model;

/**
 * A supportive page (terms, disclaimer, privacy and the like) read from supportive_table in the
 * current language.
 */
public class Content {
    public static final String[] columns = new String[]{"supportive_page_id", "name", "key", "content", "content_zh", "content_cn", "status"};

    private int id, name, key;
    private String content;

    public Content(int id, int name, int key, String content) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * The same page text, for callers that show it as a message body.
     */
    public String getBody() {
        return content;
    }

    public String getText() {
        return content;
    }
}
