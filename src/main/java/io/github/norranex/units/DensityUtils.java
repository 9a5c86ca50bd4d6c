/*
 * Converts a density-independent length to pixels by multiplying by the display density; for
 * example, 10 dp at density 2.0 gives 20 px.
 */
package io.github.norranex.units;

import android.content.Context;

public final class DensityUtils {

    public static float dpToPx(final Context context, final float dp) {

        return dp * context.getResources().getDisplayMetrics().density;
    }
}
