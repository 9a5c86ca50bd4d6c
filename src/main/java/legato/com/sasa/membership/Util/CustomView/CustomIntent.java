/*
 * Shows a borderless dialog that lists installed apps from a fixed set able to take an ACTION_SEND
 * share, in a two-column grid, and launches the one tapped. When mediaType is 1, the image at
 * shareText is downloaded on a background task, saved to a file and offered through a FileProvider
 * content Uri, and the target list is built only after the download finishes. Otherwise the text
 * itself is shared and the list is built in the constructor. shareItems is the one list the
 * adapter holds, so loadShareTargets clears and refills it in place. A tap dismisses the dialog,
 * starts the chosen intent, reports the share to the server and hands the platform label to the
 * callback.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import legato.com.sasa.membership.Adapter.ShareIntentAdapter;
import legato.com.sasa.membership.Model.NavItem;
import legato.com.sasa.membership.Util.callback.TextCallback;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.api.ApiClient;

public class CustomIntent extends Dialog implements ShareIntentAdapter.OnShareItemClickListener{
    private static final String logTag                       = LogUtil.getTag(CustomIntent.class);
    /**
     * Package-name prefixes of the apps offered; a resolved activity is kept only when its
     * lower-cased package name starts with one of these.
     */
    private              String[] sharePackages              = new String[]{ "com.google.android.gm",
                                                                             "com.facebook.katana",
                                                                             "com.instagram.android",
                                                                             "com.tencent.mm",
                                                                             "com.whatsapp"};
    /**
     * Parallel to sharePackages: entry i labels package i, and i itself is the platform code that
     * indexOfPlatform yields for the server call.
     */
    private              String[] shareLabels                = new String[]{ "Email",
                                                                             "Facebook",
                                                                             "Instagram",
                                                                             "Wechat",
                                                                             "Whatsapp"};
    private          HashMap<String, String> packageToLabel      = new HashMap<>();
    private          List<NavItem>           shareItems          = new ArrayList<>();
    private Context                context;
    private int                    recordId, recordType, mediaType;
    private String                 shareText;
    private Bitmap                 shareBitmap;
    private TextCallback           shareListener;
    private Dialog                 ownerDialog;
    private ShareIntentAdapter adapter;

    @BindView(R.id.rv_sharelist)
    RecyclerView             rvShareList;

    public CustomIntent(Context context, int recordId, String shareText, int recordType, int mediaType, TextCallback shareListener){
        super(context);
        // The no-title feature must be requested before setContentView adds content, or the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_intent);
        ButterKnife.bind(this);
        this.context = context;
        this.recordId = recordId;
        this.shareText = shareText;
        this.recordType = recordType;
        this.mediaType = mediaType;
        this.shareListener = shareListener;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(true);

        // Kept so the background task and the click handler can show or dismiss this dialog.
        ownerDialog = this;
        // Must run before any click, since onShareItemClick reads packageToLabel.
        initLabelMap();

        // media type 1 shares an image downloaded from shareText
        if(mediaType == 1){
            // The progress dialog stays up until ShareBitmapTask finishes, and the target list
            // stays empty until then.
            CommonUtils.showProgressDialog(context);
            (new ShareBitmapTask(this.context, this.shareText)).execute();
        }else{
            loadShareTargets();
        }

        rvShareList.setHasFixedSize(true);
        rvShareList.setLayoutManager(new GridLayoutManager(this.context, 2));
        // The adapter is given the shareItems list itself, which is why later rebuilds must change
        // that list rather than replace it.
        adapter= new ShareIntentAdapter(shareItems, this);
        rvShareList.setAdapter(adapter);
    }

    /**
     * True only when at least one element is non-null; e.g. [null, null] gives false, [null, item]
     * gives true.
     */
    public boolean hasShareItems(){
        if(shareItems == null) return false;
        else if(shareItems.size() <= 0) return false;
        else {
            for (int i = 0; i < shareItems.size(); i++) {
                if (shareItems.get(i) != null) return true;
            }
            return false;
        }
    }

    /**
     * Converts the three ints to decimal strings; e.g. 12, 3, 1 gives record_id "12", record_type
     * "3", media_type "1".
     */
    private HashMap<String, String> buildRecordParams(int recordId, int recordType, int mediaType){
        HashMap<String, String> params = new HashMap<>();
        params.put("record_id", Integer.toString(recordId));
        params.put("record_type", Integer.toString(recordType));
        params.put("media_type", Integer.toString(mediaType));
        LogUtil.logInfo(logTag, "RecordId:"+recordId+" RecordType:"+recordType+" MediaType:"+mediaType);
        return params;
    }

    /**
     * Downloads on a worker thread, then hands off to the UI thread, where the dialog's list and
     * visibility are updated.
     */
    private class ShareBitmapTask extends AsyncTask<Void, Void, Void> {
        Context context;
        String imagePath;

        public ShareBitmapTask(Context context, String imagePath){
            this.context = context;
            this.imagePath = imagePath;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Writes the outer field; loadShareTargets reads it later on the UI thread in
            // onPostExecute.
            shareBitmap = CommonUtils.downloadBitmap(imagePath);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LogUtil.logInfo(logTag, "dONE Bitmap");
            CommonUtils.dismissProgressDialog();

            loadShareTargets();
            // The adapter field is set later in the constructor; when the dialog is built on the
            // UI thread, this callback cannot run before the constructor returns.
            adapter.notifyDataSetChanged();

            // For image shares the dialog shows itself here, and stays hidden when no matching app
            // resolved.
            if(hasShareItems())ownerDialog.show();
        }
    }

    private void loadShareTargets(){
        // Clearing first keeps a rebuild from appending to the previous list.
        if(!shareItems.isEmpty())shareItems.clear();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if(mediaType == 1){
            String imagePath = CommonUtils.saveShareImage(context, shareBitmap);
            if(!CommonUtils.isStringEmpty(imagePath)){
                // saveShareImage's result is used as a directory, and the file named share.jpg
                // inside it is what gets shared.
                File imageFile = new File(imagePath, "share.jpg");
                // The authority string must match a provider declared for the app, or
                // getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(context, "com.cn.com.sasa.membership.fileprovider", imageFile);
                if(fileUri != null) {
                    shareIntent.setType("image/jpeg");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Grants the receiving app read access to the content Uri, which it could not
                    // open otherwise.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                }
            }
        }else{
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        }

        // Queried before any setPackage call, so the result is not narrowed to one app.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resInfo: resolveInfoList) {
            for(int i = 0; i < sharePackages.length; i++){
                // Each resolved activity is tested against every prefix; e.g. package com.whatsapp
                // matches prefix index 4.
                if (resInfo.activityInfo.packageName.toLowerCase().startsWith(sharePackages[i]))
                {
                    boolean skip = false;
                    for(int j = 0; j < shareItems.size(); j++){
                        if(shareItems.get(j).getTitle().startsWith(resInfo.activityInfo.packageName)){
                            skip = true;
                            LogUtil.logInfo(logTag, resInfo.activityInfo+"skipped");
                            break;
                        }
                    }
                    if(skip)continue;

                    // setPackage changes the shared intent, so each item gets a clone taken right
                    // after, pinning that item to its own package.
                    shareIntent.setPackage(resInfo.activityInfo.packageName);
                    String title=resInfo.loadLabel(context.getPackageManager()).toString();
                    shareItems.add(
                            new NavItem(
                                    title,
                                    resInfo.activityInfo.packageName,
                                    resInfo.loadIcon(context.getPackageManager()),
                                    (Intent)shareIntent.clone())
                    );
                }
            }
        }
    }

    private void initLabelMap(){
        // Pairs entries by index, so both arrays must keep the same order and length.
        for(int i = 0; i < sharePackages.length; i++){
            packageToLabel.put(sharePackages[i], shareLabels[i]);
        }
    }

    @Override
    public void onShareItemClick(int position) {
        NavItem item = shareItems.get(position);
        // Looks up by the item's title, which holds the app's package name (its label is the
        // item's key), so platform is null for an app matched only by a package prefix.
        String platform = packageToLabel.get(item.getTitle());
        if (ownerDialog != null & ownerDialog.isShowing()) {
            ownerDialog.dismiss();
        }
        context.startActivity(item.getIntent());
        // The platform's position in shareLabels is passed where buildRecordParams takes
        // mediaType, so the server's media_type carries that index, not the mediaType field.
        ApiClient.getInstance(context).shareNews(buildRecordParams(recordId, recordType, indexOfPlatform(platform)));
        if(shareListener != null) shareListener.onText(platform);

        LogUtil.logInfo(logTag, "The share intentnAME IS " + packageToLabel.get(item.getTitle()) + " a"+Integer.toString(indexOfPlatform(platform)));
    }

    /**
     * Case-insensitive position in shareLabels; e.g. "whatsapp" gives 4, "Facebook" gives 1, and a
     * label not listed gives 0, the same as Email.
     */
    private int indexOfPlatform(String platform){
        for(int i = 0; i < shareLabels.length; i++){
            if(platform.equalsIgnoreCase(shareLabels[i])){
                return i;
            }
        }
        return 0;
    }
}
