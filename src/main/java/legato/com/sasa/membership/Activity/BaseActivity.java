/*
 * Parent of the app's activities. onCreate caches the activity as context and its support fragment
 * manager, so subclasses can use both right after super.onCreate. It also sets up the toolbar as
 * the action bar and opens the share dialog.
 */
package legato.com.sasa.membership.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import legato.com.sasa.membership.Util.CustomView.CustomIntent;
import legato.com.sasa.membership.Util.callback.TextCallback;

public class BaseActivity extends AppCompatActivity {

    /**
     * This activity and its support fragment manager, both null before onCreate.
     */
    public Context context;
    public FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fragmentManager = getSupportFragmentManager();
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    public FragmentManager getCurrentFragmentManager() {
        return fragmentManager;
    }

    /**
     * Opens the share dialog for a record. A text share (media type 0) is shown here when at least
     * one share app is installed; an image share (media type 1) downloads the image first and the
     * dialog shows itself once it is ready.
     */
    public void shareContent(int recordId, String text, int recordType, int mediaType, TextCallback callback) {
        CustomIntent customIntent = new CustomIntent(context, recordId, text, recordType, mediaType, callback);
        if (customIntent.hasShareItems()) {
            customIntent.show();
        }
    }
}
