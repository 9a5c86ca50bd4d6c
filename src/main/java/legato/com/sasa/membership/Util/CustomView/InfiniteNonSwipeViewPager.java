package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A NonSwipeableViewPager whose pages form a loop: setCurrentItem past the last page goes to the
 * first, and before the first to the last. With two pages, e.g. the region list and the map list,
 * stepping either way flips between them.
 */
public class InfiniteNonSwipeViewPager extends NonSwipeableViewPager {

    public InfiniteNonSwipeViewPager(Context context) {
        super(context);
    }

    public InfiniteNonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(wrap(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(wrap(item), smoothScroll);
    }

    private int wrap(int item) {
        int count = getAdapter() != null ? getAdapter().getCount() : 0;
        if (count == 0) {
            return item;
        }
        return ((item % count) + count) % count;
    }
}
