package legato.com.sasa.membership.Util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import legato.com.sasa.membership.Model.ProductPromotion;

/**
 * Orders of the VIP campaign list. In its rows the brand name is getTitle(), the VIP price
 * getVipPrice() and the position in the campaign (pp.seq) getStatus(). Collections.sort is stable,
 * so items that compare equal keep their position order.
 */
public class ListSorter {

    /**
     * Position order: items with a position (above 0) by position ascending, then those without
     * one in the order they came. Returns a new list; the argument is left as it was.
     */
    public static List<ProductPromotion> sortByPositionSplit(List<ProductPromotion> promotions) {
        List<ProductPromotion> positioned = new ArrayList<>();
        List<ProductPromotion> unpositioned = new ArrayList<>();
        for (ProductPromotion promotion : promotions) {
            if (promotion.getStatus() > 0) {
                positioned.add(promotion);
            } else {
                unpositioned.add(promotion);
            }
        }
        Collections.sort(positioned, new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion p1, ProductPromotion p2) {
                return Integer.compare(p1.getStatus(), p2.getStatus());
            }
        });
        positioned.addAll(unpositioned);
        return positioned;
    }

    /**
     * Brand name A to Z in the current locale's collation; a missing name sorts last.
     */
    public static void sortByNameAsc(List<ProductPromotion> promotions) {
        Collections.sort(promotions, nameComparator());
    }

    /**
     * Brand name Z to A; a missing name sorts first.
     */
    public static void sortByNameDesc(List<ProductPromotion> promotions) {
        Collections.sort(promotions, Collections.reverseOrder(nameComparator()));
    }

    /**
     * VIP price, lowest first.
     */
    public static void sortByPriceAsc(List<ProductPromotion> promotions) {
        Collections.sort(promotions, priceComparator());
    }

    /**
     * VIP price, highest first.
     */
    public static void sortByPriceDesc(List<ProductPromotion> promotions) {
        Collections.sort(promotions, Collections.reverseOrder(priceComparator()));
    }

    private static Comparator<ProductPromotion> nameComparator() {
        final Collator collator = Collator.getInstance();
        return new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion p1, ProductPromotion p2) {
                String name1 = p1.getTitle();
                String name2 = p2.getTitle();
                if (name1 == null || name2 == null) {
                    return name1 == null ? (name2 == null ? 0 : 1) : -1;
                }
                return collator.compare(name1, name2);
            }
        };
    }

    private static Comparator<ProductPromotion> priceComparator() {
        return new Comparator<ProductPromotion>() {
            @Override
            public int compare(ProductPromotion p1, ProductPromotion p2) {
                return Double.compare(p1.getVipPrice(), p2.getVipPrice());
            }
        };
    }
}
