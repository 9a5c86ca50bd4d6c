/*
 * Reaches the TabLayout's private "mTabStrip" field by reflection, reads it as the LinearLayout
 * that holds the tab views, and gives every tab zero padding and an equal share of the strip's
 * width. If the field is absent or cannot be read, the stack trace is printed and no tab is
 * changed.
 */
package legato.com.sasa.membership.Util;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutHelper {

    private static final String logTag = LogUtil.getTag(CommonUtils.class);

    public static void adjustTabStrip(TabLayout tabLayout) {
        Class<?> tabLayoutCompat = tabLayout.getClass();
        Field field = null;
        try {
            // When no field of this name is declared on the runtime class, field stays null and
            // the whole method ends up doing nothing.
            field = tabLayoutCompat.getDeclaredField("mTabStrip");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (field != null) {
                // Only IllegalAccessException is caught below, so a strip that is not a
                // LinearLayout throws ClassCastException to the caller.
                layout = (LinearLayout) field.get(tabLayout);
                LogUtil.logInfo(logTag, "TabStip is not null");
            }
            if (layout != null) {
                LogUtil.logInfo(logTag, "Layout is not null");
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View tabView = layout.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 makes the tabs split the strip equally: three tabs in
                    // a 900 px strip get 300 px each, before margins.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    // setMarginStart and setMarginEnd exist from API 17 (JELLY_BEAN_MR1) on; on
                    // older devices tabs keep the full equal width with no margins.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        lp.setMarginStart(CommonUtils.dpToPx(50));
                        lp.setMarginEnd(CommonUtils.dpToPx(50));
                    }
                    tabView.setLayoutParams(lp);
                    tabView.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
