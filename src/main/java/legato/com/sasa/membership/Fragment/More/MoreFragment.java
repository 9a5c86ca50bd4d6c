/*
 * Serves the top-level more menu: it shows a login or register box only to signed-out users and
 * turns each menu button into a navigation step. News and promotions, inbox and settings are
 * pushed into the parent RootSettingFragment's container through its child manager. The tutorial
 * opens as its own activity, and the two shop buttons open a link read from the stored config.
 * Whenever the menu comes back into view or back is pressed, the toolbar is reset, and on return
 * the login box is checked again.
 */
package legato.com.sasa.membership.Fragment.More;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.Tutorial_Activity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.DatabaseHelper;

public class MoreFragment extends BaseFragment {

    private static final String TAG = LogUtil.getTag(MoreFragment.class);

    View view;

    @BindView(R.id.container_login)
    RelativeLayout containerLoginRegister;

    @BindView(R.id.btn_login_register)
    Button loginR;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.more_fragment, container, false);
        ButterKnife.bind(this, view);

        ((MainActivity) context).initToolbar();

        // Runs on every new view, so a login made while the menu was away is shown at once.
        updateLoginVisibility();

        return view;
    }

    /**
     * Update the visibility of the login / register button based on user
     */
    private void updateLoginVisibility() {

        // The whole container is hidden, taking the login button inside it along.
        if (AppPreferences.isLoggedIn(context)) {
            containerLoginRegister.setVisibility(View.GONE);
        } else {
            containerLoginRegister.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_login_register)
    public void goLogin() {
        ((MainActivity) context).openLoginRegister();
    }

    //============================================================
    // Buttons
    //============================================================

    @OnClick(R.id.btn_news_promotion)
    public void newsAndpromotion() {

        // The three in-menu screens all use this same call: replace the content of
        // root_setting_container in the parent's child manager, tagged with the class name, with 3
        // and true passed to the navigator as they are.
        NewsAndPromotion fragment = new NewsAndPromotion();
        FragmentNavigator.getInstance(context, ((RootSettingFragment) getParentFragment()).getChildManager())
                .replaceFragment(R.id.root_setting_container, fragment, fragment.getClass().getName(), 3, true);
    }

    @OnClick(R.id.btn_inbox)
    public void inbox() {
        InboxFragment fragment = new InboxFragment();
        FragmentNavigator.getInstance(context, ((RootSettingFragment) getParentFragment()).getChildManager())
                .replaceFragment(R.id.root_setting_container, fragment, fragment.getClass().getName(), 3, true);
    }

    @OnClick(R.id.btn_setting)
    public void setting() {
        SettingFragment fragment = new SettingFragment();

        FragmentNavigator.getInstance(context, ((RootSettingFragment) getParentFragment()).getChildManager())
                .replaceFragment(R.id.root_setting_container, fragment, fragment.getClass().getName(), 3, true);
    }

    @OnClick(R.id.btn_tutorial)
    public void goTutorial() {

        Intent intent = new Intent(context, Tutorial_Activity.class);
        // The extra fromMore is set to true for the tutorial activity to read.
        intent.putExtra("fromMore", true);
        ((MainActivity) context).startActivity(intent);
    }

    @OnClick(R.id.btn_sasa_web)
    public void goSaSaWeb() {
        // The link is read from the config under the key SHOPLINK; if that value counts as empty
        // to isStringEmpty, no browser opens, but the analytics event below is still sent.
        openUrl(DatabaseHelper.getInstance(context).getConfig("SHOPLINK"));
        AnalyticsHelper.trackEvent(context, "Online shop", "SaSa.com", "", 26);
    }

    @OnClick(R.id.btn_weshop)
    public void goSaSaShop() {
        openUrl(DatabaseHelper.getInstance(context).getConfig("WESHOPLINK"));
        AnalyticsHelper.trackEvent(context, "Online shop", "Weshop", "", 27);
    }

    private void openUrl(String url) {
        LogUtil.logInfo(TAG, url);

        // Only a non-empty link becomes a view intent; the system then picks the app that opens
        // it.
        if (!CommonUtils.isStringEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * When this fragment becomes visible, reset the toolbar to default
     * and update the login button in case the user is now logged in
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each switch to visible resets the toolbar, rechecks the login box and starts the Menu
        // page timing, which onStop closes with trackPage.
        if (this.getUserVisibleHint()) {
            ((MainActivity) context).initToolbar();
            updateLoginVisibility();
            AnalyticsHelper.pageStart(context, "Menu");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackPage(context, "Menu", false);
    }

    @Override
    public boolean handleBackPress() {
        ((MainActivity) context).initToolbar();
        return super.handleBackPress();
    }
}
