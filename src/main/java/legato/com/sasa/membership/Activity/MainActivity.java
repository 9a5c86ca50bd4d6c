/*
 * Hosts the app's main screen. On creation it binds the toolbar, places a LandingFragment in the
 * main container and reads push and payload extras from the launching intent. It may also show a
 * one-time prompt to complete the member profile. Data URLs, at launch and through onNewIntent,
 * are parsed into ids and routed to a detail screen or to a product campaign fetch. Toolbar
 * buttons lead to the profile, tutorial card or login screens, and their results return to
 * onActivityResult keyed by request code. onResume reapplies the locale, marks the top fragment
 * visible and refreshes cached data once a stored expiry time has passed.
 */
package legato.com.sasa.membership.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.LandingFragment;
import legato.com.sasa.membership.Fragment.Location.BaseLocationFragment;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.ToolbarConfigurator;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity
{
    /**
     * Filled by ButterKnife.bind in onCreate through MainActivity_ViewBinding; it is null until
     * then and again after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Reassigned on every getToolbarHelper call, so it always holds the most recently fetched
     * configurator.
     */
    ToolbarConfigurator toolbarHelper;

    /**
     * Selects the default title in getToolbarTitle: 1 coupon, 2 VIP product, 3 location, 4 more.
     * Any other value, including the starting 0, yields a null title.
     */
    public int titleMode=0;

    /**
     * Copied from the launch intent by handleLaunchIntent. pushReceived is cleared again at the
     * end of that method, and refreshRegToken skips its fetch while the flag is true.
     */
    boolean pushReceived;
    int pushType, pushId;
    String couponExpire, couponStart;
    /**
     * The launch intent's "jsonString" extra. It is only used in onCreate, and only when it is
     * non-empty.
     */
    private String jsonString;

    /**
     * For a delivered intent only URL handling runs. handleLaunchIntent reads getIntent(), which
     * this override does not replace, so push extras in the new intent are not routed.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        this.handleUrlScheme(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise R.id.toolbar cannot be found
        // to bind.
        setContentView(R.layout.activity_main);

        //Toolbar
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The toolbar is configured and the landing fragment is placed before the launch intent is
        // handled, so push routing runs with the landing fragment already in the container.
        initToolbar();
        showLandingFragment();

        handleLaunchIntent();
        promptMobileVerification();
        if(!CommonUtils.isStringEmpty(jsonString)) {
            com.d.a.a_2 builder = new com.d.a.a_2(this);
            builder.a(jsonString)
                    .a(1L, 3)
                    .a(CommonUtils.getChineseLanguageType(context))
                    .b();
        }
        // URL routing runs last, on the same launch intent that was used for the push extras. Its
        // boolean result is not used here.
        this.handleUrlScheme(getIntent());
    }

    /**
     * Shows the dialog only when the preference flag is set and a stored member exists whose info
     * is incomplete and whose type is not "PC". The title depends on isUpgradeFrom, OK opens the
     * profile, and cancel has no listener.
     */
    private void promptMobileVerification()
    {
        if(AppPreferences.isShowVerifyPopup(context))
        {
            Member member = DatabaseHelper.getInstance(context).getUserDetail();
            if(member!=null && !member.isInfoComplete() && !member.getMemberType().equals("PC"))
            {
                // The flag is cleared before the dialog is shown, so cancelling it also stops it
                // from appearing again until the flag is set elsewhere.
                AppPreferences.setShowVerifyPopup(context, false);

                String title = member.isUpgradeFrom()?context.getString(R.string.member_congrats_header):context.getString(R.string.member_verify_mobile_title);
                CommonUtils.showTitledDialog(context,
                        title,
                        context.getString(R.string.member_verify_mobile_desc),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openMyProfile();
                            }
                        },
                        null,
                        context.getString(R.string.member_verify_mobile_ok),
                        context.getString(R.string.member_verify_mobile_cancel));
            }
        }
    }

    /**
     * Sends memberType 1 for a non-PC member and 0 otherwise, and asks MyProfileActivity to go
     * straight to personal profile. Request 98 makes onActivityResult check login state on return.
     */
    private void openMyProfile()
    {
        boolean isRegMember = DatabaseHelper.getInstance(context).isNonPcMember();
        Intent intent = new Intent(context,MyProfileActivity.class);
        if(isRegMember)
            intent.putExtra("memberType", 1);
        else
            intent.putExtra("memberType", 0);
        intent.putExtra("directToPersonalProfile",true);
        startActivityForResult(intent,98);
    }

    /**
     * Always replaces the main container with a new LandingFragment, tagged with its class name.
     * When the intent carries Extra_Change=true, the fragment also gets a "Lang"=true argument and
     * a RegTokenTask registers the push token in the background.
     */
    public void showLandingFragment()
    {
        LandingFragment landingFragment = new LandingFragment();
        Intent intent = getIntent();


        // A null intent counts as no language change.
        boolean isChangeLang = intent != null? intent.getBooleanExtra("Extra_Change",false):false;

        if(isChangeLang) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("Lang", true);
            landingFragment.setArguments(bundle);
            LogUtil.logInfo("RegToken","RegToken Change Language");
            new RegTokenTask().execute();
        }

        FragmentNavigator.getInstance(this, this.fragmentManager).replaceFragment(R.id.main_container,
                landingFragment, landingFragment.getClass().getName(), 3, true);
    }

    /**
     * Reads the push extras, then routes by type. Types 0 and 2 go straight to
     * handlePushNotification with the id. Type 1 is routed only when the user is logged in and
     * carries the coupon dates. Type 3 first fetches product campaigns behind a progress dialog.
     * Any other type is ignored.
     */
    public void handleLaunchIntent()
    {
        Intent intent = getIntent();
        // With a null intent the fields keep their current values, which are false, 0 and null on
        // the first call.
        if(intent!=null)
        {
            jsonString = intent.getStringExtra("jsonString");
            pushReceived = intent.getBooleanExtra("PUSH",false);
            pushType = intent.getIntExtra("PUSH_TYPE",0);
            pushId = intent.getIntExtra("PUSH_ID",0);
            couponExpire = intent.getStringExtra("PUSH_COUPON_EXPIRE");
            couponStart = intent.getStringExtra("PUSH_COUPON_START");
        }

        LogUtil.logInfo("Baidu","onNotificationClicked "+"appStart true Activity Not Null "+"instanceof MainActivity onNewIntent ID : "+pushType+" "+pushId+" "+couponExpire);

        // Example: PUSH=true, PUSH_TYPE=1 and a logged-out user open nothing, yet pushReceived is
        // still reset below.
        if(pushReceived)
        {
            switch (pushType)
            {
                case 0: FragmentNavigator.getInstance(context, fragmentManager).handlePushNotification(0, pushId);break;
                case 1:
                    if(AppPreferences.isLoggedIn(context))
                    {
                        FragmentNavigator.getInstance(context, fragmentManager).handlePushNotificationWithDates(1, pushId, couponExpire, couponStart);
                    }
                    break;
                case 2: FragmentNavigator.getInstance(context, fragmentManager).handlePushNotification(2, pushId);break;
                case 3:
                    CommonUtils.showProgressDialog(context);
                    // The dialog is dismissed on every result, but the type 3 screen opens only
                    // when resultType is 1.
                    ApiClient.getInstance(context).fetchProductCampaigns(new ResultCallback() {
                        @Override
                        public void onResult(int callId, int resultType, String errorMessage) {
                            CommonUtils.dismissProgressDialog();
                            if(resultType == 1)
                                FragmentNavigator.getInstance(context, fragmentManager).handlePushNotification(3, pushId);
                        }
                    });
                    break;
            }
            // Reset synchronously after the switch, even for type 3, whose fetch callback may
            // arrive later.
            pushReceived = false;
        }
    }

    /**
     * Passing null makes setToolbarTitle take its title from titleMode.
     */
    public void initToolbar()
    {
        setToolbarTitle(null);
    }

    /**
     * A null title is replaced by the titleMode default. The account button opens
     * MyProfileActivity for request 98 when logged in (memberType 1 for non-PC members, else 0)
     * and the login screen otherwise. The card button uses the shared navigationClickListener.
     */
    public void setToolbarTitle(String title)
    {
        if(title==null)
        {
            title = getToolbarTitle();
        }
        getToolbarHelper().applyBlackStyle()
                .showTitleWithAccount(title,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(AppPreferences.isLoggedIn(context))
                                {
                                    boolean isRegMember = DatabaseHelper.getInstance(context).isNonPcMember();

                                    Intent intent = new Intent(context,MyProfileActivity.class);
                                    if(isRegMember)
                                    intent.putExtra("memberType",1);
                                    else
                                    intent.putExtra("memberType",0);
                                    ((MainActivity)context).startActivityForResult(intent,98);
                                }
                                else
                                {
                                    ((MainActivity)context).openLoginRegister();
                                }
                            }
                        }, navigationClickListener);
    }

    /**
     * Acts only when the top back stack entry's fragment is a LandingFragment. If the manager is
     * null, the stack is empty or another fragment is on top, the call does nothing.
     */
    public void notifyLandingFragment(int tabIndex, int subIndex)
    {
        if(fragmentManager!=null && fragmentManager.getBackStackEntryCount()>0){
            String tag =  fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName();
            // The cast assumes every tagged back stack fragment is a BaseFragment; any other type
            // would throw ClassCastException.
            BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(tag);
            if(fragment!=null && fragment instanceof LandingFragment)
                ((LandingFragment)fragment).selectTabWithSub(tabIndex,subIndex);
        }
    }

    /**
     * The navigation button goes through onBackPressed, so the top fragment's handleBackPress
     * still gets first chance. addClick is the caller's filter action.
     */
    public void setToolbarTitleWithAction(String title, View.OnClickListener addClick)
    {
        getToolbarHelper().applyBlackStyle()
                .showTitleWithFilter(title,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }, addClick);
    }

    public void setToolbarBackTitle(String title)
    {
        getToolbarHelper().applyBlackStyle()
                .showTitleWithCardIcon(title,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        }, navigationClickListener);
    }

    /**
     * Fetches a configurator bound to the current action bar and toolbar on each call, stores it,
     * and returns it so callers can chain style and title calls.
     */
    public ToolbarConfigurator getToolbarHelper()
    {
        toolbarHelper = ToolbarConfigurator.getInstance(this, getSupportActionBar(), toolbar);
        return toolbarHelper;
    }

    /**
     * Logged-in users go to TutorialCardActivity, started without a request code. Others go to
     * login and register.
     */
    View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(AppPreferences.isLoggedIn(context))
            {
                Intent intent = new Intent(MainActivity.this,TutorialCardActivity.class);
                MainActivity.this.startActivity(intent);
            }
            else{
                ((MainActivity)context).openLoginRegister();
            }
        }
    };


    /**
     * Request 99 returns to onActivityResult, which selects the first landing tab once the user is
     * logged in.
     */
    public void openLoginRegister()
    {
        Intent intent = new Intent(this,LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE",1);
        intent.putExtra("fromMore",true);
        CommonUtils.startActivityForResultWithoutAnim(intent, context, 99);
    }

    /**
     * Maps titleMode to a string resource. An unlisted mode returns null.
     */
    private String getToolbarTitle()
    {
        String title = null;
        switch (titleMode)
        {
            case 1: title = context.getString(R.string.menu_coupon); break;
            case 2: title = context.getString(R.string.toolbar_vip_product); break;
            case 3: title = context.getString(R.string.menu_location); break;
            case 4: title = context.getString(R.string.menu_more); break;
        }
        return title;
    }

    /**
     * The tab-resetting branches look up back stack entry 0, the bottom entry where the landing
     * fragment was placed. notifyLandingFragment looks up the top entry instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case 11:
                // Trace: no data gives true, so tab 0 is selected. A changeLang extra that is
                // false or missing also gives true. Only changeLang=true leaves the current tab as
                // it is.
                boolean isChangeLang = data!=null? !data.getBooleanExtra("changeLang",false):true;
                if(isChangeLang) {
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        String tag = fragmentManager.getBackStackEntryAt(0).getName();
                        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
                        if (fragment instanceof LandingFragment)
                            ((LandingFragment) fragment).selectTab(0);
                    }
                }
                break;
            // Return from the login screen opened after a logout in case 98. The first tab is
            // reselected whenever the landing fragment is at the bottom of the stack.
            case 97:
                if(fragmentManager!=null && fragmentManager.getBackStackEntryCount()>0){
                    String tag = fragmentManager.getBackStackEntryAt(0).getName();
                    BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(tag);
                    if(fragment instanceof LandingFragment)
                        ((LandingFragment)fragment).selectTab(0);
                }
                break;
            case 98: //From My account

                //Prompt to login when no longer logged in
                if(!AppPreferences.isLoggedIn(context)) {
                    Intent intent = new Intent(this, LoginRegisterActivity.class);
                    intent.putExtra("FRAGMENTTYPE", 1);
                    intent.putExtra("fromMore", true);
                    intent.putExtra("fromLogout", true);
                    // These flags clear the existing task, so the login screen starts in a fresh
                    // task instead of on top of this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivityForResult(intent, 97);
                }
                break;
            case 99:
                //Back to the first tab after a successful login
                if(AppPreferences.isLoggedIn(context)) {
                    if(fragmentManager!=null && fragmentManager.getBackStackEntryCount()>0){
                        String tag = fragmentManager.getBackStackEntryAt(0).getName();
                        BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(tag);
                        if(fragment instanceof LandingFragment)
                            ((LandingFragment)fragment).selectTab(0);
                    }
                }
                break;
            // The "changeLang" string extra is passed to LanguageUtil.changeLanguage. A null data
            // intent changes nothing.
            case 999:
                if(data != null) {
                    String lang = data.getStringExtra("changeLang");
                    LanguageUtil.changeLanguage(this, lang, false);
                }
                break;
            // Only the request and result codes are passed on, wrapped in a
            // BaseLocationFragment.Size; the data intent is dropped.
            case 1000:
                BaseLocationFragment.Size size = new BaseLocationFragment.Size(requestCode, resultCode);
                EventBus.getDefault().post(size);
                break;
        }
    }

    /**
     * Returns true whenever the intent has a data string, even an empty one or one that matches no
     * route. It returns false only for a null intent or no data.
     */
    private boolean handleUrlScheme(Intent intent) {
        if(intent != null) {
            String urlStr = intent.getDataString();
            if (urlStr != null) {
                if (!CommonUtils.isStringEmpty(urlStr)) {

                    LogUtil.logInfo("Url scheme", "Url : " + urlStr);
                    //The id is the last path segment before the query string
                    int queryStart = urlStr.lastIndexOf("?");
                    final int id;
                    try {
                        id = Integer.parseInt(urlStr.substring(urlStr.lastIndexOf("/") + 1, queryStart < 0 ? urlStr.length() : queryStart));
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        LogUtil.logInfo("Url scheme", "No id in url : " + urlStr);
                        return true;
                    }
                    // "news" is checked before "product", so a URL containing both words opens the
                    // news detail.
                    if (urlStr.contains("news")) {
                        FragmentNavigator.getInstance(context, fragmentManager).openDetail(2, id, false);
                        return true;
                    } else if (urlStr.contains("product")) {
                        // The product id comes from the segment before the last one. Example:
                        // ".../product/7/12?x=1" gives id 12 and itemId 7. Campaign 7 is fetched,
                        // and on success VIPProductDetailActivity gets campaign 7's title and "id"
                        // 12.
                        String str = urlStr.substring(0, urlStr.lastIndexOf("/"));
                        String id2 = str.substring(str.lastIndexOf("/") + 1);
                        final int itemId = Integer.parseInt(id2);
                        LogUtil.logInfo("Url scheme", "id : " + itemId);
                        CommonUtils.showProgressDialog(context);
                        ApiClient.getInstance(context).fetchProductCampaignById(itemId, new ResultCallback() {
                            @Override
                            public void onResult(int callId, int resultType, String errorMessage) {
                                CommonUtils.dismissProgressDialog();
                                if (resultType == 1) {
                                    Intent intent = new Intent(context, VIPProductDetailActivity.class);
                                    intent.putExtra("toolbarTitle", DatabaseHelper.getInstance(context).getCampaignTitle(itemId));
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }
                            }
                        });
                        return true;

                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The locale is reapplied on every resume, and the top back stack fragment gets
     * setUserVisibleHint(true) so it behaves as visible again.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        LanguageUtil.applyLocale(this);
        if(fragmentManager.getBackStackEntryCount()>0){
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName();
            BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(tag);
            if(fragment!=null)
                fragment.setUserVisibleHint(true);
        }

        // The stored value is an expiry time written by saveTokenUpdateTime. Example: with a 60000
        // ms timeout, a resume within a minute of the last fetch callback skips the refresh.
        if(System.currentTimeMillis()>AppPreferences.getUpdateTimeGetAll(this))
        {
            LogUtil.logInfo("RegToken","RegToken OnResume");
            refreshRegToken();
        }
    }

    /**
     * Shows the progress dialog on the UI thread, calls registerPushToken on a background thread,
     * and dismisses the dialog in onPostExecute. The result is always null.
     */
    private class RegTokenTask extends AsyncTask<Void,Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUtils.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(Void...params)
        {
            ApiClient.getInstance(context).registerPushToken();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgress(result);
        }

        protected void dismissProgress(String res) {
            CommonUtils.dismissProgressDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            handleProgress(values);
        }

        protected void handleProgress(Void... values) {
        }
    }

    /**
     * Calls fetchAll while no push is being routed. Any callback result, success or failure,
     * pushes the next refresh back by one cache timeout.
     */
    private void refreshRegToken()
    {
        if(!pushReceived)
        {
            ApiClient.getInstance(context).fetchAll(new ResultCallback() {
                @Override
                public void onResult(int callId, int resultType, String errorMessage) {
                    saveTokenUpdateTime();
                }
            });
        }
    }

    /**
     * Expiry is now plus AppConfig.cacheTimeoutMs, stored as a long under "updateTimeGetAll".
     */
    private void saveTokenUpdateTime()
    {
        long updateTime = System.currentTimeMillis() + AppConfig.cacheTimeoutMs;
        AppPreferences.setLongValue(this,"updateTimeGetAll",updateTime);
    }

    /**
     * The top fragment handles back first. If it declines, CommonUtils.exitOnDoubleBack is called
     * rather than popping the stack. An empty stack or a tag with no fragment falls back to the
     * default behaviour.
     */
    @Override
    public void onBackPressed()
    {
        if(fragmentManager.getBackStackEntryCount()>0){
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName();
            BaseFragment frag = (BaseFragment)fragmentManager.findFragmentByTag(tag);
            if(frag!=null)
            {
                if(!frag.handleBackPress()) {
                    CommonUtils.exitOnDoubleBack(this);
                }
            }
            else
            super.onBackPressed();
        }
        else
        super.onBackPressed();
    }
}
