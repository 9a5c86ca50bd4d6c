package legato.com.sasa.membership;

import cn.com.sasa.membership.R;

/**
 * Attribute sets the app's custom views read with obtainStyledAttributes.
 */
public class AppResources {

    public static final class FormStyleable {

        /**
         * NumberRow's attributes; NumberRow reads them by these indexes: 0 compact, 1 black,
         * 2 normalSize, 3 sidePadding (dp), 4 large, 5 numberCount (cells).
         */
        public static final int[] NumberRow = {
                R.attr.compact,
                R.attr.black,
                R.attr.normalSize,
                R.attr.sidePadding,
                R.attr.large,
                R.attr.numberCount
        };
    }
}
