/*
 * Loads an image URL into an ImageView with Glide and hides a companion ProgressBar once the
 * request ends, whether it succeeds or fails.
 */
package legato.com.sasa.membership.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    /**
     * Glide.with(context) ties the request to that context's lifecycle; this method never shows
     * the progress bar and only hides it.
     */
    public static void loadImage(Context context, String imgUrl, final ImageView imageView, final ProgressBar progressBar) {
        Glide.with(context)
                .load(imgUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false in both callbacks lets Glide continue its default
                        // handling, which sets the loaded drawable or any error placeholder on the
                        // ImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
}
