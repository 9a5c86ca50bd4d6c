/*
 * Holds a region id and display name, and regionColumns lists the region table's columns. toString
 * returns the name, so widgets that render items through toString show it.
 */
package legato.com.sasa.membership.Model;

public class Region {
    public static String[] regionColumns = new String[]{
            "region_id",
            "name",
            "name_zh",
            "name_cn",
            "status" };

    int id;
    String name;

    public Region(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
