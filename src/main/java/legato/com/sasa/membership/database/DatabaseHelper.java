/*
 * Keeps the app's local SQLite database: it copies a prebuilt file from the assets, fills its
 * tables from server JSON responses and reads rows back as model objects for the screens. Callers
 * get the one shared helper from getInstance and must call initializeDatabase before any query, so
 * the copied tables exist. The save methods read each JSON field by name and pass ordered string
 * arrays to the generic insert, update, upsert and delete helpers near the end, and every one of
 * these opens the writable database. Most getters build SQL whose text columns come from
 * ColumnNames for the current context, and they compare dates against SQLite's clock shifted by
 * eight hours. The static appContext is shared by every method, and each getInstance call replaces
 * it.
 */
package legato.com.sasa.membership.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import cn.com.sasa.membership.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Fragment.More.MediaType;
import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.Model.District;
import legato.com.sasa.membership.Model.InboxMessage;
import legato.com.sasa.membership.Model.MoreItem;
import legato.com.sasa.membership.Model.NewsPromotion;
import legato.com.sasa.membership.Model.ProductBrand;
import legato.com.sasa.membership.Model.ProductCategory;
import legato.com.sasa.membership.Model.ProductCampaign;
import legato.com.sasa.membership.Model.ProductPromotion;
import legato.com.sasa.membership.Model.Content;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Model.Region;
import legato.com.sasa.membership.Model.Selection;
import legato.com.sasa.membership.Model.Store;
import legato.com.sasa.membership.Model.TransactionRecord;
import legato.com.sasa.membership.Model.schema.ConfigurationColumns;
import legato.com.sasa.membership.Model.schema.ModuleImageColumns;
import legato.com.sasa.membership.Model.schema.ProductTemplateCategoryColumns;
import legato.com.sasa.membership.Model.schema.ProductTemplateColumns;
import legato.com.sasa.membership.Model.schema.ProductTemplateSkuColumns;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.DateHelper;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.PhoneNumberStore;
import legato.com.sasa.membership.api.task.BackgroundSaveTask;
import legato.com.sasa.membership.Model.FilterItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Log tag passed to LogUtil and Log calls throughout the class.
     */
    private static final String tag = LogUtil.getTag(DatabaseHelper.class);
    /**
     * The one shared helper. getInstance creates it lazily and never replaces it afterwards, so
     * every caller works on the same SQLiteOpenHelper and its cached connection.
     */
    private static DatabaseHelper instance;
    /**
     * Application context used for preferences, assets, resources and ColumnNames lookups. It is
     * static, so a new value set through getInstance takes effect for every later call on the
     * shared instance.
     */
    private static Context appContext;

    // Get a shared instance of the database
    public static synchronized DatabaseHelper getInstance(Context context) {
        // The method is synchronized so two threads can't both see null here and build two helpers
        // on the same database file.
        if (instance == null) {
            // The application context is stored rather than the caller's context, so an Activity
            // passed in is not held by the long-lived singleton.
            instance = new DatabaseHelper(context.getApplicationContext());
        } else {
            // Later calls do not create anything and only refresh the stored context.
            instance.updateContext(context.getApplicationContext());
        }
        return instance;
    }
    private void updateContext(Context newContext) {
        // This writes the static field, so the change is seen by every method of the single
        // instance.
        appContext = newContext;
    }

    private DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares version 3 with the version stored in the file and calls
        // onUpgrade when the file is older, which happens for an asset database created at an
        // earlier version.
        super(context, "SaSa_DB", null, 3);
        appContext = context;
    }

    /**
     * The schema is never built here. Tables exist only because initializeDatabase copies the
     * asset file, so a file the helper creates itself stays empty and the later queries would find
     * no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // We never create it
    }

    /**
     * Each block runs when the stored version is below its threshold. For example, oldVersion 1 to
     * newVersion 3 runs both blocks: first vip_number is added, then the six user columns and the
     * coupon column. oldVersion 2 runs only the second block.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only add columns if we need to.
        if (oldVersion < 2 && newVersion >= 2) {
            // addColumnIfMissing is used instead of a bare ALTER TABLE because the copied asset
            // may already contain the column, and adding a column that exists would throw.
            addColumnIfMissing("user_table", "vip_number", "TEXT", sqLiteDatabase);
        }
        if (oldVersion < 3 && newVersion >= 3) {
            // Existing rows get NULL in the new columns, and getInt reads those back in getUser
            // and getUserDetail.
            addColumnIfMissing("user_table", "is_mobile_verify", "INTEGER", sqLiteDatabase);
            addColumnIfMissing("user_table", "social_type", "INTEGER", sqLiteDatabase);
            addColumnIfMissing("user_table", "allow_change_password", "INTEGER", sqLiteDatabase);
            addColumnIfMissing("user_table", "social_name", "TEXT", sqLiteDatabase);
            addColumnIfMissing("user_table", "is_info_complete", "INTEGER", sqLiteDatabase);
            addColumnIfMissing("user_table", "upgrade_from", "INTEGER", sqLiteDatabase);

            // The column goes on coupon_table, the table that buildCouponQuery, getCoupon and
            // getCouponAssignment read as assign.verified_information.
            addColumnIfMissing("coupon_table", "verified_information", "INTEGER", sqLiteDatabase);
        }
    }

    // To add should provide its name in table and the column name and its data type
    private void addColumnIfMissing(String tableName, String columnName, String dataType, SQLiteDatabase database){
        // Create a cursor to see if the column exists
        final String SELECT_STATEMENT = "SELECT * FROM " + tableName + " LIMIT 0";
        // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
        // getColumnIndex can check for the column without reading data.
        Cursor c = database.rawQuery(SELECT_STATEMENT, null);
        // getColumnIndex returns -1 when the name is not among the result columns.
        int columnIndex = c.getColumnIndex(columnName);
        c.close();
        // The table, column and type are joined straight into the SQL text, so callers must pass
        // fixed identifiers, as onUpgrade does. The new column is appended and holds NULL in every
        // existing row.
        if (columnIndex == -1) {
            // Need to add column
            database.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + " " + dataType);
        }
    }

    /**  Database first Create Method **/
    private boolean checkStoragePermission(){
        // On API 28 and above, report a missing database once so that it gets copied again
        if (Build.VERSION.SDK_INT >= 28 && !AppPreferences.isAndroidPDb(appContext)){
            // The flag is set before returning false, so later calls skip this branch and fall
            // through to the DbExist check. The result is one forced re-copy per stored flag on
            // API 28 and above.
            AppPreferences.setAndroidPDb(appContext);
            return false;
        }
        // DbExist is written only at the end of copyDatabaseFromAssets, so if a copy throws before
        // finishing, the flag stays unset and the next initializeDatabase copies again.
        return AppPreferences.isDbExist(appContext);
    }

    /**
     * Streams the bundled asset over the database file the helper opens. The caller must close the
     * helper first so no open connection is holding the file being replaced.
     */
    private void copyDatabaseFromAssets() throws IOException {
        // Copy from assets to our app
        InputStream databaseInputStream = appContext.getAssets().open("SaSa_DB");
        // getDatabasePath resolves the same file SQLiteOpenHelper uses for this name, so the copy
        // replaces the database that later getWritableDatabase calls open.
        OutputStream databaseOutputStream = new FileOutputStream(appContext.getDatabasePath("SaSa_DB"));
        // The file is copied in 1024-byte chunks. read returns -1 at end of stream, which ends the
        // loop, and each pass writes only the readData bytes actually filled.
        byte[] buffer = new byte[1024];
        int readData = 0;
        while ((readData = databaseInputStream.read(buffer)) > 0){
            // write out the data read
            databaseOutputStream.write(buffer, 0, readData);
        }

        // Close the streams
        databaseOutputStream.flush();
        // The streams are closed only when the loop completes. An IOException thrown while reading
        // or writing propagates from here to initializeDatabase's caller.
        databaseOutputStream.close();
        databaseInputStream.close();
        // The preference flag is written after the copy is complete, and checkStoragePermission
        // reads it on the next start to skip the copy.
        AppPreferences.putValue(appContext, 3, "DbExist", Boolean.valueOf(true));

    }
    /**
     * Must run before any query. If the database is marked as present, it is just opened.
     * Otherwise it is opened once, closed, and overwritten by the asset copy.
     */
    public void initializeDatabase() throws IOException {
        if (checkStoragePermission()) {
            // Opening here creates the file if needed and runs onUpgrade when the stored version
            // is older than 3.
            getReadableDatabase();
        } else {
            // Copy database
            getReadableDatabase();
            // Closing the helper drops the cached connection, so the next openWritable reopens the
            // freshly copied file instead of the empty one.
            close();
            // The next getWritableDatabase on the copied file compares its stored version with 3
            // and can run onUpgrade.
            copyDatabaseFromAssets();
        }
    }

    // Get the writable database
    public SQLiteDatabase openWritable() {
        // Every read and write helper below goes through this call. SQLiteOpenHelper returns its
        // cached open database after the first call, so they all share one connection.
        return getWritableDatabase();
    }

    /**  Save GET ALL method **/
    public void saveAll(JSONObject jsonObject) {
        // A JSONException from any missing key stops the rest of the saves and is only printed.
        // Tables saved before the failing array keep their new rows, and clearCachedData is
        // skipped.
        try {
            JSONObject serverData = jsonObject.getJSONObject("data");
            // On the first get all, also remember its update time
            if (AppPreferences.isFirstGetAll(appContext)){
                AppPreferences.putValue(appContext, 1,
                        "FirstGetAllUT",
                        serverData.getString("ut"));
                AppPreferences.putValue(appContext, 3,
                        "FirstGetAll",
                        Boolean.valueOf(false));
            }
            // The same ut value is stored as both the full-sync time and the news promotion time
            // on every call, and this happens before any table is parsed.
            AppPreferences.putValue(appContext, 1,
                    "GetAllUT",
                    serverData.getString("ut"));
            AppPreferences.setNewsPromotionUT(appContext,
                    serverData.getString("ut"));

            // Parse through the different tables now
            saveNewsPromotions(serverData.getJSONArray("news_promotion"), false);

            // The order of these saves does not matter to the SQL, because each table is written
            // on its own with no cross-table checks at insert time.
            saveProductBrands(serverData.getJSONArray("product_brand"));

            saveStores(serverData.getJSONArray("store"));

            saveRegions(serverData.getJSONArray("region"));

            saveDistricts(serverData.getJSONArray("district"));

            saveProductCategories(serverData.getJSONArray("product_category"));

            saveSupportivePages(serverData.getJSONArray("supportive_page"));

            // Configuration rows feed getConfig, which returns only rows whose status is 1.
            saveConfigurations(serverData.getJSONArray("configuration"));
            // Remove the rows marked as deleted
            clearCachedData();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Save same user and card detail ***/
    public void saveMember(JSONObject jsonObject) throws JSONException {
        // Unlike saveMemberResponse, the object passed here must already hold member_id and
        // member_detail at its top level, with no data wrapper.
        saveMemberDetail(jsonObject);
    }

    public void saveCampaign(JSONObject jsonObject) {
        try {
            JSONObject serverData = jsonObject.getJSONObject("data");
            // The campaign update time is stored before the array is parsed, so it is kept even
            // when a campaign entry lacks a key.
            AppPreferences.putValue(appContext, 1,
                    "GetCampaignUT",
                    serverData.getString("ut"));
            // Campaign rows written here are the ones updateProductCampaignShare later updates, so
            // saveCampaign has to run before saveProductData for the share messages to land.
            saveProductCampaigns(serverData.getJSONArray("product_campaign"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void saveProductData(JSONObject jsonObject) {
        try {
            // Parse through the product data tables
            LogUtil.logDebug(tag, jsonObject.toString());
            JSONObject serverData = jsonObject.getJSONObject("data");

            // Deal with the share messages first
            updateProductCampaignShare(serverData.getJSONArray("product_campaign"));

            // Promotions, SKUs, template-category links and templates are independent tables
            // joined only at query time by getPromotions and getProductPromotions.
            saveProductPromotions(serverData.getJSONArray("product_promotion"));

            saveProductSkus(serverData.getJSONArray("product_template_sku"));

            saveProductTemplateCategories(serverData.getJSONArray("product_template_to_category"));

            saveProductTemplates(serverData.getJSONArray("product_template"));

            // saveImages empties image_table first, so whichever of saveProductData or
            // saveNewsData runs last decides which images remain.
            saveImages(serverData.getJSONArray("images"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void saveNewsData(JSONObject jsonObject) {
        try {
            JSONObject serverData = jsonObject.getJSONObject("data");
            // true writes the long descriptions, share messages and video ids that
            // getNewsPromotion reads.
            saveNewsPromotions(serverData.getJSONArray("news_promotion"), true);
            // As in saveProductData, this clears every stored image before inserting the ones in
            // this response.
            saveImages(serverData.getJSONArray("images"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Get member detail
    public void saveMemberResponse(JSONObject jsonObject) {
        try {
            // The member fields sit inside the data object here, which is then passed to the same
            // parser saveMember uses.
            JSONObject userData = jsonObject.getJSONObject("data");
            saveMemberDetail(userData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // For transaction history
    public void saveTransactionResponse(JSONObject jsonObject) {
        try {
            JSONObject serverData = jsonObject.getJSONObject("data");
            // Type 1 tags the rows as purchases. saveBonusResponse writes type 2 into the same
            // table, and each save empties the table first, so only the most recently fetched
            // history type is stored.
            saveTransactionHistory(1, serverData.getJSONArray("transaction_history"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // For bonus history response
    public void saveBonusResponse(JSONObject jsonObject) {
        try {
            JSONObject serverData = jsonObject.getJSONObject("data");
            // Type 2 is the value getBonusTransactions must be given to read these rows back.
            saveBonusHistory(2, serverData.getJSONArray("bonus_history"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveInboxResponse(JSONObject jsonObject) {
        try {
            JSONObject serverData = jsonObject.getJSONObject("data");
            // The inbox upsert keeps existing messages, unlike the history saves, which replace
            // the whole table.
            saveInbox(serverData.getJSONArray("inbox"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /******ALL SAVE method **/
    /***  Save Region ****/
    public void saveRegions(JSONArray jsonArray) throws JSONException {
        // Each region is written with INSERT OR REPLACE, so a region id already present is
        // overwritten in full. A missing key throws JSONException, which stops the loop but keeps
        // the regions already written.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject regionObject = jsonArray.getJSONObject(i);
            // Get the values we want in database
            String regionId = regionObject.getString("region_id");
            String regionName = regionObject.getString("name");
            String regionZc = regionObject.getString("name_zc");
            String regionCn = regionObject.getString("name_cn");
            String regionStatus = regionObject.getString("status");
            // Save the data in the database
            insertOrReplace("region_table",
                    Region.regionColumns,
                    new String[] {regionId, regionName, regionZc, regionCn, regionStatus});
        }
    }

    public void saveDistricts(JSONArray jsonArray) throws JSONException {
        // Same pattern as saveRegions. The region_id kept here is what getDistricts filters on.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject districtObject = jsonArray.getJSONObject(i);
            // Get the values we want until database
            String districtId = districtObject.getString("district_id");
            String districtRegionId = districtObject.getString("region_id");
            String districtName = districtObject.getString("name");
            String districtZc = districtObject.getString("name_zc");
            String districtCn = districtObject.getString("name_cn");
            String districtStatus = districtObject.getString("status");


            // Save the data in the database
            insertOrReplace("district_table",
                    District.districtColumns,
                    new String[] {districtId, districtRegionId, districtName, districtZc, districtCn, districtStatus});
        }
    }

    // Use for between all save & only news save
    public void saveNewsPromotions(JSONArray jsonArray, boolean saveDetail) throws JSONException {
        // Shared by the full sync, which passes saveDetail false, and the news-only sync, which
        // passes true. Each entry replaces any stored row with the same id.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject newsObject = jsonArray.getJSONObject(i);
            // get values we want until database
            String newsId = newsObject.getString("news_promotion_id");
            String newsTitle = newsObject.getString("title");
            String newsZc = newsObject.getString("title_zc");
            String newsCn = newsObject.getString("title_cn");
            String newsLink = newsObject.getString("thumbnail_link");
            String zcLink = newsObject.getString("thumbnail_zc_link");
            String cnLink = newsObject.getString("thumbnail_cn_link");
            String newsType = newsObject.getString("type");
            String publishDate = newsObject.getString("publish_date");
            String sortOrder;
            // isNull is true for an absent key or a JSON null, and either case stores an empty
            // string, so getString is never called on a null order.
            if (newsObject.isNull("order")) {
                sortOrder = "";
            } else {
                sortOrder = newsObject.getString("order");
            }
            String newsStatus = newsObject.getString("status");
            // optString with a default keeps a response without landing_page from throwing. The
            // value lands in the column getNewsPromotions filters with is_landing = 1.
            String isLanding = newsObject.optString("landing_page", "");

            // The detail branch writes twenty values against newsSummaryColumns and the other
            // branch writes twelve against newsColumns. Each value array must match its column
            // array in length and order.
            if (saveDetail) {
                // optString with an empty default means detail fields missing from the response
                // are stored as empty strings instead of failing the whole save.
                String longDesc = newsObject.optString("long_desc", "");
                String longDescZc = newsObject.optString("long_desc_zc", "");
                String longDescCn = newsObject.optString("long_desc_cn", "");
                String shareMsg = newsObject.optString("share_message", "");
                String shareMsgZc = newsObject.optString("share_message_zc", "");
                String shareMsgCn = newsObject.optString("share_message_cn", "");
                String youtubeLink = newsObject.optString("youtube_id", "");
                String youkuLink = newsObject.optString("youku_id", "");
                insertOrReplace("news_promotion",
                        NewsPromotion.newsSummaryColumns,
                        new String[]{newsId, newsTitle, newsZc, newsCn, newsType,
                                newsLink, zcLink, cnLink, publishDate, newsStatus,
                                sortOrder, isLanding, longDesc, longDescZc, longDescCn,
                                shareMsg, shareMsgZc, shareMsgCn, youtubeLink, youkuLink});
            } else {
                insertOrReplace("news_promotion",
                        NewsPromotion.newsColumns,
                        new String[]{newsId, newsTitle, newsZc, newsCn, newsType,
                                newsLink, zcLink, cnLink, publishDate, newsStatus,
                                sortOrder, isLanding});
            }
        }
    }

    // To save userDetail
    public void saveMemberDetail(JSONObject jsonData) throws JSONException {
        // member_detail and its nested card_detail must exist, while member_id, social_type,
        // allow_change_password and is_info_complete are read from the outer object. A missing key
        // throws to the caller.
        JSONObject memberDetails = jsonData.getJSONObject("member_detail");
        JSONObject cardDetails = memberDetails.getJSONObject("card_detail");
        // GET VALUES FROM JSON
        String memberId = jsonData.getString("member_id");
        String vipNo = memberDetails.getString("card_no");
        // optString yields an empty string when gender is absent. "F" maps to "1", "M" to "0", and
        // anything else, including lowercase or empty, to "2".
        String gender = memberDetails.optString("gender").equals("F") ? "1" : memberDetails.optString("gender").equals("M") ? "0" : "2";
        String name = memberDetails.getString("name");
        String mobileAreaCode = memberDetails.getString("area_code");
        String dobMonth = memberDetails.getString("birth_month");
        String dobDay = memberDetails.getString("birth_day");
        // Country and district names are looked up in the local tables, so regions and districts
        // must be saved before members. An unmatched name is stored as "0".
        String country = Integer.toString(getRegionId(memberDetails.getString("country")));
        String district = Integer.toString(getDistrictId(memberDetails.getString("district")));
        String email = memberDetails.getString("email");
        String receivePromotion = memberDetails.getString("receive_promotion");
        String isMobileVerify = memberDetails.getString("is_mobile_verify");
        String socialType = jsonData.getString("social_type");
        String allowChangePassword = jsonData.getString("allow_change_password");
        // CARD_DETAIL JSON
        String grade = cardDetails.getString("card_grade");
        String expiryDate = cardDetails.getString("card_expiry");
        String bonusPoints = cardDetails.getString("bonus_point");
        String accumulatedSpending = cardDetails.getString("accumulated_spending");
        // These two fields are optional: social_name defaults to an empty string and upgrade_from
        // to "0".
        String socialName = jsonData.optString("social_name", "");
        String upgradeFrom = jsonData.optString("upgrade_from", "0");
        String isInfoComplete = jsonData.getString("is_info_complete");

        // The mobile number is not put into user_table. It goes to BackgroundSaveTask as a long,
        // and an empty value is sent as 0. getLong throws JSONException if the text is not
        // numeric.
        if (!CommonUtils.isStringEmpty(memberDetails.getString("mobile_no"))){
            new BackgroundSaveTask(appContext, null).execute(memberDetails.getLong("mobile_no"));
        } else {
            new BackgroundSaveTask(appContext, null).execute(Long.parseLong("0"));
        }

        // Debug output comparing the case-sensitive and case-insensitive checks of the verify
        // flag.
        LogUtil.logDebug("Member detail", "isMobileVerify : " + String.valueOf(isMobileVerify.equals("Y")) + " " + String.valueOf(isMobileVerify.equalsIgnoreCase("Y")));
       // vipNo is passed twice to fill two separate columns of Member.memberColumns. The
       // mobile-verify flag becomes "1" only for an exact uppercase "Y"; "y", "N" or anything else
       // gives "0".
       insertOrReplace("user_table",
               Member.memberColumns,
               new String[]{memberId, vipNo, name, gender, mobileAreaCode, dobMonth, dobDay,
               district, country, email, grade, expiryDate, bonusPoints, accumulatedSpending, receivePromotion, vipNo,
               isMobileVerify.equals("Y") ? "1" : "0", socialType, allowChangePassword, socialName,
               upgradeFrom, isInfoComplete});

        LogUtil.logDebug(tag, "SAVE user info success!");

    }

    public void saveTransactionHistory(int historyType, JSONArray jsonArray) throws JSONException {
        // The whole table is emptied, including bonus rows of type 2, before this history is
        // written.
        deleteRows("transaction_bonus", null, null);
        // GET EACH RECORD
        LogUtil.logDebug(tag, Integer.toString(jsonArray.length()));
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject transactionRecord = jsonArray.getJSONObject(i);
            // GET VALUES FROM JSON
            String invoiceNo = transactionRecord.getString("invoice_no");
            String shopCode = transactionRecord.getString("shop_code");
            String transactionDate = transactionRecord.getString("transaction_date");
            String amount = transactionRecord.getString("amount");
            String bonusChanges = transactionRecord.getString("point_movement");
            // SAVE TO DATABASE
            insertOrReplace("transaction_bonus",
                    TransactionRecord.exportColumns,
                    new String[]{invoiceNo, shopCode, transactionDate,
                    amount, bonusChanges, Integer.toString(historyType)});
        }
    }

    public void saveBonusHistory(int historyType, JSONArray jsonArray) throws JSONException {
        // Clear the database
        deleteRows("transaction_bonus", null, null);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject transactionRecord = jsonArray.getJSONObject(i);
            // GET VALUES FROM JSON
            String shopCode = transactionRecord.getString("shop_code");
            String transactionDate = transactionRecord.getString("transaction_date");
            String description = transactionRecord.getString("event_desc");
            String bonusChanges = transactionRecord.getString("movement");

            // Bonus rows use the five summaryColumns, so purchase-only fields such as invoice_no
            // and amount are not written for type 2.
            insertOrReplace("transaction_bonus",
                    TransactionRecord.summaryColumns,
                    new String[]{shopCode, transactionDate, description,
                    bonusChanges, Integer.toString(historyType)});
        }
    }

    // Save Store
    public void saveStores(JSONArray jsonArray) throws JSONException {
        // A missing key in any store object throws and stops the remaining stores, but earlier
        // ones stay saved.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject storeObject = jsonArray.getJSONObject(i);
            // Get the necessary values
            String storeId = storeObject.getString("store_id");
            String storeName = storeObject.getString("name");
            String storeZc = storeObject.getString("name_zc");
            String storeCn = storeObject.getString("name_cn");
            String storeRegion = storeObject.getString("region");
            String storeArea = storeObject.getString("area");
            String storeAddress = storeObject.getString("address");
            String storeZcAddress = storeObject.getString("address_zc");
            String storeCnAddress = storeObject.getString("address_cn");
            String storeBusinessHours = storeObject.getString("business_hour");
            String storeContactNo = storeObject.getString("contact_no");
            String storeLatitude = storeObject.getString("location_latitude");
            String storeLongitude = storeObject.getString("location_longitude");
            // All three image values come from the single image_link key, so the three image
            // columns in Store.storeColumns always hold the same link.
            String storeImage2 = storeObject.getString("image_link");
            String storeImage3 = storeObject.getString("image_link");
            String storeImage4 = storeObject.getString("image_link");
            String sortOrder = storeObject.getString("order");
            String status = storeObject.getString("status");
            String shopCode = storeObject.getString("code");
            String areaCode = storeObject.getString("area_code");

            // Save the data in the database
            insertOrReplace("store_table",
                    Store.storeColumns,
                    new String[] {storeId, storeName, storeZc, storeCn,
                    storeRegion, storeArea, storeAddress, storeZcAddress,
                    storeCnAddress,storeBusinessHours, storeContactNo, storeLatitude,
                    storeLongitude, storeImage2, storeImage3, storeImage4,
                    sortOrder, status, shopCode,areaCode});
        }
    }

    // Save category
    public void saveProductCategories(JSONArray jsonArray) throws JSONException {
        // Categories saved here are joined through product_category_template in
        // getProductCategories and getProductPromotions.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject categoryObject = jsonArray.getJSONObject(i);
            // Get values
            String categoryId = categoryObject.getString("product_category_id");
            String categoryName = categoryObject.getString("name");
            String categoryZc = categoryObject.getString("name_zc");
            String categoryCn = categoryObject.getString("name_cn");
            String status = categoryObject.getString("status");
            // Save
            insertOrReplace("product_category",
                    ProductCategory.categoryColumns,
                new String[] {categoryId, categoryName, categoryZc, categoryCn, status});
        }

    }

    // save brand
    public void saveProductBrands(JSONArray jsonArray) throws JSONException {
        // Only an untranslated title comes from the server for brands.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject brandObject = jsonArray.getJSONObject(i);
            // Get values we want
            String brandId = brandObject.getString("product_brand_id");
            String brandTitle = brandObject.getString("title");
            String brandCountry = brandObject.getString("country");
            String brandStatus = brandObject.getString("status");

            // Save to database
            insertOrReplace("product_brand",
                    ProductBrand.summaryBrandColumns,
                    new String[] {brandId, brandTitle, brandTitle, brandTitle, brandCountry, brandStatus});
        }
    }

    // Save campaign
    public void saveProductCampaigns(JSONArray jsonArray) throws JSONException {
        // Each campaign row is replaced in full, so share messages written earlier by
        // updateProductCampaignShare are reset to their column defaults until saveProductData runs
        // again.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject campaignObject = jsonArray.getJSONObject(i);
            // Get Values
            String productCampaignId = campaignObject.getString("product_campaign_id");
            String productCampaignTitle = campaignObject.getString("title");
            String productCampaignZc = campaignObject.getString("title_zc");
            String productCampaignCn = campaignObject.getString("title_cn");
            String productCampaignImageLink = campaignObject.getString("thumbnail_link");
            String productCampaignZcLink = campaignObject.getString("thumbnail_zc_link");
            String productCampaignCnLink = campaignObject.getString("thumbnail_cn_link");
            String productCampaignStartDate = campaignObject.getString("start_date");
            String productCampaignEndDate = campaignObject.getString("end_date");
            String status = campaignObject.getString("status");
            String sortOrder = campaignObject.getString("order");
            // Save
            insertOrReplace("product_campaign",
                    ProductCampaign.summaryCampaignColumns,
                    new String[] {productCampaignId, productCampaignTitle, productCampaignZc, productCampaignCn,
                    productCampaignImageLink, productCampaignZcLink, productCampaignCnLink,
                    productCampaignStartDate, productCampaignEndDate, status, sortOrder});
        }
    }

    public void updateProductCampaignShare(JSONArray jsonArray) throws JSONException {
        LogUtil.logDebug(tag, "ProductCampaignMessage " + jsonArray.toString());
        // Only the first array element is read. A second campaign in the array is ignored, and an
        // empty array throws JSONException.
        JSONObject campaignObject = jsonArray.getJSONObject(0);
        // Get values needed
        String productCampaignId = campaignObject.getString("product_campaign_id");
        String shareMsg = campaignObject.getString("share_message");
        String shareMsgZc = campaignObject.getString("share_message_zc");
        String shareMsgCn = campaignObject.getString("share_message_cn");
        // Save into database
        updateRows("product_campaign",
                ProductCampaign.shareMessageColumns,
                new String[] {shareMsg, shareMsgZc, shareMsgCn},
                " product_campaign_id = ?",
                new String[] {productCampaignId});
    }

    public void saveProductPromotions(JSONArray jsonArray) throws JSONException {
        // Every listed key is required, and a missing one throws JSONException out of
        // saveProductData's loop.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject promotionObject = jsonArray.getJSONObject(i);
            // Get values we want
            String productPromotionId = promotionObject.getString("product_promotion_id");
            String productTemplateId = promotionObject.getString("product_template_id");
            String productCampaignId = promotionObject.getString("product_campaign_id");
            String productPromotionTitle = promotionObject.getString("title");
            String productPromotionZc = promotionObject.getString("title_zc");
            String productPromotionCn = promotionObject.getString("title_cn");
            String productPromotionLongDesc = promotionObject.getString("long_desc");
            String productPromotionLongDescZc = promotionObject.getString("long_desc_zc");
            String productPromotionLongDescCn = promotionObject.getString("long_desc_cn");
            String productPromotionVipPrice = promotionObject.getString("vip_price");
            String productPromotionUnitLabel = promotionObject.getString("unit_label");
            String productPromotionUnitLabelZc = promotionObject.getString("unit_label_zc");
            String productPromotionUnitLabelCn = promotionObject.getString("unit_label_cn");
            String productPromotionDiscountLevel = promotionObject.getString("discount_level");
            String productPromotionDiscountLevelZc = promotionObject.getString("discount_level_zc");
            String productPromotionDiscountLevelCn = promotionObject.getString("discount_level_cn");
            String sortOrder = promotionObject.getString("order");
            String status = promotionObject.getString("status");
            String thumbnail = promotionObject.getString("product_thumbnail_link");
            String thumbnailZc = promotionObject.getString("product_thumbnail_zc_link");
            String thumbnailCn = promotionObject.getString("product_thumbnail_cn_link");

            // Save
            insertOrReplace("product_promotion",
                    ProductPromotion.promotionColumns,
                    new String[] {productPromotionId, productTemplateId, productCampaignId,
                    productPromotionTitle, productPromotionZc, productPromotionCn,
                    productPromotionLongDesc, productPromotionLongDescZc, productPromotionLongDescCn,
                    productPromotionVipPrice, productPromotionUnitLabel,
                    productPromotionUnitLabelZc, productPromotionUnitLabelCn,
                    productPromotionDiscountLevel, productPromotionDiscountLevelZc, productPromotionDiscountLevelCn,
                    sortOrder, status, thumbnail, thumbnailZc, thumbnailCn});
        }
    }

    public void saveProductTemplateCategories(JSONArray jsonArray) throws JSONException {
        // Link rows connect templates to categories, and both category queries join through them.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject categoryObject = jsonArray.getJSONObject(i);
            // Get values needed
            String productTemplateToCategoryId = categoryObject.getString("product_template_to_category_id");
            String productTemplateId = categoryObject.getString("product_template_id");
            String productCategoryId = categoryObject.getString("product_category_id");
            String status = categoryObject.getString("status");
            // Save to database
            insertOrReplace("product_category_template",
                    ProductTemplateCategoryColumns.columns,
                    new String[] {productTemplateToCategoryId, productTemplateId, productCategoryId, status});
        }
    }

    public void saveProductSkus(JSONArray jsonArray) throws JSONException {
        // SKU rows are joined by product_template_id in getProductPromotion, which keeps the
        // smallest sku.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject skuObject = jsonArray.getJSONObject(i);
            // Get values needed
            String productTemplateSkuId = skuObject.getString("product_template_sku_id");
            String productTemplateId = skuObject.getString("product_template_id");
            String sku = skuObject.getString("sku");
            String status = skuObject.getString("status");
            // Save into the database
            insertOrReplace("product_sku",
                    ProductTemplateSkuColumns.columns,
                    new String[]{productTemplateSkuId, productTemplateId, sku, status});
        }
    }

    public void saveProductTemplates(JSONArray jsonArray) throws JSONException {
        // Templates supply the fallback title, suggested price, advertising price and long
        // description used by the promotion queries.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject templateObject = jsonArray.getJSONObject(i);
            // Get values needed
            String productTemplateId = templateObject.getString("product_template_id");
            String productTemplateTitle = templateObject.getString("title");
            String productTemplateZc = templateObject.getString("title_zc");
            String productTemplateCn = templateObject.getString("title_cn");
            String productBrandId = templateObject.getString("product_brand_id");
            String productTemplateLongDesc = templateObject.getString("long_desc");
            String productTemplateLongDescZc = templateObject.getString("long_desc_zc");
            String productTemplateLongDescCn = templateObject.getString("long_desc_cn");
            String suggestedPrice = templateObject.getString("suggested_price");
            String advertisingPrice = templateObject.getString("advertising_price");
            String status = templateObject.getString("status");
            // Save to database
            insertOrReplace("product_template",
                    ProductTemplateColumns.columns,
                    new String[]{productTemplateId, productTemplateTitle, productTemplateZc, productTemplateCn,
                    productBrandId, productTemplateLongDesc, productTemplateLongDescZc, productTemplateLongDescCn,
                    suggestedPrice, advertisingPrice, status});
        }
    }

    // Insert new messages; existing ones are updated
    public void saveInbox(JSONArray jsonArray) throws JSONException {
        // New messages are inserted whole. For a message already stored, only its status is
        // rewritten, and only when a stored summary column differs from the incoming value.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject messageObject = jsonArray.getJSONObject(i);
            // Get values needed
            String inboxId = messageObject.getString("inbox_id");
            String title = messageObject.getString("title");
            String titleZc = messageObject.getString("title_zc");
            String titleCn = messageObject.getString("title_cn");
            String desc = messageObject.getString("desc");
            String descZc = messageObject.getString("desc_zc");
            String descCn = messageObject.getString("desc_cn");
            String content = messageObject.getString("content");
            String contentZc = messageObject.getString("content_zc");
            String contentCn = messageObject.getString("content_cn");
            String type = messageObject.getString("type");
            String recordId = messageObject.getString("record_id");
            String status = messageObject.getString("status");
            String date = messageObject.getString("create_date");
            String isPublic = messageObject.getString("public");
            // Save into the database
            upsertWithSubquery("inbox_table",
                    "inbox_id", inboxId,
                    InboxMessage.inboxColumns,
                    new String[]{inboxId, title, titleZc, titleCn,
                            desc, descZc, descCn, content, contentZc, contentCn, type, recordId, status, date, isPublic},
                    new String[]{"status"},
                    new String[]{Integer.parseInt(status) == 9 ? "9" : "5"},
                    InboxMessage.inboxSummaryColumns,
                    new String[]{title, titleZc, titleCn,
                            desc, descZc, descCn, content, contentZc, contentCn, type, recordId, status, date, isPublic});
        }
    }

    public void saveAdHocPushes(JSONArray jsonArray) throws JSONException {
        // Pushes go into inbox_detail_table, which getInboxDetail reads by record_id.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject pushObject = jsonArray.getJSONObject(i);
            // Get values needed
            String pushId = pushObject.getString("ad_hoc_push_id");
            String pushTitle = pushObject.getString("title");
            String pushTitleZc = pushObject.getString("title_zc");
            String pushTitleCn = pushObject.getString("title_cn");
            String shortDesc = pushObject.getString("short_desc");
            String shortDescZc = pushObject.getString("short_desc_zc");
            String shortDescCn = pushObject.getString("short_desc_cn");
            String longDesc = pushObject.getString("long_desc");
            String longDescZc = pushObject.getString("long_desc_zc");
            String longDescCn = pushObject.getString("long_desc_cn");
            String inboxId = pushObject.getString("inbox_id");
            String publishDate = pushObject.getString("publish_date");
            String status = pushObject.getString("status");
            // Save into Database
            insertOrReplace("inbox_detail_table",
                    InboxMessage.recordColumns,
                    new String[] {pushId, pushTitle, pushTitleZc, pushTitleCn,
                    shortDesc, shortDescZc, shortDescCn,
                    longDesc, longDescZc, longDescCn,
                    inboxId, publishDate, status});
        }
    }

    public void saveImages(JSONArray jsonArray) throws JSONException {
        // Delete all records first
        deleteRows("image_table", null, null);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject imageObject = jsonArray.getJSONObject(i);
            // Get values needed
            String name = imageObject.getString("name");
            String moduleImageId = imageObject.getString("module_image_id");
            String moduleId = imageObject.getString("module_id");
            String recordId = imageObject.getString("record_id");
            String imageIdLink = imageObject.getString("image_id_link");
            String seq = imageObject.getString("seq");
            String status = imageObject.getString("status");
            // Save into database
            insertIgnore("image_table",
                    ModuleImageColumns.columns,
                    new String[]{moduleImageId, moduleId, recordId, name, imageIdLink, seq, status});
        }
    }

    // Supportive Pages
    public void saveSupportivePages(JSONArray jsonArray)  throws JSONException {
        // Pages are looked up later by their key column in getSupportivePage, which returns only
        // rows with status 1.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject pageObject = jsonArray.getJSONObject(i);
            // Get values needed
            String supportiveId = pageObject.getString("supportive_page_id");
            String name = pageObject.getString("name");
            String key = pageObject.getString("key");
            String content = pageObject.getString("content");
            String contentZc = pageObject.getString("content_zc");
            String contentCn = pageObject.getString("content_cn");
            String status = pageObject.getString("status");

            // Save into our database
            insertOrReplace("supportive_table",
                    Content.columns,
                    new String[]{supportiveId, name, key, content,
                    contentZc, contentCn, status});
        }
    }

    public void saveConfigurations(JSONArray jsonArray) throws JSONException {
        // Configuration entries are read later by key in getConfig.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject configObject = jsonArray.getJSONObject(i);
            // Get values needed
            String configurationId = configObject.getString("configuration_id");
            String name = configObject.getString("name");
            String key = configObject.getString("key");
            String value = configObject.getString("value");
            String status = configObject.getString("status");
            // Save into database
            insertOrReplace("config_table",
                    ConfigurationColumns.columns,
                    new String[] {configurationId, name, key, value, status});
        }
    }

    public void saveCouponAssignmentLists(JSONArray jsonArray) throws JSONException {
        // Keep on replacing instead of insertIgnore
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject listObject = jsonArray.getJSONObject(i);
            // Get values needed
            String couponAssignmentListId = listObject.getString("coupon_assignment_list_id");
            String couponAssignmentId = listObject.getString("coupon_assignment_id");
            int couponType = getCouponType(couponAssignmentId);
            String memberId = listObject.getString("member_id");
            // optString returns an empty string when redeem_date is absent. A JSON null may arrive
            // as the text "null", which is why both forms are tested below.
            String redeemDate = listObject.optString("redeem_date");
            String expiryDate = listObject.getString("expiry_date");
            String status = listObject.getString("status");
            String createDate = listObject.getString("create_date");


            // Type 0: a past expiry forces status "4". Type 1: a past expiry with no redeem date
            // gives "4", any redeem date gives "3" whatever the expiry, otherwise the server
            // status. Example: type 1, expiry passed, redeem_date "null" gives "4".
            if(couponType == 0) {
                // DateHelper.dateTimeToMillis converts the expiry text for comparison with the
                // device clock, not the eight-hour-shifted SQLite clock used in queries.
                status = DateHelper.dateTimeToMillis(expiryDate) < System.currentTimeMillis() ? "4": listObject.getString("status");
            }else if (couponType == 1) {
                status = DateHelper.dateTimeToMillis(expiryDate) < System.currentTimeMillis() && (redeemDate.equals("null")||CommonUtils.isStringEmpty(redeemDate)) ? "4":
                        (!redeemDate.equals("null")&& !CommonUtils.isStringEmpty(redeemDate)) ? "3" : listObject.getString("status");
            }

            // Save into Database
            insertOrReplace("coupon_assignment_list",
                    Coupon.assignmentColumns,
                    new String[]{couponAssignmentListId, couponAssignmentId, memberId,
                            couponType == 0 ? "" : redeemDate, expiryDate, status, createDate});

        }
    }

    /**
     * Only the status of the list row of the given assignment changes. The assignment and
     * template rows are left as they are.
     */
    public void markCouponUsed(int couponId) {
        // Status - 3 is for used
        updateRows("coupon_assignment_list",
                new String[]{"status"},
                new String[] {String.valueOf(3)},
                "coupon_assignment_id= ? ",
                new String[] {String.valueOf(couponId)});
    }

    public void saveCouponAssignments(JSONArray jsonArray, boolean saveDetail) throws JSONException {
        // We want to replace the table. If contain that update values, else insert
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject assignmentObject = jsonArray.getJSONObject(i);
            // Get values needed
            String couponAssignmentId = assignmentObject.getString("coupon_assignment_id");
            String couponTemplateId = assignmentObject.getString("coupon_template_id");
            String redemptionType = assignmentObject.getString("redemption_type");
            String countDown = assignmentObject.getString("count_down");
            String startDate = assignmentObject.getString("start_date");
            String endDate = assignmentObject.getString("end_date");
            String status = assignmentObject.getString("status");
            String assignmentType = assignmentObject.getString("assignment_type");
            String isInfoComplete = assignmentObject.getString("is_info_complete");
            // Save into database
            if (saveDetail) {
                // upsertRow keys on coupon_assignment_id. Its insert values must match
                // Coupon.couponColumns and its update values Coupon.couponSummaryColumns, position
                // by position.
                upsertRow("coupon_table",
                        "coupon_assignment_id", couponAssignmentId,
                        Coupon.couponColumns,
                        new String[]{couponAssignmentId, couponTemplateId, redemptionType,
                        startDate, endDate, countDown, status, assignmentType, isInfoComplete},
                        Coupon.couponSummaryColumns,
                        new String[]{couponAssignmentId, couponTemplateId, redemptionType,
                        endDate, countDown, status, assignmentType, isInfoComplete});
            } else {
                insertOrReplace("coupon_table",
                        Coupon.couponColumns,
                        new String[]{couponAssignmentId, couponTemplateId, redemptionType,
                        startDate, endDate, countDown, status, assignmentType, isInfoComplete});
            }
        }
    }

    public void updateCouponStartDates() {
        // The list rows are read into memory first, and the cursor is closed before any update, so
        // no update runs while the cursor is still open.
        ArrayList<Coupon> couponList = new ArrayList<>();
        String sql = "SELECT al.coupon_assignment_list_id AS alId, " +
                "al.coupon_assignment_id AS aid, al.create_date AS createD, " +
                "a.assignment_type AS aT " +
                "FROM coupon_assignment_list AS al " +
                "LEFT JOIN coupon_table AS a " +
                "ON al.coupon_assignment_id=a.coupon_assignment_id ";
        // The LEFT JOIN keeps list rows whose assignment is missing. Their aT column is then NULL.
        Cursor cursor = queryRaw(sql, null);

        while (cursor.moveToNext()) {
            Coupon coupon = new Coupon(cursor.getInt(cursor.getColumnIndex("alId")),
                    cursor.getInt(cursor.getColumnIndex("aid")),
                    cursor.getInt(cursor.getColumnIndex("aT")),
                    cursor.getString(cursor.getColumnIndex("createD")));
            couponList.add(coupon);
        }
        cursor.close();
        // Use the create date as start date for assignment types 2 and above
        for (Coupon coupon : couponList) {
            int type = coupon.getMemberId(); // the constructor above holds aT in its memberId slot
            if (type >= 2) {
                // The value comes from getRedeemDate and the key from getCouponTemplateId on the
                // coupon built above. Every list row of the same assignment writes the same
                // column, so the last one read wins.
                updateRows("coupon_table",
                        new String[]{"start_date"},
                        new String[] {coupon.getRedeemDate()},
                        "coupon_assignment_id= ? ",
                        new String[] {Integer.toString(coupon.getCouponTemplateId())});
            }
        }
    }

    public void saveCouponTemplates(JSONArray jsonArray) throws JSONException {
        // Templates are replaced in full, and the coupon queries join them through
        // assign.coupon_template_id.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject templateObject = jsonArray.getJSONObject(i);
            // Get values needed
            String couponTemplateId = templateObject.getString("coupon_template_id");
            String couponTemplateTitle = templateObject.getString("title");
            String couponTemplateZc = templateObject.getString("title_zc");
            String couponTemplateCn = templateObject.getString("title_cn");
            String couponTemplateLongDesc = templateObject.getString("long_desc");
            String couponTemplateLongDescZc = templateObject.getString("long_desc_zc");
            String couponTemplateLongDescCn = templateObject.getString("long_desc_cn");
            String thumbnailLink = templateObject.getString("thumbnail_link");
            String thumbnailLinkZc = templateObject.getString("thumbnail_zc_link");
            String thumbnailLinkCn = templateObject.getString("thumbnail_cn_link");
            String termsAndCond = templateObject.getString("term_cond");
            String termsAndCondZc = templateObject.getString("term_cond_zc");
            String termsAndCondCn = templateObject.getString("term_cond_cn");
            String status = templateObject.getString("status");
            // Save into database
            insertOrReplace("coupon_template_table",
                    Coupon.templateColumns,
                    new String[]{couponTemplateId, couponTemplateTitle, couponTemplateZc, couponTemplateCn,
                    couponTemplateLongDesc, couponTemplateLongDescZc, couponTemplateLongDescCn
            , thumbnailLink, thumbnailLinkZc, thumbnailLinkCn, termsAndCond, termsAndCondZc, termsAndCondCn,
                    status});
        }
    }

    /****** TOP GET method ***/
    public List<Store> getStores(String[] regionColumns) {
        // The array argument is the selection-argument list for "area = ? AND status = ?", so it
        // must hold exactly two values, the area first and the status second.
        List<Store> storeList = new ArrayList<>();
        // Name, address and image columns come from ColumnNames for the context. The Store
        // constructor reads by position, so the order of this column list must not change.
        Cursor storeCursor = queryTable("store_table",
                new String[]{"store_id",
                ColumnNames.getNameColumn(appContext),
                "region",
                "area",
                ColumnNames.getAddressColumn(appContext),
                "business_hour",
                "contact_no",
                "latitude",
                "longitude",
                ColumnNames.getImageColumn(appContext),
                "seq",
                "status",
                "area_code"},
                "area = ? AND status = ?", regionColumns,
                null, null, "seq");
        // Rows arrive sorted by seq. latitude and longitude are read as doubles.
        while (storeCursor.moveToNext()) {
            // Store Id, Store Name, Store Region, Area, Address, Business Hours,
            // Contact No, Latitude, Longitude, Image link, Sequence, status
            Store storeElement = new Store(storeCursor.getInt(0), storeCursor.getString(1),
            storeCursor.getInt(2), storeCursor.getInt(3), storeCursor.getString(4),
            storeCursor.getString(5), storeCursor.getString(6),
            storeCursor.getDouble(7), storeCursor.getDouble(8),
            storeCursor.getString(9), storeCursor.getInt(10), storeCursor.getInt(11),
                    storeCursor.getInt(12));

            storeList.add(storeElement);
        }
        storeCursor.close();
        return storeList;
    }

    /**
     * The given column names are joined with commas, e.g. {"a","b","c","d"} becomes "a,b,c,d".
     * Rows are read by position as int, string, string, int, so exactly four columns of those
     * kinds must be passed.
     */
    public List<ProductCampaign> getProductCampaigns(String[] tableColumns) {
        List<ProductCampaign> campaignList = new ArrayList<>();
        String columns = "";
        for (int i = 0; i < tableColumns.length; i++) {
            if (i == tableColumns.length - 1) {
                columns += tableColumns[i];
            } else {
                columns += (tableColumns[i] + ",");
            }
        }
        // Get the query SQL
        String sql = "SELECT " + columns + " FROM product_campaign " +
                "WHERE status=1 AND DATETIME('now', '+8 hours') <= DATETIME(end_date) AND " +
                "DATETIME('now', '+8 hours') >= DATETIME(start_date) " +
                "ORDER BY seq";
        // Init the cursor
        Cursor campaignCursor = queryRaw(sql, null);

        while (campaignCursor.moveToNext()) {
            ProductCampaign campaign = new ProductCampaign(
                    campaignCursor.getInt(0),
                    campaignCursor.getString(1),
                    campaignCursor.getString(2),
                    campaignCursor.getInt(3));
            campaignList.add(campaign);
        }
        campaignCursor.close();
        return campaignList;
    }

    public Member getUser() {
        // Only returns a user when there is exactly one row, otherwise null
        Member member = null;
        String sql = "SELECT * FROM user_table";
        Cursor userCursor = queryRaw(sql, null);
        LogUtil.logDebug(tag, "The row count is " + Integer.toString(userCursor.getCount()));
        // Zero rows and more than one row both return null, so the loop runs at most once.
        if (userCursor.getCount() == 1) {
            while (userCursor.moveToNext()) {
                // Get the user if there is one
                member = new Member(userCursor.getString(
                        userCursor.getColumnIndex("name")),
                        userCursor.getString(
                        userCursor.getColumnIndex("grade")),
                        userCursor.getString(
                        userCursor.getColumnIndex("expiry_date")),
                        userCursor.getInt(
                        userCursor.getColumnIndex("bonus_point")),
                        userCursor.getDouble(
                        userCursor.getColumnIndex("accumulated_spending")),
                        userCursor.getString(
                        userCursor.getColumnIndex("vip_number")),
                        userCursor.getInt(
                        userCursor.getColumnIndex("is_mobile_verify")),
                        userCursor.getInt(
                        userCursor.getColumnIndex("allow_change_password")),
                        userCursor.getInt(
                        userCursor.getColumnIndex("social_type")),
                        userCursor.getString(
                        userCursor.getColumnIndex("social_name")),
                        userCursor.getInt(
                        userCursor.getColumnIndex("is_info_complete")),
                        userCursor.getInt(
                        userCursor.getColumnIndex("upgrade_from")));
            }
        }
        userCursor.close();
        return member;
    }

    public String getMemberGrade() {
        Member member = getUser();
        // Falls back to "0" when getUser finds no single member row.
        return member != null ? member.getMemberType() : "0";
    }

    public List<ProductPromotion> getPromotions(int productCampaignId) {
        List<ProductPromotion> productPromotions = new ArrayList<>();
        // Build the query
        String sql = "SELECT pp.product_promotion_id" +
                ", pp.product_template_id" +
                ", pp.product_campaign_id" +
                ", pb." + ColumnNames.getTitleColumn(appContext) +
                ", pp." + ColumnNames.getTitleColumn(appContext) +
                ", pp.vip_price" +
                ", pp." + ColumnNames.getUnitColumn(appContext) +
                ", pp." + ColumnNames.getThumbnailColumn(appContext) +
                ", pt." + ColumnNames.getTitleColumn(appContext) +
                ", pt.suggested_price" +
                ", pt.product_brand_id" +
                ", pp.seq" +
                " FROM product_promotion" +
                " AS pp,product_template" +
                " AS pt,product_brand" +
                " AS pb" +
                " WHERE pp.product_campaign_id" +
                " = " + productCampaignId +
                " AND pp.product_template_id" +
                " = pt.product_template_id" +
                " AND pb.product_brand_id" +
                " = pt.product_brand_id" +
                " AND pp.status = 1" +
                " AND pt.status = 1" +
                " AND pb.status = 1" +
                " ORDER BY pp.seq" +
                ",pp.product_promotion_id";

        // Init cursor
        Cursor promoCursor = queryRaw(sql, null);
        LogUtil.logDebug(tag, sql);
        while (promoCursor.moveToNext()) {
            ProductPromotion promotion;
            // Column 8 is the template title, used when the promotion title in the current
            // language is empty. Example: promotion title "" and template title "X" gives "X".
            promotion = new ProductPromotion(
                    promoCursor.getInt(0),
                    promoCursor.getInt(1),
                    promoCursor.getInt(2),
                    promoCursor.getString(3),
                    promoCursor.getString(CommonUtils.isStringEmpty(promoCursor.getString(4))
                            ? 8 : 4), /*title */
                    promoCursor.getDouble(5),  /*vip price*/
                    promoCursor.getString(6),  /*unit*/
                    promoCursor.getString(7),   /*description*/
                    promoCursor.getDouble(9), /*suggested price*/
                    promoCursor.getInt(10), /*brand id*/
                    promoCursor.getInt(11));
            productPromotions.add(promotion);
        }
        promoCursor.close();
        return productPromotions;

    }

    public ProductPromotion getProductPromotion(int productPromotionId, int productCampaignId) {
        ProductPromotion productPromotion;
        productPromotion = null;
        // product_sku is LEFT JOINed on the template, and ORDER BY sku_id LIMIT 1 keeps the
        // smallest SKU. A template with no SKU still yields a row with a NULL sku. The campaign
        // row must have status 1.
        String sql = "SELECT " + "pp." + ColumnNames.getDescColumn(appContext) + ", " +
                "pp." + ColumnNames.getDiscountLevelColumn(appContext) + ", " +
                "pt.advertising_price, " +
                "pt." + ColumnNames.getLongDescColumn(appContext) + ", " +
                "ps.sku AS sku_id, " +
                "pc." + ColumnNames.getShareMessageColumn(appContext) + " " +
                "FROM product_promotion AS pp,product_template AS pt,product_campaign AS pc " +
                "LEFT JOIN product_sku AS ps " +
                "ON pt.product_template_id= ps.product_template_id " +
                "WHERE pp.product_promotion_id = " + productPromotionId + " AND pp.product_template_id =" +
                " pt.product_template_id AND pp.status = 1" +
                " AND pt.status = 1" +
                " AND pc.status = 1" +
                " AND pp.product_campaign_id = pc.product_campaign_id ORDER BY sku_id LIMIT " + 1 ;


        // Init cursor
        Cursor promoCursor = queryRaw(sql, null);
        LogUtil.logDebug(tag, sql);
        // At most one row comes back because of the LIMIT. When no active row matches, the method
        // returns null.
        while (promoCursor.moveToNext()) {
            LogUtil.logDebug(tag, "ProductDes:" + promoCursor.getString(0) + " ProductAdversitingPrice :" + String.valueOf(promoCursor.getDouble(2)) + "" + " ProductDiscountLevel:" + promoCursor.getString(1));
            productPromotion = new ProductPromotion(
                    promoCursor.getString(0), //Description
                    promoCursor.getString(1), //discount Level
                    promoCursor.getDouble(2), //advertising price
                    promoCursor.getString(3), //Template Description
                    promoCursor.getLong(4), //SKUID
                    promoCursor.getString(5)); //campaignDescription
        }
        promoCursor.close();
        return productPromotion;
    }

    public ProductPromotion getPromotion(int promotionId) {
        ProductPromotion productPromotion;
        // An empty ProductPromotion is returned instead of null when no active row matches. Unlike
        // getPromotions, this query does not check brand status.
        productPromotion = new ProductPromotion();
        String sql = "SELECT " +
                "pp.product_promotion_id, " +
                "pp.product_template_id, " +
                "pp.product_campaign_id, " +
                "pb." + ColumnNames.getTitleColumn(appContext) + ", " +
                "pp." + ColumnNames.getTitleColumn(appContext) + ", " +
                "pp.vip_price, " +
                "pp." + ColumnNames.getUnitColumn(appContext) + ", " +
                "pp." + ColumnNames.getDescColumn(appContext) + ", " +
                "pt." + ColumnNames.getTitleColumn(appContext) + ", " +
                "pt.suggested_price, " +
                "pt.product_brand_id, " +
                "pp.seq " +
                "FROM " +
                "product_promotion AS pp," +
                "product_template AS pt," +
                "product_brand AS pb " +
                "WHERE " + "pp.product_promotion_id = " + promotionId + " AND pp.product_template_id = pt.product_template_id AND pb.product_brand_id = pt.product_brand_id AND pp.status = 1  AND pt.status = 1 " +
                "ORDER BY pp.seq";

        // Init Cursor
        Cursor promoCursor = queryRaw(sql, null);
        // Only the first row is used, and the VIP price is rounded to one decimal place by
        // CommonUtils.roundDouble.
        if (promoCursor.moveToFirst()){
            productPromotion = new ProductPromotion(promoCursor.getInt(0),
                    promoCursor.getInt(1),
                    promoCursor.getInt(2),
                    promoCursor.getString(3),
                    promoCursor.getString(CommonUtils.isStringEmpty(promoCursor.getString(4))
                            ? 8 : 4), /*title */
                    CommonUtils.roundDouble(promoCursor.getDouble(5),1),  /*vip price*/
                    promoCursor.getString(6),  /*unit*/
                    promoCursor.getString(7),   /*description*/
                    promoCursor.getDouble(9), /*suggested price*/
                    promoCursor.getInt(10), /*brand id*/
                    promoCursor.getInt(11));
        }
        promoCursor.close();
        return productPromotion;

    }

    public List<MoreItem> getImages(String selectionClause) {
        Log.i(tag, "Image query is " + selectionClause);
        List<MoreItem> listOfImages = new ArrayList<>();
        // The caller supplies the complete SQL. Only its first column is read, as a string, and
        // each row becomes an image item.
        Cursor imageCursor = queryRaw(selectionClause, null);
        LogUtil.logDebug(tag, selectionClause);
        while (imageCursor.moveToNext()) {
            MoreItem imageObject = new MoreItem(imageCursor.getString(0), MediaType.IMAGE);
            listOfImages.add(imageObject);
        }
        imageCursor.close();
        return listOfImages;
    }

    public List<ProductBrand> getProductBrands(Context context, List<Integer> brandIds) {
        StringBuilder builder = new StringBuilder();
        // The brand ids are turned into an IN-style condition by CouponQuery, and only status-1
        // brands are returned.
        builder.append("SELECT product_brand_id, " +
                ColumnNames.getTitleColumn(context) + ", " +
                "country" +
                " FROM product_brand" +
                " WHERE status" +
                "=1" + " AND ");
        builder.append(CouponQuery.buildInClauseFromList("product_brand_id", brandIds));
        // Sorting uses upper(title), the untranslated title, so the order is the same in every
        // language and ignores letter case.
        builder.append(" ORDER BY upper(title)");
        LogUtil.logDebug(tag, builder.toString());
        List<ProductBrand> brands = new ArrayList<>();
        Cursor brandCursor = queryRaw(builder.toString(), null);
        while (brandCursor.moveToNext()) {
            // Country is read as an int.
            brands.add(new ProductBrand(brandCursor.getInt(0), brandCursor.getString(1), brandCursor.getInt(2)));
        }
        brandCursor.close();
        return brands;
    }

    public List<ProductCategory> getProductCategories(Context context, List<Integer> brandIds) {
        // The condition pc.status = 1 sits in the LEFT JOIN's ON clause, not the WHERE. The WHERE
        // tests the link table, and DISTINCT removes a category that several matching templates
        // link to.
        String sql = "SELECT DISTINCT pc.product_category_id," +
                "pc." + ColumnNames.getNameColumn(context) + " " +
                "FROM product_category AS pc " +
                " LEFT JOIN product_category_template AS pttc ON pc.product_category_id = pttc.product_category_id " +
                "AND pc.status = 1 " + "WHERE ";
        // Despite the parameter name, the given ids are matched against pttc.product_template_id.
        String brandQuery = CouponQuery.buildInClauseFromList("pttc.product_template_id", brandIds);
        sql += brandQuery + " ORDER BY pc.product_category_id";
        List<ProductCategory> items = new ArrayList<>();
        Cursor c = queryRaw(sql, null);
        while (c.moveToNext()) {
            items.add(new ProductCategory(c.getInt(0), c.getString(1)));
        }
        c.close();
        LogUtil.logDebug(tag, "PRODUCT CATEGORY LIST " + Integer.toString(items.size()));
        return items;
    }

    // Select is used to filter other than campaignId
    public List<ProductPromotion> getProductPromotions(int productCampaignId, Selection selection) {
        // Get the query SQL
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT pp.product_promotion_id" +
                ", pp.product_template_id" +
                ", pp.product_campaign_id" +
                ", pb." + ColumnNames.getTitleColumn(appContext) +
                ", pp." + ColumnNames.getTitleColumn(appContext) +
                ", pp.vip_price" +
                ", pp." + ColumnNames.getUnitColumn(appContext) +
                ", pp." + ColumnNames.getThumbnailColumn(appContext) +
                ", pt." + ColumnNames.getTitleColumn(appContext) +
                ", pdt.suggested_price" +
                ", pt.product_brand_id" +
                ", pp.seq");
        builder.append(" FROM product_promotion" +
                " AS pp,product_template" +
                " AS pt,product_brand" +
                " AS pb");
        // product_template is joined a second time as pdt through LEFT JOINs to reach categories,
        // and suggested price, brand and status are read from pdt.
        builder.append(" LEFT JOIN product_template AS pdt" +
                " ON pp.product_template_id = pdt.product_template_id" +
                " LEFT JOIN product_category_template AS pttc" +
                " ON pttc.product_template_id = pdt.product_template_id" +
                " LEFT JOIN product_category AS pc" +
                " ON pc.product_category_id = pttc.product_category_id");
        // The group opened with "AND (" is closed after the filters, so the filters are combined
        // with AND inside it.
        builder.append(" WHERE pp.product_campaign_id = " + productCampaignId +
                " AND pt.product_template_id = pp.product_template_id" +
                " AND pb.product_brand_id= pdt.product_brand_id" +
                " AND pp.status = 1" +
                " AND pdt.status = 1" +
                " AND pb.status = 1" +
                " AND (");

        List<Integer> productPriceList = selection.getSelectedIds();
        List<FilterItem> brandList = selection.getSelectedItems();
        List<FilterItem> categoryList = selection.getAvailableItems();
        String productPriceCondition;
        // Deal with the price condition first
        if (productPriceList != null && !productPriceList.isEmpty()) {
            productPriceCondition = CouponQuery.appendRangeConditions("pp.vip_price", productPriceList, new StringBuilder(""));
            if (productPriceCondition != null) {
                LogUtil.logDebug(tag, "The price Condition is not null");
                builder.append(CouponQuery.parenthesize(productPriceCondition));
                if ((brandList != null && !brandList.isEmpty()) ||
                        (categoryList != null && !categoryList.isEmpty())) {
                    builder.append(" AND ");
                }
            }
        }
        if (brandList != null && !brandList.isEmpty()) {
            builder.append(CouponQuery.buildInClauseFromRecords("pdt.product_brand_id", brandList));
        }
        // Brand and category clauses are joined with AND only when both lists are non-empty.
        if ((brandList != null && !brandList.isEmpty())
                && (categoryList != null && !categoryList.isEmpty())) {
            builder.append(" AND ");
        }
        if (categoryList != null && !categoryList.isEmpty()) {
            builder.append(CouponQuery.buildInClauseFromRecords("pc.product_category_id", categoryList));
        }
        // GROUP BY merges the duplicate rows produced when a template links to several categories,
        // giving one row per promotion.
        builder.append(") " + "GROUP BY pp.product_promotion_id");
        builder.append(" ORDER BY pp.seq" +
                ",pp.product_promotion_id");
        LogUtil.logDebug(tag, "Query is " + builder.toString());
        Cursor promoCursor = queryRaw(builder.toString(), null);
        LogUtil.logDebug(tag, " The cursor count is " + Integer.toString(promoCursor.getCount()));
        List<ProductPromotion> promoList = new ArrayList<>();
        while (promoCursor.moveToNext()) {
            ProductPromotion promotion;
            LogUtil.logDebug(tag, "The order is " + promoCursor.getInt(11));
            // Same positional read and title fallback to column 8 as getPromotions.
            promotion = new ProductPromotion(
                    promoCursor.getInt(0),
                    promoCursor.getInt(1),
                    promoCursor.getInt(2),
                    promoCursor.getString(3),
                    promoCursor.getString(CommonUtils.isStringEmpty(promoCursor.getString(4))
                            ? 8 : 4), /*title */
                    promoCursor.getDouble(5),  /*vip price*/
                    promoCursor.getString(6),  /*unit*/
                    promoCursor.getString(7),   /*description*/
                    promoCursor.getDouble(9), /*suggested price*/
                    promoCursor.getInt(10), /*brand id*/
                    promoCursor.getInt(11));
            promoList.add(promotion);
        }
        promoCursor.close();
        LogUtil.logDebug(tag, Integer.toString(promoList.size()));
        return promoList;

    }

    // For news
    public List<NewsPromotion> getNewsPromotions(Context context) {
        // Landing news with status 1 that is already published by the eight-hour-shifted clock,
        // sorted by seq and then newest publish date first.
        String sql = "SELECT news_promotion_id, " +
                ColumnNames.getTitleColumn(context) + ", " +
                ColumnNames.getThumbnailColumn(context) + ", " +
                "type" +
                " FROM " +
                "news_promotion WHERE " +
                "is_landing =1" +
                " AND " +
                "status" +
                " =1 AND DATETIME('now', '+8 hours') >= " +
                "DATETIME(publish_date)" +
                " ORDER BY seq ASC " +
                ", DATETIME(publish_date)" + " DESC ";

        Cursor newsCursor = queryRaw(sql, null);
        List<NewsPromotion> newsPromotions = new ArrayList<>();
        while (newsCursor.moveToNext()) {
            // Type is read as an int from column 3.
            NewsPromotion promotion = new NewsPromotion(newsCursor.getInt(0),
                    newsCursor.getString(1),
                    newsCursor.getString(2),
                    newsCursor.getInt(3));
            newsPromotions.add(promotion);
        }
        newsCursor.close();
        return newsPromotions;
    }

    public Member getUserDetail() {
        Member member;
        member = null;
        String sql = "SELECT * FROM user_table";
        Cursor userCursor = queryRaw(sql, null);
        // Every row is read and the last one wins. An empty table returns null.
        while (userCursor.moveToNext()) {
            // Get the user if there is one
            member = new Member(userCursor.getInt(userCursor.getColumnIndex("member_id")),
                    userCursor.getString(userCursor.getColumnIndex("name")),
                    userCursor.getInt(userCursor.getColumnIndex("gender")),
                    userCursor.getInt(userCursor.getColumnIndex("area_code")),
                    PhoneNumberStore.getInstance(appContext).getPhoneNumber(),
                    userCursor.getInt(userCursor.getColumnIndex("birth_month")),
                    userCursor.getInt(userCursor.getColumnIndex("birth_day")),
                    userCursor.getInt(userCursor.getColumnIndex("district")) == 0 ? -1 :
                    userCursor.getInt(userCursor.getColumnIndex("district")),
                    userCursor.getInt(userCursor.getColumnIndex("country")),
                    userCursor.getString(userCursor.getColumnIndex("email")),
                    userCursor.getInt(userCursor.getColumnIndex("receive_promotion")),
                    userCursor.getString(userCursor.getColumnIndex("vip_number")),
                    userCursor.getInt(userCursor.getColumnIndex("is_mobile_verify")),
                    userCursor.getInt(userCursor.getColumnIndex("allow_change_password")),
                    userCursor.getString(userCursor.getColumnIndex("grade")),
                    userCursor.getInt(userCursor.getColumnIndex("social_type")),
                    userCursor.getString(userCursor.getColumnIndex("social_name")),
                    userCursor.getInt(userCursor.getColumnIndex("is_info_complete")),
                    userCursor.getInt(userCursor.getColumnIndex("upgrade_from")),
                    userCursor.getString(userCursor.getColumnIndex("expiry_date")),
                    userCursor.getInt(userCursor.getColumnIndex("bonus_point")),
                    userCursor.getDouble(userCursor.getColumnIndex("accumulated_spending")));
        }
        userCursor.close();
        LogUtil.logDebug(tag, "getUser Success");

        return member;

    }

    public List<NewsPromotion> getNewsPromotionsByType(int type) {
        // Build the query
        String sql = "SELECT news_promotion_id, " +
                ColumnNames.getTitleColumn(appContext) + ", " +
                ColumnNames.getThumbnailColumn(appContext) + ", " +
                "type, " +
                "publish_date" +
                " FROM news_promotion" +
                " WHERE type = " + type +
                " AND status = 1" +
                " AND DATETIME('now', '+8 hours') >= DATETIME(publish_date)" +
                " ORDER BY datetime(publish_date) DESC";
        Cursor newsCursor = queryRaw(sql, null);
        List<NewsPromotion> newsPromotions = new ArrayList<>();
        while (newsCursor.moveToNext()) {
            NewsPromotion promotion = new NewsPromotion(
                    newsCursor.getInt(0),
                    newsCursor.getString(1),
                    newsCursor.getString(2),
                    newsCursor.getInt(3),
                    newsCursor.getString(4));
            newsPromotions.add(promotion);
        }
        newsCursor.close();
        return newsPromotions;
    }

    public NewsPromotion getNewsPromotion(int newsId) {
        NewsPromotion newsPromotion;
        newsPromotion = null;
        // SELECT * is used so the language-dependent columns can be found by name below. The
        // result is null if the item is inactive or its publish date is still ahead.
        String sql = "SELECT * FROM news_promotion WHERE " +
                "news_promotion_id = " + newsId +
                " AND status = 1" +
                " AND DATETIME('now', '+8 hours') >= DATETIME(" +
                "publish_date)";

        Cursor c = queryRaw(sql, null);
        while (c.moveToNext()) {
            // Create the News Promotion object to return
            newsPromotion = new NewsPromotion(
                    c.getInt(c.getColumnIndex("news_promotion_id")),
                    c.getString(c.getColumnIndex(ColumnNames.getTitleColumn(appContext))),
                    c.getString(c.getColumnIndex(ColumnNames.getDescColumn(appContext))),
                    c.getString(c.getColumnIndex(ColumnNames.getShareMessageColumn(appContext))),
                    c.getString(c.getColumnIndex("publish_date")),
                    c.getString(c.getColumnIndex(ColumnNames.getYoukuIdColumn())),
                    c.getString(c.getColumnIndex(ColumnNames.getThumbnailColumn(appContext))),
                    c.getInt(c.getColumnIndex("type")));
        }
        c.close();
        return newsPromotion;
    }

    public List<InboxMessage> getInboxes(boolean byInboxId, int inboxId) {
        // Build the query
        String typeQuery = AppPreferences.isLoggedIn(appContext) ? "" : "AND type != 1";
        String sql = "SELECT " +
                "inbox_id," + ColumnNames.getTitleColumn(appContext) + "," +
                ColumnNames.getDescColumn(appContext) + "," + ColumnNames.getContentColumn(appContext) +
                ",record_id," +
                "type,status," +
                "date" +
                " FROM inbox_table" +
                " WHERE (status=2" +
                " OR status=5) " +
                typeQuery;
        // With byInboxId the list is narrowed to one id; otherwise every message with status 2 or
        // 5 is returned.
        sql = byInboxId ? sql + " AND " +
                "inbox_id = " + inboxId :
                sql;
        List<InboxMessage> inboxList = new ArrayList<>();
        Cursor inboxCursor = queryRaw(sql, null);
        while (inboxCursor.moveToNext()) {
            // inboxId|title|description|content|recordId|type|status|date
            InboxMessage message = new InboxMessage(
                    inboxCursor.getInt(0),
                    inboxCursor.getString(1),
                    inboxCursor.getString(2),
                    inboxCursor.getString(3),
                    inboxCursor.getInt(4),
                    inboxCursor.getInt(5),
                    inboxCursor.getInt(6),
                    inboxCursor.getString(7));
            // Add the inbox message
            inboxList.add(message);
        }
        inboxCursor.close();
        return inboxList;
    }

    public InboxMessage getInboxDetail(int recordId) {
        //Query for inbox detail
        String sql = "SELECT * FROM inbox_detail_table WHERE " +
                "record_id=" + recordId
                + " AND status=4";
        // Create the InboxMessage object to contain message data
        InboxMessage inboxMessage = null;
        Cursor inboxCursor = queryRaw(sql, null);
        if (inboxCursor.moveToFirst()) {
            // Type is fixed to 0 because inbox_detail_table rows are built without one.
            inboxMessage = new InboxMessage(
                    inboxCursor.getInt(inboxCursor.getColumnIndex("inbox_id")),
                    inboxCursor.getString(inboxCursor.getColumnIndex(ColumnNames.getTitleColumn(appContext))),
                    inboxCursor.getString(inboxCursor.getColumnIndex(ColumnNames.getShortDescColumn(appContext))),
                    inboxCursor.getString(inboxCursor.getColumnIndex(ColumnNames.getLongDescColumn(appContext))),
                    inboxCursor.getInt(inboxCursor.getColumnIndex("record_id")),
                    0,
                    inboxCursor.getInt(inboxCursor.getColumnIndex("status")),
                    inboxCursor.getString(inboxCursor.getColumnIndex("publish_date")));
        }
        inboxCursor.close();
        return inboxMessage;
    }

    public String getCampaignName(int campaignId) {
        // Only active campaigns match. The last row read wins, and "" is returned when none match.
        String sql = "SELECT " + ColumnNames.getTitleColumn(appContext) +
                " FROM product_campaign" +
                " WHERE " +
                "product_campaign_id" +
                " = " + campaignId + " AND " +
                "status = 1";
        Cursor campaignCursor = queryRaw(sql, null);
        String title = "";
        while (campaignCursor.moveToNext()) {
            title = campaignCursor.getString(0);
        }
        campaignCursor.close();
        return title;
    }

    // Supportive Page
    public Content getSupportivePage(String key) {
        Content content;
        content = null;
        String sql = "SELECT * FROM supportive_table" +
                " WHERE status" +
                "= 1" + " AND key= ?";
        // The key is bound as an argument rather than joined into the SQL.
        Cursor pageCursor = queryRaw(sql, new String[]{String.valueOf(key)});
        while (pageCursor.moveToNext()) {
            // name and key are read as ints, and the content column follows the context's
            // language.
            content = new Content(
            pageCursor.getInt(pageCursor.getColumnIndex("supportive_page_id")),
            pageCursor.getInt(pageCursor.getColumnIndex("name")),
            pageCursor.getInt(pageCursor.getColumnIndex("key")),
            pageCursor.getString(pageCursor.getColumnIndex(
                    ColumnNames.getContentColumn(appContext))));
        }
        if (content != null) {
            LogUtil.logDebug(tag, content.getContent());
        }
        pageCursor.close();
        return content;
    }

    public String getConfig(String key) {
        // Returns null when no active row has the key, and the last matching row otherwise.
        String value = null;
        String sql = "SELECT * FROM config_table" +
                " WHERE status= 1" +
                " AND key= ?";
        Cursor configCursor = queryRaw(sql, new String[]{String.valueOf(key)});
        while (configCursor.moveToNext()) {
            value = configCursor.getString(configCursor.getColumnIndex(
                    "content"));
        }
        configCursor.close();
        return value;
    }

    public ArrayList<Region> getRegions() {
        ArrayList<Region> regions = new ArrayList<>();
        // Active regions in ascending id order, named in the current language.
        String sql = "SELECT * FROM region_table" +
                " WHERE status" + "=1" + " ORDER BY " +
                "region_id ASC";
        Cursor regionCursor = queryRaw(sql, null);
        while (regionCursor.moveToNext()) {
            Region regionObject = new Region(
                    regionCursor.getInt(regionCursor.getColumnIndex("region_id")),
                    regionCursor.getString(regionCursor.getColumnIndex(ColumnNames.getNameColumn(appContext)))
                    );
            // Add to the list
            regions.add(regionObject);
        }
        regionCursor.close();
        return regions;
    }

    public ArrayList<District> getDistricts(int selectedRegionId) {
        ArrayList<District> districts = new ArrayList<>();
        // The first list entry is a placeholder with id -1 and the localized select label, so real
        // districts start at index 1.
        District defaultDistrict = new District(-1, appContext.getString(R.string.select));
        districts.add(defaultDistrict);
        String sql = "SELECT * FROM district_table" +
                " WHERE status" + "=1" +
                " AND region_id" + "=" + selectedRegionId +
                " ORDER BY district_id ASC";
        Cursor districtCursor = queryRaw(sql, null);
        while (districtCursor.moveToNext()) {
            // get the data we need
            District districtObject = new District(
                    districtCursor.getInt(districtCursor.getColumnIndex("district_id")),
                    districtCursor.getString(districtCursor.getColumnIndex(ColumnNames.getNameColumn(appContext)))
            );
            // ad to the list
            districts.add(districtObject);
        }
        districtCursor.close();
        return districts;
    }

    public List<TransactionRecord> getTransactions(int historyType) {
        List<TransactionRecord> listTransactions = new ArrayList<>();
        // The LEFT JOIN on shop_code gives each record its store name in the current language, or
        // NULL when no store has that code.
        String sql = " SELECT tt.*, s." + ColumnNames.getNameColumn(appContext) +
                " AS shopName FROM transaction_bonus AS tt LEFT JOIN " +
                "store_table AS s ON tt.shop_code = s." +
                "shop_code WHERE tt." +
                "type = " + historyType;
        // Init cursor
        Cursor transactionsCursor = queryRaw(sql, null);
        while (transactionsCursor.moveToNext()) {
            TransactionRecord record = new TransactionRecord(transactionsCursor.getString(transactionsCursor.getColumnIndex("invoice_no")),
                    transactionsCursor.getString(transactionsCursor.getColumnIndex("shop_code")),
                    transactionsCursor.getString(transactionsCursor.getColumnIndex("transaction_date")),
                    transactionsCursor.getDouble(transactionsCursor.getColumnIndex("amount")),
                    transactionsCursor.getInt(transactionsCursor.getColumnIndex("point_movement")),
                    transactionsCursor.getString(transactionsCursor.getColumnIndex("shopName")));
            listTransactions.add(record);
        }
        transactionsCursor.close();
        LogUtil.logDebug(tag, "TransactionBonus list size " + Integer.toString(listTransactions.size()));
        return listTransactions;
    }

    public List<TransactionRecord> getBonusTransactions(int historyType) {
        List<TransactionRecord> listTransactions = new ArrayList<>();
        // Same query as getTransactions. The rows are read with the five-argument record
        // constructor used for bonus history.
        String sql = " SELECT tt.*, s." + ColumnNames.getNameColumn(appContext) +
                " AS shopName FROM transaction_bonus AS tt LEFT JOIN " +
                "store_table AS s ON tt.shop_code = s." +
                "shop_code WHERE tt." +
                "type = " + historyType;
        // Init cursor
        Cursor transactionsCursor = queryRaw(sql, null);
        while (transactionsCursor.moveToNext()) {
            TransactionRecord record = new TransactionRecord(transactionsCursor.getString(transactionsCursor.getColumnIndex("tt.shop_code")),
                    transactionsCursor.getString(transactionsCursor.getColumnIndex("tt.transaction_date")),
                    transactionsCursor.getString(transactionsCursor.getColumnIndex("tt.desc")),
                    transactionsCursor.getInt(transactionsCursor.getColumnIndex("tt.point_movement")),
                    transactionsCursor.getString(transactionsCursor.getColumnIndex("shopName")));
            listTransactions.add(record);
        }
        transactionsCursor.close();
        LogUtil.logDebug(tag, "TransactionBonus list size " + Integer.toString(listTransactions.size()));
        return listTransactions;
    }

    public ArrayList<Coupon> getAvailableCoupons() {
        // Status argument 2 with fromNow true builds the query for coupons that can be used now.
        // Argument 1 with false builds the query for coupons whose start date is still ahead.
        String avaCouponQ = buildCouponQuery(2, true);
        String disAvaCouponQ = buildCouponQuery(1, false);
        ArrayList<Coupon> coupons = new ArrayList<>();
        // Populate the coupons if logged in
        if (AppPreferences.isLoggedIn(appContext)) {
            Cursor acCursor = queryRaw(avaCouponQ, null);
            while (acCursor.moveToNext()) {
                Coupon couponObject = new Coupon(
                        acCursor.getInt(acCursor.getColumnIndex("lcalid")),
                        acCursor.getInt(acCursor.getColumnIndex("lcaid")),
                        acCursor.getString(acCursor.getColumnIndex("ttnail")),
                        2,
                        acCursor.getInt(acCursor.getColumnIndex("vm"))
                );
                coupons.add(couponObject);
            }
            acCursor.close();


            Cursor dacCursor = queryRaw(disAvaCouponQ, null);
            while (dacCursor.moveToNext()) {
                Coupon couponObject = new Coupon(
                        dacCursor.getInt(dacCursor.getColumnIndex("lcalid")),
                        dacCursor.getInt(dacCursor.getColumnIndex("lcaid")),
                        dacCursor.getString(dacCursor.getColumnIndex("ttnail")),
                        1,
                        dacCursor.getInt(dacCursor.getColumnIndex("vm"))
                        );
                coupons.add(couponObject);
            }
            dacCursor.close();

        }
        return coupons;
    }

    private String buildCouponQuery(int status, boolean fromNow) {
        String sql = "";
        // Status ready if hits start date and its before expiring.
        // Otherwise status disabled if before start date.
        sql += "SELECT link.coupon_assignment_list_id" +
                " AS " + "lcalid" + ", " +
                "link.coupon_assignment_id" +
                " AS " + "lcaid" + ", " +
                "temp." + ColumnNames.getThumbnailColumn(appContext) +
                " AS " + "ttnail" + ", " +
                "link.status" + " AS " +
                "lstatus" + ", " +
                "assign.verified_information" + " AS " +
                "vm" + " ";
        sql += " FROM coupon_assignment_list AS link" +
                " LEFT JOIN coupon_table AS assign" + " ON " +
                "link.coupon_assignment_id" + " = assign." +
                "coupon_assignment_id" +
                " LEFT JOIN coupon_template_table AS temp" + " ON " +
                "assign.coupon_template_id" + " = temp." +
                "coupon_template_id";

        // Only assignments still in status 2 are listed
        sql += " WHERE " + "link.status" + "=" + 2 +
                " AND assign.status" + "< " + 8
                + " AND temp.status" + "< " + 8;
        // With status 2 the current shifted time must lie between the assignment start date and
        // the list expiry date, both inclusive. Any other value keeps only coupons whose start
        // date is at or after now.
        if (status == 2) {
            sql += " AND " +
                    "DATETIME(\'now\', \'+8 hours\') >= DATETIME(start_date) AND " +
                    "DATETIME(\'now\', \'+8 hours\') <= DATETIME(link.expiry_date)";
        } else {
            sql += " AND " +
                    "DATETIME(\'now\', \'+8 hours\') <= DATETIME(start_date)";
        }
        // Example: fromNow true produces "ORDER BY datetime(assign.start_date)DESC", so the most
        // recently started coupon comes first. SQLite accepts the missing space before DESC.
        sql += " ORDER BY " + "datetime(assign.start_date" + ")" +
                (fromNow ?  "DESC" : "ASC");
        LogUtil.logDebug("Database", "get ava Coupon : " + sql);
        return sql;
    }

    public ArrayList<Coupon> getDisabledCoupons() {
        ArrayList<Coupon> disableCouponList = new ArrayList<>();
        // Populate the disable coupons if logged in
        if (AppPreferences.isLoggedIn(appContext)) {
            // Used coupons (status 3) take redeem_date as sortDate and expired ones (status 4)
            // take expiry_date. Both sets are unioned and sorted by sortDate descending, then
            // joined to the assignment and template, both of which must be below status 8.
            String sql = "SELECT *, sorted.status AS " + "sStaus" + " " +
                    "FROM(SELECT * FROM(SELECT *, redeem_date AS sortDate FROM coupon_assignment_list" +
                    " WHERE status=3) AS SORT1 " +
                    "UNION " +
                    "SELECT * FROM(SELECT *, expiry_date AS sortDate FROM coupon_assignment_list" +
                    " WHERE status=4) AS SORT2 " +
                    "ORDER BY sortDate DESC) AS sorted " +
                    "LEFT JOIN coupon_table AS assign " +
                    "ON sorted.coupon_assignment_id= assign."
                    + "coupon_assignment_id " +
                    "LEFT JOIN coupon_template_table AS temp " +
                    "ON assign.coupon_template_id= temp." +
                    "coupon_template_id " +
                    "WHERE temp.status <8" +
                    " AND assign.status <8";
            LogUtil.logDebug("Database", "get Disable Coupon : " + sql);
            Cursor dacCursor = queryRaw(sql, null);
            // Each row gives a title in the current language, the sort date and the list status
            // read through the sStaus alias.
            while (dacCursor.moveToNext()) {
                Coupon coupon = new Coupon(
                        dacCursor.getString(dacCursor.getColumnIndex(ColumnNames.getTitleColumn(appContext))),
                        dacCursor.getString(dacCursor.getColumnIndex("sortDate")),
                        dacCursor.getInt(dacCursor.getColumnIndex("sStaus"))
                );
                // store the list
                disableCouponList.add(coupon);
            }
            // Close the cursor to prevent Memory Leak
            dacCursor.close();
        }
        return disableCouponList;
    }

    public Coupon getCoupon(int couponListId) {
        // Looks up one list row by id together with its assignment and template. Null is returned
        // when none exists or when any of the three has status 8 or higher.
        String sql = "SELECT *, link.status AS lStatus " +
                "FROM coupon_assignment_list AS link " +
                "LEFT JOIN coupon_table AS assign " +
                "ON link.coupon_assignment_id= assign.coupon_assignment_id " +
                "LEFT JOIN " +
                "coupon_template_table AS temp " +
                "ON assign.coupon_template_id= temp.coupon_template_id " +
                "WHERE link.coupon_assignment_list_id=" + couponListId +
                " AND link.status" +
                "<8 " +
                "AND assign.status" +
                "<8 " +
                "AND temp.status" +
                "<8";
        LogUtil.logDebug("Database", sql);
        Coupon coupon = null;
        Cursor cCursor = queryRaw(sql, null);
        // Get the object to be returned
        if (cCursor.moveToFirst()) {
            // The list status is read through the lStatus alias.
            coupon = new Coupon(
                    cCursor.getInt(cCursor.getColumnIndex("link.coupon_assignment_list_id")),
                    cCursor.getInt(cCursor.getColumnIndex("link.coupon_assignment_id")),
                    cCursor.getInt(cCursor.getColumnIndex("assign.coupon_template_id")),
                    cCursor.getString(cCursor.getColumnIndex("temp." + ColumnNames.getTitleColumn(appContext))),
                    cCursor.getString(cCursor.getColumnIndex("assign.start_date")),
                    cCursor.getString(cCursor.getColumnIndex("link.expiry_date")),
                    cCursor.getString(cCursor.getColumnIndex("temp." + ColumnNames.getDescColumn(appContext))),
                    cCursor.getString(cCursor.getColumnIndex("temp." + ColumnNames.getTcColumn(appContext))),
                    cCursor.getInt(cCursor.getColumnIndex("assign.type")),
                    cCursor.getInt(cCursor.getColumnIndex("lStatus")),
                    cCursor.getInt(cCursor.getColumnIndex("assign.count_down")),
                    cCursor.getInt(cCursor.getColumnIndex("assign.verified_information"))
            );
        }
        cCursor.close();
        return coupon;
    }

    public Coupon getCouponAssignment(int couponAssignId) {
        // Like getCoupon but starting from the assignment, so there is no list row, redeem state
        // or list expiry in the result.
        String sql = "SELECT * FROM " +
                "coupon_table AS assign" + " " +
                "LEFT JOIN coupon_template_table AS temp " +
                "ON assign.coupon_template_id= temp.coupon_template_id " +
                "WHERE assign.coupon_assignment_id=" + couponAssignId +
                " AND assign.status" +
                "<8 " +
                "AND temp.status" +
                "<8";
        // Query the database
        Cursor c = queryRaw(sql, null);
        // Return appropriate object
        Coupon coupon = null;
        if (c.moveToFirst()) {
            coupon = new Coupon(
                    c.getInt(c.getColumnIndex("assign.coupon_assignment_id")),
                    c.getInt(c.getColumnIndex("assign.coupon_template_id")),
                    c.getString(c.getColumnIndex("temp." +
                            ColumnNames.getTitleColumn(appContext))),
                    c.getString(c.getColumnIndex("assign.start_date")),
                    c.getString(c.getColumnIndex("temp." +
                            ColumnNames.getDescColumn(appContext))),
                    c.getString(c.getColumnIndex("temp." +
                            ColumnNames.getTcColumn(appContext))),
                    c.getInt(c.getColumnIndex("assign.type")),
                    c.getInt(c.getColumnIndex("assign.status")),
                    c.getInt(c.getColumnIndex("assign.count_down")),
                    c.getInt(c.getColumnIndex("assign.verified_information")));
        }
        c.close();
        return coupon;
    }

    // utilities things like server time
    public String getServerTime() {
        // Formats SQLite's current UTC time plus eight hours as year-month-day hour:minute:second,
        // the same clock the date filters in these queries use.
        String sql = "SELECT strftime(\'%Y-%m-%d %H:%M:%S\', DATETIME('now', '+8 hours'))";
        Cursor c = queryRaw(sql, null);
        String time = "";
        if (c.moveToFirst()) {
            time = c.getString(0);
        }
        c.close();
        return time;
    }

    public String getCampaignTitle(int productCampaignId) {
        // Unlike getCampaignName, this ignores status, so inactive campaigns still return their
        // title.
        String sql = "SELECT " + ColumnNames.getTitleColumn(appContext) +
                " FROM product_campaign" +
                " WHERE product_campaign_id" +
                "=" + productCampaignId;
        Cursor c = queryRaw(sql, null);
        String title;
        if (c.moveToFirst()) {
            title = c.getString(0);
        } else {
            title = "";
        }
        c.close();
        return title;
    }

    public String getVipNumber() {
        // Takes the first user row, or "" when the table is empty.
        String sql = "SELECT vip_number FROM user_table LIMIT 1";
        Cursor c = queryRaw(sql, null);
        String vipNumber;
        if (c.moveToFirst()) {
            vipNumber = c.getString(0);
        } else {
            vipNumber = "";
        }
        c.close();
        return vipNumber;
    }

    public void markInboxRead(int inboxId) {
        // Status 5 is one of the two statuses getInboxes lists. The id is an int written into the
        // where clause.
        updateRows("inbox_table",
                new String[]{"status"},
                new String[]{"5"},
                "inbox_id=" + inboxId,
                null);
    }

    public void refreshUserSession() {
        // Copies the stored VIP number into preferences before resetting the preference flag that
        // AppPreferences keeps for it.
        String vipNo = getVipNumber();
        AppPreferences.setVIPNumber(appContext, vipNo);
        AppPreferences.resetGetVIPNumberFromDB(appContext);
    }

    public int getRegionId(String displayName) {
        // The input is upper-cased and compared with upper(name), so the untranslated name matches
        // regardless of case. The two other name columns are compared with the upper-cased text as
        // stored.
        displayName = displayName.toUpperCase();
        String sql = "SELECT region_id" +
                " FROM region_table" +
                " WHERE " +
                "(upper(name)=?" +
                " OR " +
                "name_zh=?" +
                " OR " +
                "name_cn=?) " +
                "AND status=1 COLLATE NOCASE";
        Cursor c = queryRaw(sql, new String[]{displayName, displayName, displayName});
        int id;
        if (c.moveToFirst()){
            id = c.getInt(0);
        } else {
            // 0 means no active region matched, and saveMemberDetail stores that as the member's
            // country.
            id = 0;
        }
        c.close();
        return id;
    }

    public int getDistrictId(String displayName) {
        // Same matching rules as getRegionId. The district id is not limited to any region.
        displayName = displayName.toUpperCase();
        String sql = "SELECT district_id" +
                " FROM district_table" +
                " WHERE " + "(upper(name)=?" +
                " OR " +
                "name_zh=?" +
                " OR " +
                "name_cn=?) " + "AND " +
                "status=1 COLLATE NOCASE";
        // Init cursor
        Cursor c = queryRaw(sql, new String[]{displayName, displayName, displayName});
        int id;
        if (c.moveToFirst()) {
            id = c.getInt(0);
        } else {
            id = 0;
        }
        c.close();
        return id;
    }

    public Member getUserByCardNo() {
        Member member;
        String sql = "SELECT * FROM user_table";
        Cursor cursor = queryRaw(sql, null);
        // Reads only the first user row and returns null when the table is empty.
        if (cursor.moveToFirst()){
            member = new Member(cursor.getLong(cursor.getColumnIndex("vip_no")),
                    cursor.getString(cursor.getColumnIndex("grade")),
                    cursor.getString(cursor.getColumnIndex("vip_number")));
        } else {
            member = null;
        }
        cursor.close();
        return member;
    }

    public int getCouponType(String couponAssignmentId) {
        String sql = "SELECT type" +
                " FROM coupon_table" +
                " WHERE coupon_assignment_id" +
                " = ?";
        // -1 means no assignment is stored. saveCouponAssignmentLists then leaves the server
        // status unchanged.
        Cursor cursor = queryRaw(sql, new String[]{String.valueOf(couponAssignmentId)});
        int type;
        if (cursor.moveToFirst()) {
            type = cursor.getInt(0);
        } else {
            type = -1;
        }
        cursor.close();
        return type;
    }

    public boolean isNonPcMember() {
        String sql = "SELECT grade" +
                " FROM user_table" +
                " ";
        Cursor cursor = queryRaw(sql, null);
        boolean isMember = false;
        if (cursor.moveToFirst()){
            // True whenever the first user's grade is anything other than "PC"; false when there
            // is no user row.
            isMember = !cursor.getString(0).equals("PC") ? true : false;
        }
        cursor.close();
        return isMember;
    }

    public int getCouponStatus(int couponAssignmentId) {
        String sql = "SELECT status" +
                " FROM coupon_assignment_list" +
                " WHERE coupon_assignment_id" +
                "=" + couponAssignmentId;
        Cursor cursor = queryRaw(sql, null);
        int isExpired = 0;
        // Every list row of the assignment is checked, and any status 3 or 4 makes the result 3.
        // Example: rows with statuses 2 and 4 give 3, and rows with only status 2, or no rows,
        // give 0.
        while (cursor.moveToNext()) {
            int status = cursor.getInt(0);
            if(status == 3 || status == 4) {
                isExpired = 3;
            }
        }
        cursor.close();
        return isExpired;
    }

    public boolean isCampaignActive(int campaignId){
        String sql = "SELECT status" +
                " FROM product_campaign" +
                " WHERE product_campaign_id" +
                "=" + campaignId;
        Cursor cursor = queryRaw(sql, null);
        boolean status = false;
        if (cursor.moveToFirst()) {
            int active = cursor.getInt(0);
            // A campaign row with status below 8 counts as active; a missing row gives false.
            if (active < 8)
                status = true;
        }
        cursor.close();
        return status;
    }

    public void clearUserData() {
        // Clear Token
        AppPreferences.clearAccessToken(appContext);
        // Remove user data
        deleteRows("user_table", "", new String[]{});
        deleteRows("coupon_assignment_list", "", new String[]{});
        deleteRows("coupon_table", "", new String[]{});
        deleteRows("coupon_template_table", "", new String[]{});
        deleteRows("transaction_bonus", "", new String[]{});
        // The coupon update time is reset along with the coupon tables it belongs to.
        AppPreferences.setCouponUT(appContext, "");
        // Inbox details are cleared, but inbox_table itself is kept, and clearNonPublicInbox
        // handles that table separately.
        clearInboxDetails();
    }

    public void clearCachedData() {
        // Coupons are cleared first, then the status 8 and 9 rows of the other synced tables.
        // Category, template, SKU, image and inbox tables are not touched here.
        clearExpiredCoupons();
        // Now we have to clear all other tables
        clearExpiredTable("config_table");
        clearExpiredTable("district_table");
        clearExpiredTable("region_table");
        clearExpiredTable("news_promotion");
        clearExpiredTable("product_brand");
        clearExpiredTable("product_campaign");
        clearExpiredTable("product_promotion");
        clearExpiredTable("store_table");
        clearExpiredTable("supportive_table");
    }

    public void clearExpiredCoupons() {
        // Three ORed groups: status 3 with a redeem date more than three months before the shifted
        // now, status 4 with an expiry more than three months ago, and any row with status 8 or 9.
        String sql =  "(" +
                "status= ? " +
                "AND " +
                "DATETIME(" +
                "redeem_date" +
                ", " + "\'+3 months\'" + ")" +
                " < DATETIME('now','+8 hours'))" +
                "OR" +
                "(" +
                "status= ? " +
                "AND " +
                "DATETIME(" +
                "expiry_date" +
                ", " + "\'+3 months\'" + ")" +
                " < DATETIME('now','+8 hours'))" + "OR" +
                "(" + "status" +
                "= ? " + "OR " +
                "status" +
                "= ?" + ")";
        // The four arguments fill the placeholders in order 3, 4, 8, 9. Example: a status 4 row
        // that expired four months ago is deleted, while one expired one month ago is kept.
        deleteRows("coupon_assignment_list",
                sql,
                new String[]{
                        String.valueOf(3),
                        String.valueOf(4),
                        String.valueOf(8),
                        String.valueOf(9)
                });
        // Assignments and templates are removed only by status 8 or 9, not by date.
        clearExpiredTable("coupon_table");
        clearExpiredTable("coupon_template_table");
    }

    public void clearInboxDetails() {
        // Removes every detail row regardless of status.
        deleteRows("inbox_detail_table","", new String[] {});
    }

    public void clearNonPublicInbox() {
        // Deletes only inbox messages whose is_public column is "0".
        deleteRows("inbox_table", "is_public= ? ", new String[]{"0"});
    }

    public void clearExpiredTable(String tableName) {
        // Deletes rows with status 8 or 9 from the named table, which must have a status column.
        deleteRows(tableName,
                "status = ? OR status = ?",
                new String[]{String.valueOf(8),
                        String.valueOf(9)});
    }

    /*********** a couple of main and necessary methods to create queries ************/
    public int countRows(String tableName, String whereClause) {
        // The where clause is raw SQL text appended after WHERE, and null or empty counts the
        // whole table. count(*) always yields one row.
        SQLiteDatabase db = openWritable();
        String sql = "SELECT count(*) FROM " + tableName;
        if (whereClause != null && !whereClause.isEmpty()) {
            sql += " WHERE " + whereClause;
        }
        Cursor cursor = db.rawQuery(sql, null);
        int getRow = 0;
        if (cursor.moveToFirst()) {
            getRow = cursor.getInt(0);
        }
        cursor.close();
        return getRow;
    }

    /**
     * Builds a statement such as "INSERT OR REPLACE INTO region_table(region_id,name)
     * VALUES(?,?)", with values bound in column order. On a key conflict SQLite deletes the old
     * row and inserts the new one, so unlisted columns take their defaults.
     */
    public void insertOrReplace(String tableName, String[] columns, String[] values) {
        SQLiteDatabase db = openWritable();
        // Any exception is printed and swallowed, so one bad row does not stop the caller's loop,
        // and the caller gets no signal that it failed.
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("INSERT OR REPLACE INTO " + tableName);
            sql.append("(");
            for (int i = 0; i < columns.length; i++) {
                sql.append(columns[i] + ",");
            }
            // Take out the last comma
            sql.deleteCharAt(sql.length() - 1);
            sql.append(") ");

            sql.append(" VALUES(");
            // One placeholder per column, so values must have the same length as columns.
            int len = columns.length;
            for (int j = 0; j < len; j++) {
                sql.append("?,");
            }
            // Remove the last comma
            sql.deleteCharAt(sql.length() - 1);
            sql.append(")");
            db.execSQL(sql.toString(), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor queryRaw(String query, String[] params) {
        // Parameters bind the ? marks in order. The caller owns the returned cursor and must close
        // it.
        SQLiteDatabase db = openWritable();
        return db.rawQuery(query, params);
    }

    // table name, column selection, selection, selection arguments, group by, having, sort order
    public Cursor queryTable(String tableName, String[] columns, String selection,
                             String[] selectionArgs, String groupBy, String having,
                             String orderBy) {
        SQLiteDatabase db = openWritable();
        // Passes the arguments straight to SQLiteDatabase.query. The caller must close the cursor.
        return db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insertIgnore(String tableName, String[] columns, String[] values) {
        SQLiteDatabase db = openWritable();
        // values[i] is stored under columns[i], so values must be at least as long as columns.
        ContentValues contentValues = new ContentValues();
        for(int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        // Returns the new row id, or -1 when a conflict made SQLite ignore the row.
        return db.insertWithOnConflict(tableName, null, contentValues,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    public int deleteRows(String tableName, String whereClause, String[] whereArgs){
        SQLiteDatabase db = openWritable();
        // A null or empty where clause deletes every row. Returns how many rows were removed.
        return db.delete(tableName, whereClause, whereArgs);
    }

    public int updateRows(String tableName, String[] columns, String[] values,
                          String whereClause, String[] whereArgs) {
        SQLiteDatabase db = openWritable();
        ContentValues contentValues = new ContentValues();
        // Same pairing of columns[i] with values[i] as insertIgnore. Returns the number of rows
        // changed, 0 when the where clause matches nothing.
        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        return db.update(tableName, contentValues, whereClause, whereArgs);
    }
    /**
     * Inserts the row when its key is new, and otherwise updates the listed columns of the row
     * whose keyColumn equals columnValue.
     */
    public void upsertRow(String tableName, String keyColumn, String columnValue,
                          String[] insertColumns,  String[] insertValues,
                          String[] updatedColumns, String[] updatedValues) {
        SQLiteDatabase db = openWritable();
        // -1 means the insert was ignored, so the row already exists
        if ((int) insertIgnore(tableName, insertColumns, insertValues) == -1) {
            // Update the appropriate rows
            ArrayList<String> args = new ArrayList<>();
            String subSql = "";
            // Builds "a=? , b=? " with one argument per column in the same order. Example: columns
            // {a,b}, key "12" gives "UPDATE t SET a=? , b=?  WHERE key= ? " with arguments [a, b,
            // "12"].
            for (int i = 0; i < updatedColumns.length; i++) {
                subSql += (updatedColumns[i] + "=? ");
                args.add(updatedValues[i]);
                // Add a comma if its not the last column
                if (i != updatedColumns.length - 1) {
                    subSql += ", ";
                }
            }
            String updateSql = "UPDATE " + tableName + " SET " +
                    subSql + " WHERE " + keyColumn + "= ? ";
            // Add in the column value is the last argument
            args.add(columnValue);
            // Perform the update
            db.execSQL(updateSql, args.toArray(new String[args.size()]));
        }
    }

    /**
     * Like upsertRow, but the update runs only when at least one stored queryColumn differs from
     * its queryValue, so an unchanged row is left as it is.
     */
    public void upsertWithSubquery(String tableName, String keyColumn, String columnValue,
                                   String[] insertColumns,  String[] insertValues,
                                   String[] updatedColumns, String[] updatedValues,
                                   String[] queryColumns, String[] queryValues) {
        SQLiteDatabase db = openWritable();
        // -1 means the insert was ignored, so the row already exists
        if ((int) insertIgnore(tableName, insertColumns, insertValues) == -1) {
            // Update the appropriate rows
            ArrayList<String> args = new ArrayList<>();
            String subSql = "";
            for (int i = 0; i < updatedColumns.length; i++) {
                subSql += (updatedColumns[i] + "=? ");
                args.add(updatedValues[i]);
                // Add a comma if its not the last column
                if (i != updatedColumns.length - 1) {
                    subSql += ", ";
                }
            }
            String queryFragment = "";
            // Each query column adds "(SELECT col FROM table WHERE key=?) != ? ", joined with OR.
            // A stored NULL makes that comparison NULL rather than true, so a NULL column never
            // triggers the update.
            for (int j = 0; j < queryColumns.length; j++) {
                queryFragment += buildSubqueryCondition(tableName, keyColumn, columnValue, queryColumns[j], queryValues[j]);
                // Key value of the subquery, then the value it must differ from
                args.add(columnValue);
                args.add(queryValues[j]);
                // Add in the OR if not the last column
                if (j != queryColumns.length - 1) {
                    queryFragment += " OR ";
                }
            }
            // Example with one SET column and two query columns: "UPDATE t SET status=?  WHERE
            // ((SELECT a ...)!= ?  OR (SELECT b ...)!= ? ) AND key= ? ". The arguments are
            // [status, key, a, key, b, key], in placeholder order.
            String updateSql = "UPDATE " + tableName + " SET " +
                    subSql + " WHERE " + "(" + queryFragment + ")" +
                    " AND " + keyColumn + "= ? ";
            // Add in the column value is the last argument
            args.add(columnValue);
            for (String arg : args) {
            }
            // Perform the update
            db.execSQL(updateSql, args.toArray(new String[args.size()]));
        }
    }
    private String buildSubqueryCondition(String tableName, String keyColumn, String columnValue,
    String queryColumn, String queryValue) {
        // The returned fragment holds two placeholders, and the caller must add the key value
        // first and then the compared value.
        String subQueryCondition = "(SELECT " + queryColumn + " FROM " + tableName + " WHERE "
        + keyColumn +  "=?" + ") " + "!= ? ";
        return subQueryCondition;
    }

}
