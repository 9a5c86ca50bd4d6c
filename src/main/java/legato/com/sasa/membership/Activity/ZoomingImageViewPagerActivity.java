/*
 * Full-screen viewer for the images of a news item, coupon or product, opened from an
 * ImageSlidePageFragment. The extras carry the whole list ("imageList"), the record id ("id"), the
 * page to open on ("position"), the toolbar title ("toolBarTitle"), whether the image may be
 * shared ("needShare") and the screen it came from ("caller": 1 news, 2 product, 3 coupon). Each
 * page is a zoomable PhotoView; the share button shares the image on the current page.
 */
package legato.com.sasa.membership.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.com.sasa.membership.R;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Model.MoreItem;
import legato.com.sasa.membership.Util.ImageLoader;
import legato.com.sasa.membership.Util.ToolbarConfigurator;

public class ZoomingImageViewPagerActivity extends BaseActivity {

    Toolbar toolbar;
    ViewPager viewPager;

    private List<MoreItem> imageList = new ArrayList<>();
    private int id;
    private int position;
    private String toolBarTitle = "";
    private boolean needShare;
    private int caller;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zooming_image_view_pager);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.view_pager);
        readExtras();
        setToolbar(toolbar);
        setupToolbar();

        viewPager.setAdapter(new ZoomingPagerAdapter());
        viewPager.setCurrentItem(position);
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Put as a string list by ImageSlidePageFragment, but it holds the MoreItems.
            ArrayList<MoreItem> images = bundle.getParcelableArrayList("imageList");
            if (images != null) {
                imageList = images;
            }
            id = bundle.getInt("id");
            position = bundle.getInt("position");
            toolBarTitle = bundle.getString("toolBarTitle", "");
            needShare = bundle.getBoolean("needShare");
            caller = bundle.getInt("caller");
        }
    }

    private void setupToolbar() {
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        if (needShare) {
            ToolbarConfigurator.getInstance(this, getActionBarCompat(), toolbar)
                    .applyBlackStyle()
                    .showTitleWithShareIcon(toolBarTitle, back, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareCurrentImage();
                        }
                    });
        } else {
            ToolbarConfigurator.getInstance(this, getActionBarCompat(), toolbar)
                    .applyBlackStyle()
                    .showTitleWithBack(toolBarTitle, back);
        }
    }

    /**
     * Shares the image on the current page as media type 1. The record type is that of the
     * screen it came from: news 0 (as NewsPromotionDetailActivity shares), coupon 1, product 3.
     */
    private void shareCurrentImage() {
        if (imageList.isEmpty()) return;
        int recordType = caller == 3 ? 1 : caller == 2 ? 3 : 0;
        shareContent(id, imageList.get(viewPager.getCurrentItem()).getTitle(), recordType, 1, null);
    }

    /**
     * One zoomable image per page, with a progress bar until it is loaded.
     */
    private class ZoomingPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            PhotoView photoView = new PhotoView(container.getContext());
            ProgressBar progressBar = new ProgressBar(container.getContext());
            page.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The image link is the item's title, as in ImageSlidePageFragment.
            ImageLoader.loadImage(context, imageList.get(position).getTitle(), photoView, progressBar);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
