/*
 * Shows one news or promotion item, chosen by the id passed in the launching intent. onCreate
 * binds the views, reads the id and starts fetchDetail. On success, fetchDetail reads the stored
 * record back from DatabaseHelper instead of parsing the response. The record fills the text views
 * and the toolbar title, and its images are collected into items. loadContent may look up a video
 * thumbnail first; then onDataReady builds the image pager, reveals the content and closes the
 * progress dialog. The toolbar's share button reports its outcome back through onText for
 * analytics.
 */
package legato.com.sasa.membership.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Adapter.ImageSlidePagerAdapter;
import legato.com.sasa.membership.Fragment.More.MediaType;
import legato.com.sasa.membership.Model.MoreItem;
import legato.com.sasa.membership.Model.NewsPromotion;
import legato.com.sasa.membership.VideoPlayer.VideoLauncher;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.ToolbarConfigurator;
import legato.com.sasa.membership.Util.callback.TextCallback;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.CouponQuery;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

public class NewsPromotionDetailActivity extends BaseActivity implements TextCallback {

    private static final String TAG = LogUtil.getTag(NewsPromotionDetailActivity.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_title)
    TextView title;

    @BindView(R.id.text_date)
    TextView date;

    @BindView(R.id.html_text_msg_body)
    HtmlTextView msgBody;

    @BindView(R.id.viewPager)
    ViewPager mPager;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicator;

    @BindView(R.id.view_pager_container)
    LinearLayout viewPagerContainer;

    @BindView(R.id.content_container)
    LinearLayout contentLayout;

    private PagerAdapter pagerAdapter;

    /**
     * Stays 0 when the intent carries no extras; it is used both for the API call and for the
     * database lookups.
     */
    private int newsId;

    /**
     * Null until the fetch succeeds. The share click and onText check it because the toolbar is
     * live before the record arrives.
     */
    private NewsPromotion detail;

    /**
     * Holds this activity, so the share call can report the chosen channel back to onText.
     */
    TextCallback callback;

    /**
     * Pager pages in display order. A video entry, when present, is inserted at index 0, ahead of
     * the stored images.
     */
    private List<MoreItem> items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_promotion_detail_activity);
        ButterKnife.bind(this);
        readExtras();
        setToolbar(toolbar);
        // Sets a generic title first. It is replaced once the record shows whether it is news (seq
        // 0) or a promotion.
        setupToolbar(R.string.more_news_promotion);
        this.callback = this;
        fetchDetail();
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.newsId = bundle.getInt("id");
        }
    }

    private void fetchDetail() {
        CommonUtils.showProgressDialog(context);
        ApiClient.getInstance(context).fetchNewsPromotionById(newsId, new ResultCallback() {
            @Override
            public void onResult(int requestId, int status, String resp) {
                // On failure the dialog is closed here. On success with a stored record it stays up
                // until onDataReady, after the optional video lookup.
                if (status != 1) {
                    CommonUtils.dismissProgressDialog();
                }

                LogUtil.logInfo(TAG, "The newProdmotion id is " + resp);
                if (status == 1) {
                    // The response body is not parsed; success means the record can now be read
                    // from the local database by newsId.
                    detail = DatabaseHelper.getInstance(context).getNewsPromotion(newsId);
                    if (detail != null) {
                        // Content stays invisible while the pager is assembled, so a half-built
                        // screen is never shown.
                        hideContent();
                        bindDetail();
                        setupToolbar(detail.getSeq() == 0 ? R.string.menu_news : R.string.promotion_title);
                        items.addAll(DatabaseHelper.getInstance(context).getImages(CouponQuery.buildImageQuery(new int[]{newsId}, new int[]{35})));
                        loadContent();
                    } else {
                        CommonUtils.showToast(context, getString(R.string.news_promotion_not_available));
                        CommonUtils.dismissProgressDialog();
                        finish();
                    }
                    // Refreshes an adapter already built by setupPager. It is still null when the
                    // pager is empty or is waiting for the video response.
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void loadContent() {
        // A non-empty video id needs a second request for its thumbnail; otherwise the pager is
        // built right away.
        if (!CommonUtils.isStringEmpty(detail.getYoukuId())) {
            fetchVideoUrl();
        } else {
            onDataReady();
        }
    }

    private void fetchVideoUrl() {
        ApiClient.getInstance(this).fetchFromUrl(VideoLauncher.buildVideoInfoUrl(detail.getYoukuId()), new ResultCallback() {
            @Override
            public void onResult(int requestId, int status, String resp) {
                // Uses the large thumbnail parsed from the response, or falls back to the record's
                // own thumbnail when the response is empty. Either way onDataReady runs, so the
                // screen appears even if the lookup fails.
                if (!CommonUtils.isStringEmpty(resp)) {
                    items.add(0, new MoreItem(VideoLauncher.parseBigThumbnail(resp), MediaType.VIDEO, detail.getYoukuId()));
                }else {
                    items.add(0, new MoreItem(detail.getThumbnail(), MediaType.VIDEO, detail.getYoukuId()));
                }

                onDataReady();
            }
        });
    }

    private void onDataReady() {
        setupPager();
        showContent();
        CommonUtils.dismissProgressDialog();
    }

    private void sizeViewPager() {
        // Makes the container square, with each side equal to the screen width; for example, a
        // 1080 px wide screen gives 1080 x 1080.
        int width = CommonUtils.getScreenWidth(this);
        viewPagerContainer.getLayoutParams().height = width;
        viewPagerContainer.getLayoutParams().width = width;
        viewPagerContainer.requestLayout();
    }

    private void setupPager() {
        if (items.isEmpty()) {
            viewPagerContainer.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        } else {
            sizeViewPager();
            // The same seq test used for the toolbar picks the label passed to the adapter.
            pagerAdapter = new ImageSlidePagerAdapter(detail.getId(), getSupportFragmentManager(), items, detail.getSeq() == 0 ? context.getString(R.string.menu_news) : context.getString(R.string.promotion_title), 1);
            mPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(mPager);
            // A single page needs no indicator: 1 item hides it, 2 or more show it.
            pageIndicator.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void bindDetail() {
        title.setText(detail.getTitle());
        LogUtil.logInfo(TAG, "date string is " + detail.getYoutubeId().toString());
        // The date text comes from getYoutubeId(), passed through DateHelper.toDatePart.
        date.setText(DateHelper.toDatePart(detail.getYoutubeId()));
        msgBody.setHtml(detail.getDesc(), new HtmlHttpImageGetter(msgBody));
    }

    private void setupToolbar(int title) {
        ToolbarConfigurator.getInstance(this, getActionBarCompat(), toolbar)
                .applyBlackStyle()
                .showTitleWithShareIcon(context.getString(title), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detail != null) {
                            // The shared text is the record's share message, then a newline, then
                            // the NEWSLINK_CN config value joined with newsId and the server
                            // language parameter.
                            shareContent(detail.getId(), detail.getShareMessage() + "\n" + DatabaseHelper.getInstance(context).getConfig("NEWSLINK_CN") + newsId + LanguageUtil.getServerLangParam(NewsPromotionDetailActivity.this), 0, 0, callback);
                        }
                    }
                });
    }

    private void hideContent() {
        contentLayout.setVisibility(View.INVISIBLE);
    }

    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onText(String s) {
        if (detail != null) {
            // s is the text handed back by the share flow, and it is appended to the event action.
            AnalyticsHelper.trackEvent(context, "News & Promotion", "URL sharing - " + s, "news_promotion_id =" + detail.getId(), 21);
        }
    }
}
