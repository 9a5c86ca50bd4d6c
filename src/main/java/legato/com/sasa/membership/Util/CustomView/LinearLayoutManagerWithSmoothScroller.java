/*
 * A linear layout manager whose smooth scroll brings the target item to the start of the list
 * rather than stopping as soon as it becomes visible.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager
{
    public LinearLayoutManagerWithSmoothScroller(Context context)
    {
        // Defaults to a vertical, non-reversed list.
        super(context, VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        // A new scroller is made per call, since each one carries a single target position.
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(recyclerView.getContext());
        topSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSmoothScroller);
    }

    private class TopSmoothScroller extends LinearSmoothScroller
    {
        public TopSmoothScroller(Context context)
        {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition)
        {
            // Direction comes from the outer manager, which knows the orientation and whether the
            // layout is reversed.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference()
        {
            // SNAP_TO_START aligns the item's top edge with the list's top, whereas the default,
            // when scrolling down, stops with the item at the bottom edge.
            return SNAP_TO_START;
        }
    }
}
