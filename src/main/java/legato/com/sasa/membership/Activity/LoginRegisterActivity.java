/*
 * Hosts the login and registration fragments in one container. The intent extras decide which
 * fragment starts and how leaving the screen behaves. Fragments switch the toolbar between two
 * modes. In the default mode it offers a language picker, which saves the choice and restarts this
 * activity, plus a close button. The other mode shows a back button. On close or back, the
 * activity either returns a result to its caller when opened from More, or goes to MainActivity. A
 * result for request 222 can rewind the stack to a card-scanning fragment.
 */
package legato.com.sasa.membership.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.Login.LoginRegisterFragment;
import legato.com.sasa.membership.Fragment.Login.NewPasswordFragment;
import legato.com.sasa.membership.Fragment.Register.StepRootFragment;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.FragmentNavigator;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.ToolbarConfigurator;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginRegisterActivity extends BaseActivity {

    private static final String logTag = LogUtil.getTag(LoginRegisterActivity.class);

    private FragmentManager fragmentManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_white)
    View mToolbarWhite;

    @BindView(R.id.loginR_ll)
    LinearLayout loginR_ll;

    @BindView(R.id.imageBack)
    ImageView imageBack;

    /**
     * Stays 0 only when there is no intent. With an intent but no "FRAGMENTTYPE" extra, it becomes
     * 1.
     */
    private int fragmentType = 0;

    /**
     * Set from the intent in onCreate. When fromMore is true and fromLogout is false, closing the
     * screen returns a result instead of opening MainActivity.
     */
    public boolean fromMore = false;
    public boolean fromLogout = false;

    public boolean loginEnabled = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied to the base context first, and Calligraphy then wraps the
        // result.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LanguageUtil.wrapContext(newBase)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied again before setContentView, so it is in effect when the
        // layout is inflated.
        LanguageUtil.applyLocale(this);
        setContentView(R.layout.login_register_activity);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();
        if (intent != null) {
            // For example, an intent with no "FRAGMENTTYPE" gives 1, and showInitialFragment then
            // shows LoginRegisterFragment.
            fragmentType = intent.getIntExtra("FRAGMENTTYPE", 1);
            fromMore = intent.getBooleanExtra("fromMore", false);
            fromLogout = intent.getBooleanExtra("fromLogout", false);
        }

        LogUtil.logInfo(logTag, "OnLoginActivity");

        showInitialFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Same as applyToolbarStyle with showLogo set to false.
     */
    public void applyToolbarMode(boolean isDefaultStyle) {
        applyToolbarStyle(isDefaultStyle, false);
    }

    public void applyToolbarStyle(boolean isDefaultStyle, boolean showLogo) {
        ToolbarConfigurator configurator =
                ToolbarConfigurator.getInstance(this, getSupportActionBar(), toolbar)
                        .applyBlackStyle()
                        .setBackground(R.drawable.background_without_flower)
                        .statusBarColor(R.color.black80); // Light black

        // Window.setStatusBarColor exists only from API 21, so older devices keep the colour set
        // through the configurator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!isDefaultStyle)
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black80)); // Light black
            else
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black_cover_with_white));
        }

        // In default mode the toolbar gets the language picker and close buttons, and the white
        // overlay is shown. The other mode shows only a back button and hides the overlay.
        if (isDefaultStyle) {
            configurator.showCloseButtons(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showListDialog(context, null, new String[] { "\u7e41\u9ad4\u4e2d\u6587", "\u7b80\u4f53\u4e2d\u6587", "English" }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String language = "en";
                            // Maps the chosen list index to a language code: 0 gives "zh-hant", 1
                            // gives "zh-hans", and 2 or any other index gives "en".
                            switch (which) {
                                case 0:
                                    language = "zh-hant";
                                    break;
                                case 1:
                                    language = "zh-hans";
                                    break;
                                case 2:
                                    language = "en";
                                    break;
                            }
                            // The choice is stored under "Language" and applied. This activity is
                            // then relaunched so that every view is recreated in the new language.
                            AppPreferences.putValue((Activity) context, 1, "Language", language);
                            LanguageUtil.applyLocale((Activity) context);
                            Intent intent = new Intent(LoginRegisterActivity.this, LoginRegisterActivity.class);
                            // When opened from More or after logout, these flags clear the
                            // existing task, so the relaunched screen starts a fresh task.
                            if (fromLogout || fromMore)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            CommonUtils.startActivityWithoutAnim(intent, context);
                            finish();
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppPreferences.setConfigFlag(context,false);

                    // Only fromMore without fromLogout reports back to the caller. Every other
                    // case opens MainActivity, and in all cases this activity then finishes.
                    if (fromMore) {
                        if (fromLogout) {
                            CommonUtils.startActivityWithoutAnim(new Intent(context, MainActivity.class), context);
                        } else {
                            LoginRegisterActivity act = (LoginRegisterActivity) context;
                            act.sendLoginResult();
                        }
                    } else {
                        CommonUtils.startActivityWithoutAnim(new Intent(context, MainActivity.class), context);
                    }
                    ((Activity) context).finish();
                }
            });
            mToolbarWhite.setVisibility(View.VISIBLE);
        } else {
            configurator.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mToolbarWhite.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the manager captured in onCreate. It is null before onCreate runs.
     */
    public FragmentManager requireFragmentManager() {
        return fragmentManager;
    }

    public void showInitialFragment() {

        LoginRegisterFragment fragment = null;

        // Only types 1 and 2 produce a fragment. Any other value leaves the container empty.
        switch (fragmentType) {
            case 1:
            case 2:
                fragment = new LoginRegisterFragment();
                break;

            default:
                break;
        }

        if (null != fragment) {

            // The fragment is tagged with its class name. onBackPressed looks up the top fragment
            // by using the back-stack entry name as its tag, so entries must be named with this
            // same string.
            FragmentNavigator.getInstance(this, fragmentManager)
                    .replaceFragment(
                            R.id.loginRegister_container,
                            fragment,
                            fragment.getClass().getName(),
                            3,
                            true
                    );

            LogUtil.logInfo(logTag, "Fragment " + fragmentManager.getBackStackEntryCount());
        }
    }

    public void setBackButtonVisible(boolean isVisible) {
        imageBack.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets RESULT_OK with "isLogin" taken from AppConfig.testMode. It does not finish the
     * activity, so callers call finish afterwards.
     */
    public void sendLoginResult() {
        Intent intent = new Intent();
        intent.putExtra("isLogin", AppConfig.testMode);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 222, a "Fail" result pops back to the BOC card fragment when "isBOC" is set,
        // and otherwise to the VIP card scan fragment. Missing data counts as no failure.
        if (requestCode == 222) {
            boolean fail = false;
            boolean isBOC = false;
            if (data != null) {
                fail = data.getBooleanExtra("Fail", false);
                isBOC = data.getBooleanExtra("isBOC", false);
            }

            if (fail) {
                // the card steps live in the registration flow's own fragment manager
                StepRootFragment stepRoot = (StepRootFragment) fragmentManager.findFragmentByTag(StepRootFragment.class.getName());
                if (!isBOC)
                    FragmentNavigator.getInstance(context, stepRoot.getChildManager2()).popToScanVIPCardFragment();
                else
                    FragmentNavigator.getInstance(context, stepRoot.getChildManager2()).popToBocCardFragment();
            }
        }
    }

    @Override
    public void onBackPressed() {
        CommonUtils.hideKeyboard(context);
        // When the stack holds more than the first fragment, the top fragment gets the back press
        // first. A false return from handleBackPress pops one step, except that
        // NewPasswordFragment pops back to the verification fragment instead.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            String fragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            // This cast assumes every fragment in this back stack extends BaseFragment.
            BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
            if (null != baseFragment) {
                if (!baseFragment.handleBackPress()) { //backPress will handle special case in that fragment
                    if (baseFragment instanceof NewPasswordFragment)
                        FragmentNavigator.getInstance(this, fragmentManager).popToVerificationFragment();
                    else
                        FragmentNavigator.getInstance(this, fragmentManager).popBackStack();
                }
            } else {
                // If no fragment matches the tag, back is handled as on the root screen: report
                // and close when opened from More, otherwise require a second back press to exit.
                if (fromMore) {
                    ((LoginRegisterActivity) context).sendLoginResult();
                    finish();
                } else {
                    CommonUtils.exitOnDoubleBack(this);
                }
            }
        } else {
            // With one or no entries left, back either returns the login result to the caller or,
            // when not opened from More, exits on a double back press.
            if (fromMore) {
                ((LoginRegisterActivity) context).sendLoginResult();
                finish();
            } else {
                CommonUtils.exitOnDoubleBack(this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
