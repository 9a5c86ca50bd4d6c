/*
 * Replacement for html-textview's HtmlTextView (org.sufficientlysecure.htmltextview), which no
 * registry serves here: a TextView whose setHtml renders an HTML string with android.text.Html,
 * images coming from the Html.ImageGetter given (HtmlHttpImageGetter, HtmlResImageGetter), and
 * links made clickable. Trailing blank lines that Html leaves after the last block are dropped.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Renders html without images (each image is left out). */
    public void setHtml(String html) {
        setHtml(html, null);
    }

    /** Renders html, asking imageGetter for each img src; a null html shows nothing. */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        String source = html == null ? "" : html;
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            spanned = fromHtmlLegacy(source, imageGetter);
        }
        setText(trimTrailingWhitespace(spanned));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtmlLegacy(String source, Html.ImageGetter imageGetter) {
        return Html.fromHtml(source, imageGetter, null);
    }

    private static CharSequence trimTrailingWhitespace(Spanned spanned) {
        int end = spanned.length();
        while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) {
            end--;
        }
        return new SpannableStringBuilder(spanned, 0, end);
    }
}
