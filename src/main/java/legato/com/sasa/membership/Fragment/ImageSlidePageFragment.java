/*
 * Shows one page of a media slider, namely the item at a given position in a list of MoreItem
 * entries. newInstance packs the content id, list, position, share flag, toolbar title and caller
 * into the arguments. onCreateView binds the views, unpacks the arguments, loads the item's image
 * and wires a click on it. An image item opens ZoomingImageViewPagerActivity with the same data;
 * any other section shows the play overlay and launches the video player.
 */
package legato.com.sasa.membership.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Activity.ZoomingImageViewPagerActivity;
import legato.com.sasa.membership.Fragment.More.MediaType;
import legato.com.sasa.membership.Model.MoreItem;
import legato.com.sasa.membership.Util.ImageLoader;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.VideoPlayer.VideoLauncher;

public class ImageSlidePageFragment extends BaseFragment {
    private final static String TAG = LogUtil.getTag(ImageSlidePageFragment.class);

    @BindView(R.id.photo_view)
    PhotoView zoomingImageView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.imageV_play_button)
    ImageView playButton;

    @BindView(R.id.imageV_percentage)
    ImageView percentageImageV;

    @BindView(R.id.play_icon_rl)
    RelativeLayout play_icon_rl;

    View rootView;

    private int contentId;
    private List<MoreItem> mediaList;
    private int position;

    private boolean needShare;
    private String toolBarTitle;
    private int caller;

    public static ImageSlidePageFragment newInstance(int contentId,List<MoreItem> mediaList,int position,boolean needShare,String toolBarTitle, int caller) {
        final Bundle args = new Bundle();
        args.putInt("id", contentId);
        // The raw cast requires the passed List to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        args.putParcelableArrayList("imageVideo", (ArrayList) mediaList);
        args.putInt("position", position);
        args.putBoolean("needShare",needShare);
        args.putString("title",toolBarTitle);
        args.putInt("caller",caller);
        final ImageSlidePageFragment fragment = new ImageSlidePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.image_slide_page_fragment, container, false);
        // Views are bound before the arguments are read and bindMedia runs, because bindMedia
        // needs both the bound views and mediaList.
        ButterKnife.bind(this, rootView);

        contentId = getArguments().getInt("id");
        mediaList = getArguments().getParcelableArrayList("imageVideo");
        position = getArguments().getInt("position");
        needShare = getArguments().getBoolean("needShare");
        toolBarTitle = getArguments().getString("title");
        caller = getArguments().getInt("caller");

        bindMedia();
        return rootView;
    }

    private void bindMedia() {
        // An empty list leaves the page with no image and no click handler. A position outside a
        // non-empty list throws IndexOutOfBoundsException.
        if (!mediaList.isEmpty()) {
            // The loaded image comes from the item's title field, while the video launch below
            // uses its url field.
            ImageLoader.loadImage(context, mediaList.get(position).getTitle(), percentageImageV, progressBar);
            // Only MediaType.IMAGE counts as an image; every other section value takes the video
            // path.
            if(mediaList.get(position).getSection()== MediaType.IMAGE) {
                bindImageClick();
            } else
            {

                bindVideoClick();
            }
        }

    }

    /**
     * Both listeners are created with the fragment but read mediaList, position and the other
     * fields only when tapped, after onCreateView has filled them.
     */
    View.OnClickListener openViewerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ZoomingImageViewPagerActivity.class);
            intent.putStringArrayListExtra("imageList", (ArrayList) mediaList);
            intent.putExtra("id", contentId);
            intent.putExtra("position",position);
            intent.putExtra("toolBarTitle",toolBarTitle);
            intent.putExtra("needShare",needShare);
            intent.putExtra("caller",caller);
            context.startActivity(intent);
        }
    };

    View.OnClickListener playVideoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // only the first item is played as a video
            if (position != 0)
                return;

            LogUtil.logInfo(TAG,"The position is " + Integer.toString(position) + "Video id is " + mediaList.get(position).getUrl());
            // The cast requires the fragment's cached context to be an Activity, meaning the
            // context is the host activity it was attached to in onCreate.
            VideoLauncher.start((Activity) context, mediaList.get(position).getUrl());
        }
    };

    private void bindVideoClick() {
        percentageImageV.setOnClickListener(playVideoListener);
        // The play overlay is made visible only for video items; image pages leave it at its
        // layout visibility.
        play_icon_rl.setVisibility(View.VISIBLE);
    }
    private void bindImageClick() {
        percentageImageV.setOnClickListener(openViewerListener);
    }
}
