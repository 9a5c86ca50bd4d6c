/*
 * Replacement for html-textview's HtmlHttpImageGetter (org.sufficientlysecure.htmltextview), which
 * no registry serves here: an Html.ImageGetter for images on the web. getDrawable returns an empty
 * placeholder at once and loads the image in the background with Glide; when it arrives the
 * placeholder takes it, scaled down to the TextView's width if wider, and the TextView lays its
 * text out again. A failed load leaves the placeholder empty.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final WeakReference<TextView> textViewRef;

    public HtmlHttpImageGetter(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
    }

    @Override
    public Drawable getDrawable(String source) {
        final Placeholder placeholder = new Placeholder();
        TextView textView = textViewRef.get();
        if (textView == null || TextUtils.isEmpty(source)) {
            return placeholder;
        }
        try {
            Glide.with(textView.getContext().getApplicationContext())
                    .load(source)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            show(placeholder, resource);
                        }
                    });
        } catch (RuntimeException e) {
            // Glide could not start the load: the image stays empty.
        }
        return placeholder;
    }

    private void show(Placeholder placeholder, Drawable image) {
        TextView textView = textViewRef.get();
        if (textView == null) {
            return;
        }
        int width = Math.max(image.getIntrinsicWidth(), 1);
        int height = Math.max(image.getIntrinsicHeight(), 1);
        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (available <= 0) {
            available = textView.getResources().getDisplayMetrics().widthPixels;
        }
        if (width > available) {
            height = Math.round(height * (available / (float) width));
            width = available;
        }
        image.setBounds(0, 0, width, height);
        placeholder.image = image;
        placeholder.setBounds(0, 0, width, height);
        // Setting the same text again makes the TextView measure the image's new size.
        textView.setText(textView.getText());
    }

    /** Draws the loaded image once there is one; empty before. */
    private static final class Placeholder extends Drawable {

        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (image != null) {
                image.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (image != null) {
                image.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
