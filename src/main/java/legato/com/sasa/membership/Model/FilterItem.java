/*
 * Holds one selectable filter entry: an id, a title, a level and a checked flag. Only the flag can
 * change after construction, through setSelected.
 */
package legato.com.sasa.membership.Model;

/**
 * Selectable item with an id, a title, a level and a selected state.
 */
public class FilterItem {
    private int id;
    private String title;
    private String extra;
    private boolean selected = false;
    /**
     * Id and level stay 0 when a constructor does not take them.
     */
    private int level;

    public FilterItem(int id, String title) {
        this.id = id;
        this.title = title;
        this.selected = false;
    }

    public FilterItem(int id, String title, int level) {
        this.id = id;
        this.title = title;
        this.level = level;
        this.selected = false;
    }

    public FilterItem(String title, int level) {
        this.title = title;
        this.level = level;
        this.selected = false;
    }

    public FilterItem(String title, String extra) {
        this.title = title;
        this.extra = extra;
    }

    /**
     * This is the only constructor that can start the item checked; all the others leave selected
     * false.
     */
    public FilterItem(String title, boolean isChecked) {
        this.title = title;
        selected = isChecked;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * CouponQuery.buildInClauseFromRecords reads this id to build its OR list.
     */
    public int getId() {
        return id;
    }
}
