/*
 * Pager adapter that gives one ImageSlidePageFragment per MoreItem in the list. Every page
 * receives the full list and its own position, plus the initial index, title and display mode
 * fixed at construction, so pages differ only by position.
 */
package legato.com.sasa.membership.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import legato.com.sasa.membership.Fragment.ImageSlidePageFragment;
import legato.com.sasa.membership.Model.MoreItem;
import legato.com.sasa.membership.Util.LogUtil;

public class ImageSlidePagerAdapter extends FragmentStatePagerAdapter{

    private static final String logTag = LogUtil.getTag(ImageSlidePagerAdapter.class);

    private List<MoreItem> images;
    private String title;
    private int initialIndex;
    private int displayMode;

    public ImageSlidePagerAdapter(final int initialIndex,
                                  FragmentManager fm,
                                  List<MoreItem> images,
                                  String title,
                                  int displayMode) {
        super(fm);
        this.initialIndex = initialIndex;
        this.images = images;
        this.title = title;
        this.displayMode = displayMode;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built on each call; FragmentStatePagerAdapter calls this only when it
        // has no fragment for the position, and restores saved state into the new one.
        return ImageSlidePageFragment.newInstance(
                initialIndex,
                this.images,
                position,
                true,
                title,
                displayMode);
    }

    @Override
    public int getCount() {
        // The list is read live, so its size at the time the pager asks is the page count.
        return this.images.size();
    }
}
