/*
 * Holds a district id and display name, and districtColumns lists the district table's columns.
 * toString returns the name, so widgets that render items through toString show the name.
 */
package legato.com.sasa.membership.Model;

public class District {
    public static final String[] districtColumns = new String[]{
            "district_id",
            "region_id",
            "name",
            "name_zh",
            "name_cn",
            "status"
    };

    int id;
    String name;

    public District(int id, String name) {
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
