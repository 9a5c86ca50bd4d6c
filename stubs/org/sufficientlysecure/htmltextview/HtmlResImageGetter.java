/*
 * Replacement for html-textview's HtmlResImageGetter (org.sufficientlysecure.htmltextview), which
 * no registry serves here: an Html.ImageGetter whose img src names a drawable resource of the app
 * ("name", "name.png" or "@drawable/name"). The drawable is shown at its own size; a name with no
 * such drawable gives an empty image rather than a broken-image sign.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

public class HtmlResImageGetter implements Html.ImageGetter {

    private final Context context;

    public HtmlResImageGetter(TextView textView) {
        this.context = textView.getContext();
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = resourceId(source);
        Drawable drawable = null;
        if (id != 0) {
            try {
                drawable = ContextCompat.getDrawable(context, id);
            } catch (RuntimeException e) {
                drawable = null;
            }
        }
        if (drawable == null) {
            drawable = new ColorDrawable(Color.TRANSPARENT);
            drawable.setBounds(0, 0, 0, 0);
            return drawable;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private int resourceId(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        String name = source.trim();
        if (name.startsWith("@drawable/")) {
            name = name.substring("@drawable/".length());
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
