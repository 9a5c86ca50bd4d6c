/*
 * Shows one of two screens, chosen by the integer "type" extra: a language picker for type 0 (also
 * the value when the extra is absent), or an HTML page read from the database. onCreate binds the
 * views, reads the extras, sets up a toolbar with a back arrow and then calls setupContent, which
 * hides whichever container is not used. For a page, getMessageKey turns the type into a lookup
 * key, loadContent stores the matching Content in a field and renderMessageBody shows its body. On
 * the picker the current language is drawn in bold, and tapping another one returns a RESULT_OK
 * result carrying the new code and closes the screen.
 */
package legato.com.sasa.membership.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Model.Content;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.ToolbarConfigurator;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SupportActivity extends BaseActivity {

    private final static String TAG = LogUtil.getTag(SupportActivity.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.language_setting_container)
    LinearLayout language_setting_container;

    @BindView(R.id.message_container)
    ScrollView message_container;

    @BindView(R.id.text_tranditional_chinese)
    TextView textTraditionalChinese;

    @BindView(R.id.text_simple_chinese)
    TextView textSimpleChinese;

    @BindView(R.id.text_english)
    TextView textEnglish;

    @BindView(R.id.message_body)
    HtmlTextView message_body;

    private String toolbarTitle = "";
    /**
     * Read from the "type" extra; Bundle.getInt gives 0 when the key is missing, so a launch
     * without it shows the language picker.
     */
    private int type; // Determine whether this activity is used for language settings, terms & conditions, disclaimer or privacy statement

    /**
     * Set by loadContent and read by renderMessageBody; it stays null when no page matches the
     * key, and the body view is then left empty.
     */
    private Content content;

    // This function populate the content object based on the specified content type
    private void loadContent(String key) {
        content = DatabaseHelper.getInstance(context).getSupportivePage(key);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            toolbarTitle = extras.getString("toolbarTitle");
            type = extras.getInt("type");
        }

        // The back arrow only finishes and never calls setResult, so a caller waiting for a
        // language result gets none this way.
        ToolbarConfigurator.getInstance(this, getSupportActionBar(), toolbar)
                .applyBlackStyle().showTitleWithBack(toolbarTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run after the extras are read, because it branches on type.
        setupContent();
    }

    private void setupContent() {

        // 0 -> Language Setting
        // 1 -> DISCLAIMER
        // 2 -> PRIVACY
        // 3 -> TNC
        // 4 -> ACCOUNT TNC
        if (type == 0) {
            // Hide the message container because we are displaying the language setting view
            message_container.setVisibility(View.GONE);
            updateLanguageSelection();
        } else {
            language_setting_container.setVisibility(View.GONE);
            // For types outside 1 to 4, getMessageKey returns null, and that null is passed on as
            // the key.
            loadContent(getMessageKey(type));
            // A missing page leaves the body view empty instead of failing.
            if (content != null) {
                renderMessageBody();

            }
        }
    }

    // This function tries to parse the message type in order to determine the message key to be used for loading the Content object
    private String getMessageKey(int messageType) {
        String key = null;
        switch(messageType) {
            case 1:
                key = "DIS";
                break;
            case 2:
                key = "PRI";
                break;
            case 3:
                key = "TNC";
                break;
            case 4:
                // Default key for type 4, which the member grade below can replace. For example,
                // grade "M1" gives "VIP_ACCOUNT_TNC", while any grade other than "M1" or "M2"
                // keeps "ACCOUNT_TNC".
                key = "ACCOUNT_TNC";
                // The message key for the account T&C is dynamic (based on the memberGrade)
                String memberGrade = DatabaseHelper.getInstance(context).getMemberGrade();
                if (memberGrade.equals("M1")) {
                    key = "VIP_ACCOUNT_TNC";
                } else if (memberGrade.equals("M2")) {
                    key = "BOC_ACCOUNT_TNC";
                }
                break;
            default:
                break;
        }
        return key;
    }

    private void renderMessageBody() {
        message_body.setHtml(content.getBody());
    }

    private void updateLanguageSelection() {
        // Bold marks the current language, and the click handlers read this style back, so the
        // typeface doubles as the record of which option is active. A code that matches none of
        // the three leaves every label normal, and every option then acts as a change.
        String code = LanguageUtil.getLanguageCode(context);

        textTraditionalChinese.setTypeface(Typeface.DEFAULT, code.equals("zh-hant") ? Typeface.BOLD : Typeface.NORMAL);
        textSimpleChinese.setTypeface(Typeface.DEFAULT, code.equals("zh-hans") ? Typeface.BOLD : Typeface.NORMAL);
        textEnglish.setTypeface(Typeface.DEFAULT, code.equals("en") ? Typeface.BOLD : Typeface.NORMAL);
    }

    @OnClick(R.id.text_tranditional_chinese)
    public void onClickTradChinese() {
        // Tapping the language already in use (the bold one) does nothing and leaves the screen
        // open.
        if (textTraditionalChinese.getTypeface().getStyle() != Typeface.BOLD) {
            returnLanguageResult("zh-hant");
            ((Activity) context).finish();
        }
    }

    @OnClick(R.id.text_simple_chinese)
    public void onClickSimpChinese(View v) {
        if (textSimpleChinese.getTypeface().getStyle() != Typeface.BOLD) {
            returnLanguageResult("zh-hans");
            ((Activity) context).finish();
        }
    }

    @OnClick(R.id.text_english)
    public void onClickEng() {
        if (textEnglish.getTypeface().getStyle() != Typeface.BOLD) {
            returnLanguageResult("en");
            ((Activity) context).finish();
        }
    }

    /**
     * Sets only the result. Each click handler finishes right after, so the caller's
     * onActivityResult receives "changeLang" with the chosen code, e.g. "zh-hans".
     */
    public void returnLanguageResult(String language) {
        Intent intent = new Intent();
        intent.putExtra("changeLang", language);
        setResult(Activity.RESULT_OK, intent);
    }

}
