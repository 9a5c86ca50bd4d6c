/*
 * Builds SQL text for image and filter queries by string concatenation. buildImageQuery joins two
 * OR lists made by buildInClauseFromArray, and the two public list helpers build the same shape
 * from Integer lists and from FilterItem ids. appendRangeConditions turns a flat list of bounds
 * into OR-joined range tests; it writes into the caller's StringBuilder and empties the caller's
 * list as it goes.
 */
package legato.com.sasa.membership.database;

import java.util.List;

import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Model.FilterItem;

/**
 * This is a customized class creating a set of String to build SQL statement that will be
 * used for performing database operations
 */

public class CouponQuery {
    /**
     * Log tag for the messages appendRangeConditions writes at each step.
     */
    public static final String TAG = LogUtil.getTag(CouponQuery.class);

    public static String buildImageQuery(int[] ids, int[] modules) {
        // Example: ids {3,5} and modules {51} give WHERE (record_id=3 OR record_id=5) AND
        // (module_id=51) AND status=1, sorted by module_id descending and then by seq.
        return "SELECT image_link FROM image_table WHERE "
                + buildInClauseFromArray("record_id", ids) + " AND "
                + buildInClauseFromArray("module_id", modules)
                + " AND status=1 ORDER BY module_id DESC, seq";
    }

    /**
     * SQL binds AND tighter than OR, so both groups are wrapped together and "AND status = 1"
     * joins the id group and the parent_id group.
     */
    public static String buildImageQueryByIds(int id, int parent_id) {
        return "SELECT image_link FROM image_table WHERE ((record_id = " + id + " AND module_id = 51 ) OR (record_id = "
                + parent_id + " AND module_id = 52 )) AND status = 1 ORDER BY module_id DESC, seq";
    }

    /**
     * Builds "(col=a OR col=b ...)" by adding " OR " after every element except the last; an empty
     * array gives "()".
     */
    private static String buildInClauseFromArray(String column, int[] ids) {
        StringBuilder recordsActual = new StringBuilder();
        recordsActual.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i != ids.length - 1) {
                recordsActual.append(column);
                recordsActual.append("=");
                recordsActual.append(ids[i]);
                recordsActual.append(" OR ");
            } else {
                recordsActual.append(column);
                recordsActual.append("=");
                recordsActual.append(ids[i]);
            }

        }
        recordsActual.append(")");
        return recordsActual.toString();

    }

    /**
     * Produces the same output as buildInClauseFromArray, reading each Integer from the list and
     * leaving the list unchanged.
     */
    public static String buildInClauseFromList(String column, List<Integer> priceRanges) {
        StringBuilder pricesList = new StringBuilder();
        pricesList.append("(");
        for (int i = 0; i < priceRanges.size(); i++) {
            if (i != priceRanges.size() - 1) {
                pricesList.append(column);
                pricesList.append("=");
                pricesList.append(priceRanges.get(i));
                pricesList.append(" OR ");
            } else {
                pricesList.append(column);
                pricesList.append("=");
                pricesList.append(priceRanges.get(i));
            }
        }
        pricesList.append(")");
        return pricesList.toString();
    }

    /**
     * Uses each FilterItem's id, not its title or selected flag: two items with ids 4 and 9 give
     * "(column=4 OR column=9)".
     */
    public static String buildInClauseFromRecords(String column, List<FilterItem> records) {
        StringBuilder recordsActual = new StringBuilder();
        recordsActual.append("(");
        for (int i = 0; i < records.size(); i++) {
            if (i != records.size() - 1) {
                recordsActual.append(column);
                recordsActual.append("=");
                recordsActual.append(records.get(i).getId());
                recordsActual.append(" OR ");
            } else {
                recordsActual.append(column);
                recordsActual.append("=");
                recordsActual.append(records.get(i).getId());
            }
        }
        recordsActual.append(")");
        return recordsActual.toString();

    }

    /**
     * Consumes priceRanges two values at a time and recurses until the list is empty. Each pair
     * (lo, hi) appends "(col >= lo AND col <= hi) OR", and a lone last value appends "(col >= v )
     * OR" with no upper bound. The list must support remove.
     */
    public static String appendRangeConditions(String column, List<Integer> priceRanges,
                                               StringBuilder ranges) {
        if (!priceRanges.isEmpty()) {
            if (priceRanges.size() == 1) {
                LogUtil.logInfo(TAG, " The list size is " + priceRanges.size());
                ranges.append("(");
                ranges.append(column);
                ranges.append(" >= ");
                ranges.append(priceRanges.get(0));
                ranges.append(" ) OR");
                priceRanges.remove(0);
                LogUtil.logInfo(TAG, "The " + ranges);
            } else {
                LogUtil.logInfo(TAG, " The list size is " + priceRanges.size());
                ranges.append("(");
                ranges.append(column);
                ranges.append(" >= ");
                ranges.append(priceRanges.get(0));
                ranges.append(" AND ");
                ranges.append(column);
                ranges.append(" <= ");
                ranges.append(priceRanges.get(1));
                ranges.append(")");
                ranges.append(" OR");
                LogUtil.logInfo(TAG, "The " + ranges);
                // Index 1 is removed before index 0, so the second removal still hits the original
                // first element.
                priceRanges.remove(1);
                priceRanges.remove(0);
            }
            appendRangeConditions(column, priceRanges, ranges);
        }
        // Drops the final "OR", leaving a trailing space; for example, [0, 100, 500] on column
        // price gives "(price >= 0 AND price <= 100) OR(price >= 500 ) ". Only the outermost
        // call's return is used, because the recursive call's result is discarded.
        return ranges.toString().substring(0, ranges.length() - 2);
    }

    public static String parenthesize(String string) {
        return "(" + string + ")";
    }
}
