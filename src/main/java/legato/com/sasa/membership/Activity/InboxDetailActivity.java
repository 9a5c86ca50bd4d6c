/*
 * Displays one inbox message: its title, its date with seconds removed, and its description
 * rendered as HTML. The message either arrives whole as a parcelable "inbox" extra or is fetched
 * by "recordId": the API call runs first, and then the record is read from the local database. If
 * neither path yields a message, a toast is shown and the screen closes. readIntentExtras must run
 * before the null check in onCreate, because it is the only place inbox is set before any loading.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import legato.com.sasa.membership.Model.InboxMessage;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.ToolbarConfigurator;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class InboxDetailActivity extends BaseActivity {

    private static final String logTag = LogUtil.getTag(InboxDetailActivity.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_inbox_detail_title)
    TextView inboxDetailTitle;
    @BindView(R.id.text_inbox_detail_date_time)
    TextView inboxDetailDateTime;
    @BindView(R.id.text_inbox_detail_body)
    HtmlTextView inboxDetailBody;

    /**
     * Stays null until it is filled from the intent or the database. showInboxContent dereferences
     * it, so it must only be called once this is non-null.
     */
    private InboxMessage inbox;
    /**
     * Stays 0 when the intent carries no "recordId" extra. It is only used when no "inbox" extra
     * was supplied.
     */
    private int recordId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_detail_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ToolbarConfigurator.getInstance(this, getSupportActionBar(), toolbar)
                .applyBlackStyle()
                .showTitleWithBack(context.getString(R.string.more_inbox), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // This must come first: it is what may set inbox, which decides between showing the
        // message at once and loading it.
        readIntentExtras();
        if (inbox == null)
            loadInbox();
        else showInboxContent();
    }

    /**
     * The progress dialog stays up until the API callback fires. The inner null check keeps a
     * second call from starting another fetch once a message is present.
     */
    private void loadInbox() {
        if (inbox == null) {
            CommonUtils.showProgressDialog(context);
            ApiClient.getInstance(context).fetchAdHocPush(recordId, new ResultCallback() {
                @Override
                public void onResult(int subAPICount, int error, String message) {
                    // The callback ignores error and message and always re-reads the database. A
                    // failed fetch still shows a record that was already stored locally, and only
                    // a missing record leads to the toast.
                    CommonUtils.dismissProgressDialog();
                    inbox = DatabaseHelper.getInstance(context).getInboxDetail(recordId);
                    if (inbox != null)
                        showInboxContent();
                    else {
                        CommonUtils.showToast(context, getString(R.string.inbox_not_available));
                        // Closes the screen because there is no message to render.
                        finish();
                    }
                }
            });
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // A passed "inbox" object makes loadInbox unnecessary, so recordId matters only when
            // this extra is absent.
            if (extras.containsKey("inbox")) {
                inbox = extras.getParcelable("inbox");
            }
            if (extras.containsKey("recordId")) {
                recordId = extras.getInt("recordId");
            }
        }
    }

    private void showInboxContent() {
        inboxDetailTitle.setText(inbox.getTitle());
        // The date string goes through DateHelper.stripSeconds before display rather than being
        // shown raw.
        inboxDetailDateTime.setText(DateHelper.stripSeconds(inbox.getDate()));
        // The description is set as HTML, so markup in it is rendered instead of being shown as
        // plain text.
        inboxDetailBody.setHtml(inbox.getDesc(), new org.sufficientlysecure.htmltextview.HtmlHttpImageGetter(inboxDetailBody));
    }
}
