/*
 * Ends a registration flow by showing CongratulationFragment full-screen under a transparent
 * status bar. The registration, step type, create type and entry flags come from the intent. Only
 * the step type and the two flags go to the fragment. The registration and createType stay here
 * and are reached through buildCreateAccountParams and setFailResult. Back presses are ignored
 * while this screen is showing.
 */
package legato.com.sasa.membership.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import cn.com.sasa.membership.R;

import java.util.HashMap;

import legato.com.sasa.membership.Fragment.Register.CongratulationFragment;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.FragmentNavigator;

public class CongratulationActivity extends BaseActivity {

    public Registration registration;
    public int stepType;
    public int createType;
    boolean fromMore, fromLogout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.congratulation_activity);

        // The guard is needed because setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "createType" extra leaves it at 0, which falls to the default branch in
            // buildCreateAccountParams.
            registration = intent.getParcelableExtra("UserId");
            stepType = intent.getIntExtra("stepType", 0);
            createType = intent.getIntExtra("createType", 0);
            fromMore = intent.getBooleanExtra("fromMore", false);
            fromLogout = intent.getBooleanExtra("fromLogout", false);
        }

        CongratulationFragment fragment
                = CongratulationFragment.newInstance(stepType, fromMore, fromLogout);

        FragmentNavigator.getInstance(this, fragmentManager)
                .replaceFragment(R.id.congratulation_container, fragment, fragment.getClass().getName(),
                        3, false);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * createType picks which Registration builder makes the request map. For example, 7 uses
     * VIPBOCUserCreateAccount and 0 uses NewUserMobileCreateAccount. The result is null when no
     * registration was passed.
     */
    public HashMap<String, String> buildCreateAccountParams() {
        HashMap<String, String> params = null;
        if (this.registration != null) {
            switch (createType) {
                case 4:
                    params = this.registration.NewUserSocialCreateAccount(context);
                    break;
                case 5:
                    params = this.registration.NewUserMobileCreateAccount(context);
                    break;
                case 6:
                case 7:
                case 9:
                    params = this.registration.VIPBOCUserCreateAccount(context);
                    break;
                case 8:
                    params = this.registration.VIPBOCUserSocialCreateAccount(context);
                    break;
                default:
                    params = this.registration.NewUserMobileCreateAccount(context);
                    break;
            }
        }
        return params;
    }

    /**
     * The result is RESULT_OK even on failure, so the caller must read the "Fail" extra. isBOC is
     * true for the BOC flow, step type 3.
     */
    public void setFailResult() {
        Intent intent = new Intent();
        intent.putExtra("Fail", true);
        intent.putExtra("isBOC", stepType == 3);
        setResult(Activity.RESULT_OK, intent);
    }
}
