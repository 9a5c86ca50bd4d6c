/*
 * Turns a comma-separated price label into a flat list of integer bounds. Each comma part is split
 * on hyphens, and each piece is reduced to its digits and parsed. For example, "HKD 100 - HKD 200,
 * HKD 400 - HKD 800" yields 100, 200, 400 and 800. Only the first part is normalized first.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Util.LogUtil;

public class PriceRangeParser {

    private static final String TAG = LogUtil.getTag(PriceRangeParser.class);

    private PriceRangeParser(){}

    /**
     * Any part holding "<" is replaced whole by the fixed range, so "< HKD 100" yields 0 and 99
     * rather than 100.
     */
    private static String normalizePriceRange(String price){

        if (price.contains("<")) {
            return "HKD 0 - HKD 99";
        }
        else {
            return price;
        }

    }

    public static List<Integer> parsePriceRanges(String price) {
        List<Integer> numbers = new ArrayList<Integer>();

        String[] ranges = price.split(",");

        // A four-character value holds no range
        if (price.length() == 4) {
            numbers.add(0);
        } else {
            // Only ranges[0] is normalized, so a "<" in a later part is stripped by parseNumbers
            // and only its bare number is kept.
            ranges[0] = normalizePriceRange(ranges[0]);
            numbers.addAll(parseRangeParts(ranges));
        }

        return numbers;
    }

    private static List<Integer> parseRangeParts(String[] ranges){
        List<Integer> numbers = new ArrayList<>();

        for (int j = 0; j < ranges.length; j++) {
            String[] range = ranges[j].split("-");
            numbers.addAll(parseNumbers(range));
        }

        return numbers;
    }

    private static List<Integer> parseNumbers(String[] range) {
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < range.length; i++) {
            // Every character except digits and dots is removed, so " HKD 200" becomes "200".
            int number = Integer.parseInt(range[i].replaceAll("[^\\d.]", ""));
            numbers.add(number);
        }
        return numbers;
    }

    public static String[] splitCommas(String price){
        return price.split(",");
    }
}
