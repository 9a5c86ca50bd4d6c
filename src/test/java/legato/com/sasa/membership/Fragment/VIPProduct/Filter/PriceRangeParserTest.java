/*
 * Checks that comma-separated price labels become a flat list of integer bounds: a less-than entry
 * gives 0 and one below its figure, a range gives its two figures, and None gives just 0.
 */
package legato.com.sasa.membership.Fragment.VIPProduct.Filter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PriceRangeParserTest {

    @Test
    public void priceLabelsBecomeBoundsAndALessThanEntryStartsAtZero() {
        assertEquals(Arrays.asList(0, 99, 100, 200),
                PriceRangeParser.parsePriceRanges("< HKD 100,HKD 100 - HKD 200"));
        assertEquals(Arrays.asList(0), PriceRangeParser.parsePriceRanges("None"));
    }
}
