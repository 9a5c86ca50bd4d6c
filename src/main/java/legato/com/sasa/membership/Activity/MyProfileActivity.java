/*
 * Hosts the member profile screens. It reads memberType, afterLogin and directToPersonalProfile
 * from the intent and sets toolbar mode 1. It then places a MyProfileFragment built from those
 * values in myprofile_container. Fragments switch the toolbar through setupToolbar,
 * setupToolbarAction or setPersonalInfoButtons. Back presses go through the top fragment while
 * more than one entry is stacked; otherwise returnToMain either finishes or starts MainActivity
 * first, depending on afterLogin. Analytics record a page start on resume and a page track on
 * stop.
 */
package legato.com.sasa.membership.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.MyProfile.MyProfileFragment;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.ToolbarConfigurator;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class MyProfileActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set in onCreate, and the stack that onBackPressed inspects and pops.
     */
    FragmentManager supportFragmentManager;
    /**
     * Assigned in setupToolbarAction. setPersonalInfoButtons uses it without refetching, so
     * setupToolbar must already have run, as onCreate ensures.
     */
    ToolbarConfigurator toolbarHelper;
    /**
     * Starts true, but onCreate overwrites it with the extra's default of false whenever the
     * intent is non-null.
     */
    boolean afterLogin = true;
    boolean directToPersonalProfile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_activity);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        supportFragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();

        int memberType = 0;
        if(intent != null) {
            memberType = intent.getIntExtra("memberType", 0);
            afterLogin = intent.getBooleanExtra("afterLogin", false);
            directToPersonalProfile = intent.getBooleanExtra("directToPersonalProfile",false);
        }


        // Mode 1 is the account title with the card icon, the root screen's toolbar.
        setupToolbar(1);

        MyProfileFragment fragment = MyProfileFragment.newInstance(memberType, afterLogin, directToPersonalProfile);
        FragmentNavigator.getInstance(this, supportFragmentManager).replaceFragment(R.id.myprofile_container,
                fragment, fragment.getClass().getName(),3, true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsHelper.pageStart(context, "My Profile");
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        AnalyticsHelper.trackPage(context, "My Profile", false);
    }

    /**
     * Same as setupToolbarAction with no done action, so mode 4 falls back to plain back on save.
     */
    public void setupToolbar(int fragType)
    {
        setupToolbarAction(fragType, null);
    }

    /**
     * Modes: 1 account title with card icon, 2, 3, 5 and 6 titled screens with back, 4 personal
     * information with save. An unlisted mode leaves the toolbar unchanged but still refreshes
     * toolbarHelper.
     */
    public void setupToolbarAction(int fragType, View.OnClickListener doneClick)
    {
        toolbarHelper = ToolbarConfigurator.getInstance(this, getSupportActionBar(), toolbar);

        switch (fragType) {
            case 1:
                toolbarHelper.applyBlackStyle().showTitleWithCardIcon(
                        context.getString(R.string.menu_my_account),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The root screen's back icon skips the fragment stack and leaves
                                // through returnToMain.
                                returnToMain();
                            }
                        },
                        //Open the card tutorial
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyProfileActivity.this,TutorialCardActivity.class);
                                startActivity(intent);
                            }
                        });
                break;
            case 2:
                toolbarHelper.applyBlackStyle()
                        .showTitleWithBack(context.getString(R.string.myaccount_accumlated_spending),
                                backClickListener
                        );
                break;
            case 3:
                toolbarHelper.applyBlackStyle()
                        .showTitleWithBack(context.getString(R.string.myaccount_bonus_points_history),
                                backClickListener
                        );
                break;
            // Example: setupToolbar(4) passes a null doneClick, so save just calls onBackPressed.
            case 4:
                toolbarHelper.applyBlackStyle()
                        .showTitleWithSave(context.getString(R.string.myaccount_personal_information),
                                backClickListener,
                                doneClick == null?
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                onBackPressed();
                                            }
                                        }
                                        :doneClick
                        );
                break;
            case 5:
                toolbarHelper.applyBlackStyle()
                        .showTitleWithBack(context.getString(R.string.myaccount_transaction_history),
                                backClickListener
                        );
                break;
            case 6:
                toolbarHelper.applyBlackStyle()
                        .showTitleWithBack(context.getString(R.string.myaccount_link_social_media),
                                backClickListener
                        );
                break;
        }
    }

    //Used to set multiple clicks via Custom Listeners
    public void setPersonalInfoButtons(View.OnClickListener cancelListener, View.OnClickListener saveListener)
    {
        // A null cancel listener falls back to backClickListener, and a null save listener falls
        // back to onBackPressed.
        toolbarHelper.applyBlackStyle().showTitleWithSave(
                context.getString(R.string.myaccount_personal_information),
                cancelListener==null? backClickListener : cancelListener,
                saveListener==null?
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }
                :saveListener
        );
    }

    /**
     * Hides the soft keyboard before going back, for both the back arrow and the default cancel.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonUtils.hideKeyboard(context);
            onBackPressed();
        }
    };

    public void returnToMain()
    {
        //Only go back to the main screen when opened right after login
        if(!afterLogin)
            finish();
        else {
            // The main screen is started before this activity finishes, so afterLogin leads to
            // MainActivity rather than to whatever screen lies beneath.
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    @Override
    public FragmentManager getCurrentFragmentManager()
    {
        // Delegates to BaseActivity unchanged.
        return super.getCurrentFragmentManager();
    }

    @Override
    public void onBackPressed()
    {
        // With one entry, the root MyProfileFragment, back leaves through returnToMain rather than
        // emptying the container. Example: three entries whose top fragment returns false pop to
        // two.
        if(supportFragmentManager.getBackStackEntryCount()>1){
            String tag = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.getBackStackEntryCount()-1).getName();
            BaseFragment frag = (BaseFragment)supportFragmentManager.findFragmentByTag(tag);
            if(frag!=null)
            {
                if(!frag.handleBackPress()) {
                    FragmentNavigator.getInstance(this, supportFragmentManager).popBackStack();
                }
            }
            else
                super.onBackPressed();
        }
        else
            returnToMain();
    }
}
