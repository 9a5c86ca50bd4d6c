/*
 * Hosts a two-tab login and registration page: a ViewPager holds SubLoginFragment and
 * SubRegisterFragment, and a TabLayout mirrors it. Once the view is created, the toolbar is set
 * and the tabs are built and spaced. They also get a listener that closes the soft keyboard on
 * each switch. hideContent and showContent toggle the whole page, and a back press shows it again
 * and resets the toolbar before the base class handles it.
 */
package legato.com.sasa.membership.Fragment.Login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Util.CommonUtils;

public class LoginRegisterFragment extends BaseFragment {
    @BindView(R.id.root_login_rl)
    RelativeLayout mRootLayout;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.login_vp)
    ViewPager mLoginViewPager;

    LoginPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_login_root, container, false);
        ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LoginRegisterActivity) context).applyToolbarMode(true);
        setupTabs();
    }

    public void setupTabs() {
        // The child fragment manager ties the two pages to this fragment's lifecycle rather than
        // the activity's.
        pagerAdapter = new LoginPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new SubLoginFragment(), getString(R.string.login_login));
        pagerAdapter.addFragment(new SubRegisterFragment(), getString(R.string.login_registration));
        mLoginViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's titles, so applyTabMargins must
        // run after it or it finds no tabs.
        mTabLayout.setupWithViewPager(mLoginViewPager);
        applyTabMargins();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hide the soft keyboard when switching tabs
                View view = getActivity().getCurrentFocus();
                // With nothing focused there is no window token to close the keyboard from, so
                // nothing is done.
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void applyTabMargins() {
        for (int index = 0; index < mTabLayout.getTabCount() ; index++) {
            // The TabLayout's first child is the strip holding one view per tab, so index picks
            // each tab view; every one gets 45 dp of left and right margin.
            View tabView = ((ViewGroup) mTabLayout.getChildAt(0)).getChildAt(index);
            ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).setMargins(
                    CommonUtils.dpToPx(45), 0, CommonUtils.dpToPx(45), 0);
            // Margins changed on existing layout params take effect only after a new layout pass.
            tabView.requestLayout();
        }
    }

    public void hideContent() {
        mRootLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        mRootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleBackPress() {
        // The page may have been hidden through hideContent, so it is shown again before the press
        // goes to the base class.
        showContent();
        ((LoginRegisterActivity) context).applyToolbarMode(true);
        ((LoginRegisterActivity) context).setBackButtonVisible(true);
        return super.handleBackPress();
    }
}
