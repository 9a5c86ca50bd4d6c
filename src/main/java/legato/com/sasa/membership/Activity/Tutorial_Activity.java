/*
 * Runs the tutorial pager, whose buttons and page indicator depend on login state and on whether
 * the screen was opened with the "fromMore" extra. onCreate sets fullscreen and a transparent
 * status bar, runs setupButtons and setupViewPager, and finally hands a non-empty "jsonString"
 * extra to com.d.a.a_2. When fromMore is false, closing the tutorial or pressing back behaves as a
 * first-run exit; when it is true, both simply finish.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import com.rd.PageIndicatorView;

import legato.com.sasa.membership.Adapter.TutorialPagerAdapter;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class Tutorial_Activity extends BaseActivity {


    @BindView(R.id.btn_login)
    Button login;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    @BindView(R.id.pageIndicatorView_inside)
    PageIndicatorView pageIndicatorView_inside;

    @BindView(R.id.button_ll)
    LinearLayout button_ll;


    TutorialPagerAdapter pagerAdapter;

    /**
     * Set from the "fromMore" extra in setupButtons, and false when that extra is absent. Read by
     * skipTutorial and onBackPressed.
     */
    boolean fromMore;

    private static final String TAG = "Tutorial_Activity";
    private String jsonString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        ButterKnife.bind(this);

        CommonUtils.setFullscreenFlag(context);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // setupButtons must run before any click can arrive, because it is where fromMore is read.
        setupButtons();

        setupViewPager();

        Intent intent = getIntent();
        if (intent != null) {
            jsonString = intent.getStringExtra("jsonString");
            LogUtil.logInfo("Tutorial Activity", "a" + jsonString);
        }

        // Nothing is constructed when the extra is missing or empty.
        if (!CommonUtils.isStringEmpty(jsonString)) {
            new com.d.a.a_2(this)
                    .a(jsonString)
                    .a(1L, 3)
                    .a(CommonUtils.getChineseLanguageType(context))
                    .b();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (context != null)
            AnalyticsHelper.pageStart(context, "Tutorial");
        Log.i(TAG, "OnResume is call");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Tutorial", false);
    }

    public void setupButtons() {

        // Logged-in users see neither the button row nor the indicator, and the inner indicator
        // stays hidden in both branches. The button row is INVISIBLE rather than GONE, so it still
        // takes up its space.
        if (AppPreferences.isLoggedIn(context)) {
            button_ll.setVisibility(View.INVISIBLE);
            pageIndicatorView.setVisibility(View.GONE);
            pageIndicatorView_inside.setVisibility(View.GONE);

        } else {
            button_ll.setVisibility(View.VISIBLE);
            pageIndicatorView.setVisibility(View.VISIBLE);
            pageIndicatorView_inside.setVisibility(View.GONE);
        }

        Intent intent = getIntent();

        if (intent != null) {
            fromMore = intent.getBooleanExtra("fromMore", false);
        }

    }

    public void setupViewPager() {
        pagerAdapter = new TutorialPagerAdapter(context);
        viewpager.setAdapter(pagerAdapter);
        // The indicator follows the pager, so the adapter has to be set first.
        pageIndicatorView.setViewPager(viewpager);

    }

    @OnClick(R.id.black_cross)
    public void skipTutorial() {
        // On a first run, skipping clears the config flag and opens MainActivity; in every case
        // the tutorial closes.
        if (!fromMore) {
            AppPreferences.setConfigFlag(context, false);
            CommonUtils.startActivityWithoutAnim(new Intent(context, MainActivity.class), context);
        }
        finish();
    }


    @OnClick(R.id.btn_login)
    public void clickLogin() {
        openLogin(1);
    }

    /**
     * Passes the type as "FRAGMENTTYPE" (1 from the login button) and finishes, so pressing back
     * on the login screen does not return here.
     */
    public void openLogin(int type) {
        Intent intent = new Intent(this, LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE", type);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // When opened from elsewhere, back just closes; otherwise exitOnDoubleBack handles it.
        if (!fromMore)
            CommonUtils.exitOnDoubleBack(this);
        else
            finish();
    }
}
