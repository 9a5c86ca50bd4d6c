/*
 * Binds the five view fields of ImageSlidePageFragment to views found by id in the inflated
 * layout, and clears them again on unbind. Every lookup is required, so a missing id or a view of
 * the wrong type fails in the constructor, with a message naming the field.
 */
package legato.com.sasa.membership.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.sasa.membership.R;

import com.github.chrisbanes.photoview.PhotoView;

public class ImageSlidePageFragment_ViewBinding implements Unbinder {
  private ImageSlidePageFragment target;

  @UiThread
  public ImageSlidePageFragment_ViewBinding(ImageSlidePageFragment target, View source) {
    this.target = target;

    target.percentageImageV = Utils.findRequiredViewAsType(source, R.id.imageV_percentage, "field 'percentageImageV'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.imageV_play_button, "field 'playButton'", ImageView.class);
    target.play_icon_rl = Utils.findRequiredViewAsType(source, R.id.play_icon_rl, "field 'play_icon_rl'", RelativeLayout.class);
    target.zoomingImageView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'zoomingImageView'", PhotoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSlidePageFragment target = this.target;
    // unbind works once; a second call throws because target was nulled by the first. Nulling the
    // fields drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.percentageImageV = null;
    target.playButton = null;
    target.play_icon_rl = null;
    target.zoomingImageView = null;
    target.progressBar = null;
  }
}
