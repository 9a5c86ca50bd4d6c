/*
 * Groups what a navigation entry needs: a key, a title, an icon and the Intent to launch. All four
 * are set in the constructor and have no setters.
 */
package legato.com.sasa.membership.Model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class NavItem {
    String key, title;
    Drawable icon;
    Intent intent;

    public NavItem(String key, String title, Drawable icon, Intent intent) {
        this.key = key;
        this.title = title;
        this.icon = icon;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }
}
