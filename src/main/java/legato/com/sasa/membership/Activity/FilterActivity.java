/*
 * Hosts the filter screens over the product list, starting from a RootFilter built from the
 * "brandSet" and "templateIDList" integer lists in the extras. With no extras, no fragment is
 * added. A back press first goes to the top back-stack fragment. If that fragment does not handle
 * it, the whole activity finishes instead of popping one level. Leaving the screen is done with no
 * transition animation.
 */
package legato.com.sasa.membership.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.VIPProduct.Filter.RootFilter;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LogUtil;

public class FilterActivity extends BaseActivity {
    private static final String logTag = LogUtil.getTag(FilterActivity.class);

    private boolean isFiltered = false;
    private boolean isTemplateMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            RootFilter fragment = RootFilter.newInstance(getIntent().getExtras().getIntegerArrayList("brandSet"), getIntent().getExtras().getIntegerArrayList("templateIDList"));
            FragmentNavigator.getInstance(this, fragmentManager).replaceFragment(R.id.filter_container, fragment, fragment.getClass().getName(), 3, true);
        }


    }

    @OnClick(R.id.filter_cl)
    public void closeFilter() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero enter and exit animations stop the system transition when the activity pauses or
        // closes.
        overridePendingTransition(0, 0);
        LogUtil.logInfo(logTag, "Filter activity is Pause");
    }

    @Override
    public void onBackPressed() {

        if (fragmentManager.getBackStackEntryCount() > 0){
            // The back-stack entry's name is looked up as a fragment tag, so a fragment is found
            // only when it was added with the same string for both.
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);

            if (fragment != null){
                // A false return means the fragment had no inner step to go back to, so the filter
                // screen closes.
                if (!(fragment.handleBackPress()))
                    finish();
            }else {
                super.onBackPressed();
            }

        }else {
            super.onBackPressed();
        }
    }
}
