/*
 * Settings screen that shows the app version, a push-notification switch and links to the
 * language, disclaimer, privacy and terms pages. The switch takes its starting state from
 * PushHelper. On each toggle it logs an analytics event, stores the choice in AppPreferences, and
 * starts or stops push delivery. Each link opens SupportActivity with a title and an integer
 * "type" extra that picks the page. The language link goes through MainActivity for a result; the
 * other links start plainly.
 */
package legato.com.sasa.membership.Fragment.More;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import com.suke.widget.SwitchButton;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.SupportActivity;
import legato.com.sasa.membership.BaiduPushNotification.PushHelper;
import legato.com.sasa.membership.Fragment.BaseFragment;
import legato.com.sasa.membership.Fragment.LandingFragment;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;

public class SettingFragment extends BaseFragment {

    private static final String TAG = LogUtil.getTag(SettingFragment.class);

    @BindView(R.id.toggle_button_notification)
    SwitchButton toggle_button_notification;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.text_language_choice)
    TextView lang_chocie;

    View rootView;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        ButterKnife.bind(this, rootView);

        ((MainActivity) context).setToolbarBackTitle(context.getString(R.string.menu_settings));



        // setupView writes to the bound views, so it must run after ButterKnife.bind.
        setupView();
        readLandingFlag();
        return rootView;
    }

    public void setupView() {
        // Builds the label from two getAppVersion calls, the second in parentheses, giving the
        // form "A (B)"; the flag passed to CommonUtils decides which value each call returns.
        version.setText(CommonUtils.getAppVersion(context, false)+" ("+CommonUtils.getAppVersion(context, true) + ")");
        // The checked state is set before the listener is attached, so this first setup does not
        // fire the analytics and push calls below.
        toggle_button_notification.setChecked(PushHelper.isPushAllowed(context));
        toggle_button_notification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each branch logs its own event id (28 for on, 29 for off). Enabling stores the
                // preference before resuming push; disabling stops push before clearing the
                // preference.
                if(isChecked){
                    AnalyticsHelper.trackEvent(context, "Push Notification", "On", "", 28);
                    AppPreferences.setPushNotificationEnable(context, true);
                    PushHelper.resumePush(context);
                }else{
                    AnalyticsHelper.trackEvent(context, "Push Notification", "Off", "", 29);
                    PushHelper.stopPush(context);
                    AppPreferences.setPushNotificationEnable(context, false);

                }
            }
        });
    }

    public void readLandingFlag(){
        boolean openChangeLang = LandingFragment.openMoreTab;

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // Guards the toolbar and page-start calls when the hint arrives before the fragment
            // has a context.
            if(context != null) {
                ((MainActivity) context).setToolbarBackTitle(context.getString(R.string.menu_settings));
                AnalyticsHelper.pageStart(context, "Settings");
            }
        }else{
            // Ends page tracking under the same "Settings" name that pageStart used.
            AnalyticsHelper.trackPage(context, "Settings", false);
        }
    }

    @OnClick(R.id.lang_ll)
    public void changeLang() {
        Intent i = new Intent(context, SupportActivity.class);
        i.putExtra("toolbarTitle", context.getString(R.string.settings_language));
        // Type 0 selects the language page. It is started through MainActivity with request code
        // 999, so the result is delivered to that activity's onActivityResult.
        i.putExtra("type", 0);
        ((MainActivity)context).startActivityForResult(i, 999);
    }

    @OnClick(R.id.text_disclaimer)
    public void onClickDisclaimer() {
        Intent i = new Intent(context, SupportActivity.class);
        i.putExtra("toolbarTitle", context.getString(R.string.settings_disclaimer));
        i.putExtra("type", 1);
        // Types 1, 2 and 3 need no result and are started directly from the context.
        context.startActivity(i);
    }

    @OnClick(R.id.text_privacy)
    public void onClickPrivacy() {
        Intent i = new Intent(context, SupportActivity.class);
        i.putExtra("toolbarTitle", context.getString(R.string.settings_privacy_policy));
        i.putExtra("type", 2);
        context.startActivity(i);
    }

    @OnClick(R.id.text_usage)
    public void onClickUsage() {
        Intent i = new Intent(context, SupportActivity.class);
        i.putExtra("toolbarTitle", context.getString(R.string.settings_terms_conditions));
        i.putExtra("type", 3);
        context.startActivity(i);
    }

}
