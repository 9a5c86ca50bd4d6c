/*
 * Holds one int array of three attribute ids and three constants, 0 to 2, each indexing a slot in
 * that array.
 */
package me.grantland.widget;

public final class b {

    public static final class a_2 {
        public static final int[] AutofitTextView = {
                2130968894,
                2130968955,
                2130969007
        };
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
    }
}
