/*
 * A ScrollView that reports each scroll-position change to at most one ScrollCallback, passing
 * itself together with the new and previous x and y offsets.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import legato.com.sasa.membership.Util.callback.ScrollCallback;

public class ScrollViewExt extends ScrollView {

    /**
     * Null until set; setting again replaces the previous callback, and setting null stops
     * reports.
     */
    private ScrollCallback scrollViewListener = null;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollCallback l) {
        this.scrollViewListener = l;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Scroll changes that happen before a listener is set are simply not reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(this, x, y, oldx, oldy);
        }
    }
}
