/*
 * Shows one full-screen tutorial image per page, built directly as views rather than fragments.
 * The constructor picks the image set from the app language code. "en", "zh-hant" and "zh-hans"
 * each select a seven-image set, and any other code keeps the six-image default, so the page count
 * depends on the language. Each page inflates tutorial_item, sets its image, adds it to the
 * container and uses that view as its page key.
 */
package legato.com.sasa.membership.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Util.LanguageUtil;

public class TutorialPagerAdapter extends PagerAdapter {

    LayoutInflater inflater;
    Context context;
    View currentView;
    /**
     * Default set, kept only when the language code matches none of the three checks in
     * loadImageIds.
     */
    int[] imageIds = {
        R.drawable.en1,
        R.drawable.en2,
        R.drawable.en3,
        R.drawable.en4,
        R.drawable.en5,
        R.drawable.en6,
    };

    /**
     * The three localized sets share one order, with the images numbered 7 in their names placed
     * third.
     */
    int[] enImageIds = {
        R.drawable.en1_cr2,
        R.drawable.en2_cr2,
        R.drawable.en7_cr2,
        R.drawable.en3_cr2,
        R.drawable.en4_cr2,
        R.drawable.en5_cr2,
        R.drawable.en6_cr2
    };

    int[] traditionalChineseImageIds = {
        R.drawable.tc1_cr2,
        R.drawable.tc2_cr2,
        R.drawable.tc7_cr2,
        R.drawable.tc3_cr2,
        R.drawable.tc4_cr2,
        R.drawable.tc5_cr2,
        R.drawable.tc6_cr2
    };

    int[] simplifiedChineseImageIds = {
        R.drawable.sc1_cr2,
        R.drawable.sc2_cr2,
        R.drawable.sc7_cr2,
        R.drawable.sc3_cr2,
        R.drawable.sc4_cr2,
        R.drawable.sc5_cr2,
        R.drawable.sc6_cr2
    };

    public TutorialPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.loadImageIds(context);
    }

    private void loadImageIds(Context context) {
        String languageCode = LanguageUtil.getLanguageCode(context);
        // The codes are compared exactly, so a code such as "zh" or "zh-Hant" falls through to the
        // six-image default.
        if (languageCode.equals("en")) {
            this.imageIds = enImageIds;
        }
        if (languageCode.equals("zh-hant")) {
            this.imageIds = traditionalChineseImageIds;
        }
        if (languageCode.equals("zh-hans")) {
            this.imageIds = simplifiedChineseImageIds;
        }
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated root returned by instantiateItem, and the cast requires
        // that root to be a RelativeLayout.
        return view == (RelativeLayout)object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // currentView holds only the most recently inflated page. Because the pager builds
        // neighbouring pages ahead of time, this is not necessarily the page on screen.
        currentView = inflater.inflate(R.layout.tutorial_item, container, false);
        ImageView imageView = ButterKnife.findById(currentView, R.id.image);
        // The pager only asks for positions from 0 to getCount()-1, which are exactly the indices
        // of the chosen array.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, imageIds[position]));
        container.addView(currentView);
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the same root view that instantiateItem added for this page.
        container.removeView((RelativeLayout)object);
    }
}
