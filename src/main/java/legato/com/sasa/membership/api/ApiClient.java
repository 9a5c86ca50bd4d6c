/*
 * Wraps the membership backend's HTTP endpoints, plus two WeChat OAuth calls, in Volley requests.
 * Each public method builds a URL and parameters and hands them to request() (retrying) or
 * requestOnce() (single attempt). An inner ResultCallback then writes parsed data into
 * DatabaseHelper or AppPreferences before reporting (apiType, resultType, body) to the caller's
 * callback. Both senders attach a Basic Authorization header built from the stored VIP number and
 * access token, so login, socialLogin or createMember must have stored them before authenticated
 * calls can succeed. Success is reported as result type 1, while handleError and parseErrorCode
 * turn HTTP status codes and the server's result.message and result.action into the other codes.
 * Incremental fetches embed a per-feed timestamp from AppPreferences in the URL and reset it when
 * the matching table is empty.
 */
package legato.com.sasa.membership.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import cn.com.sasa.membership.R;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Model.MembershipUser;
import legato.com.sasa.membership.Model.Member;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LanguageUtil;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.analytics.AnalyticsHelper;
import legato.com.sasa.membership.database.ColumnNames;
import legato.com.sasa.membership.database.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static final String TAG = LogUtil.getTag(ApiClient.class);
    /**
     * Set by the first getInstance call. Every later getInstance call returns this same object
     * whatever context it is given, so the context captured first is the one used for preferences,
     * toasts and the Activity cast in handleError.
     */
    private static ApiClient instance;
    /**
     * Created lazily by getRequestQueue. addToQueue always goes through that getter, so a request
     * can be queued even if this field was never assigned.
     */
    private RequestQueue requestQueue;
    private Context context;
    private final String resultKey = "RESULT";
    private final String msgKey = "MSG";

    /**
     * Public, so instances other than the singleton can exist. Each one keeps the context it was
     * given for preferences, database access and toasts, and builds its request queue at once.
     */
    public ApiClient(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each create an instance and
     * overwrite the field.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context, so the queue does not keep a reference to
            // whatever Activity was passed in.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void fetchAll(final ResultCallback callback) {
        // Counting rows decides between a full and an incremental download: an empty region_table
        // means nothing has been stored locally, so the timestamp is rewound before being put into
        // the URL.
        int count = DatabaseHelper.getInstance(context).countRows("region_table",null);
        if (count == 0) {
            // Rewinding to AppPreferences.initialDateTime makes the URL ask for everything since
            // that initial value instead of since the last stored timestamp.
            AppPreferences.setGetAllUT(context, AppPreferences.initialDateTime);
        }
        String getAllUT = AppPreferences.getGetAllUT(context);
        String appVersion = CommonUtils.getAppVersion(context, false);
        String platform = "4";
        // The path is app version, then the platform value "4", then the stored timestamp. For
        // example, version 3.1 with timestamp T gives .../api/all/v2/3.1/4/T?translation_mode=1.
        String url = "https://api01.vipclub.example/api/all/v2/" + appVersion + "/" + platform + "/" + getAllUT + "?translation_mode=1";
        request(url, null, 1, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                LogUtil.logDebug(TAG, "The response is " + response);
                // Runs on every response, success or failure, before the result is examined.
                // registerPushToken returns early by itself when no push token or user id is
                // stored.
                ApiClient.getInstance(context).registerPushToken();
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // saveAll receives the whole response object rather than its data member,
                        // so any unwrapping happens inside DatabaseHelper.
                        DatabaseHelper.getInstance(context).saveAll(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON, or that saveAll rejects, is reported as
                        // result type 2 even though the HTTP call succeeded. The raw body is still
                        // passed along.
                        resultType = 2;
                    }
                    callback.onResult(apiType, resultType, response);
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void login(String areaCode, String mobileNo, String password, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("area_code", areaCode);
        params.put("mobile_no", mobileNo);
        params.put("password", password);
        // The push_token field is filled from the stored user id and baidu_user_id from the stored
        // push token, which is the same pairing used in socialLogin and registerPushToken.
        params.put("push_token", AppPreferences.getUserId(context));
        params.put("baidu_user_id", AppPreferences.getPushToken(context));
        params.put("lang", LanguageUtil.getLanguageIndex(context));
        // String.valueOf on a String literal returns the value unchanged, so kind is sent as "4",
        // matching the platform segment used in the fetch URLs.
        params.put("kind", String.valueOf("4"));
        String action = "https://api01.vipclub.example/member/login";
        int methodType = 1;

        // Type 12 is shared with socialLogin, which posts to the same endpoint. A caller switching
        // on apiType cannot tell the two logins apart.
        request(action, params, 12, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    // Defaults to true, so if parsing fails before is_mobile_verify is read, the
                    // callback still receives "true", now alongside result type 2.
                    boolean isVerifiedPhone = true;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject memberDetailObject = dataObject.getJSONObject("member_detail");
                        JSONObject cardDetailObject = memberDetailObject.getJSONObject("card_detail");
                        String cardGrade = cardDetailObject.getString("card_grade");
                        // Only the exact string "Y" counts as verified. "N", "y" or any other
                        // value yields false, and a missing key throws and takes the catch path.
                        isVerifiedPhone = memberDetailObject.getString("is_mobile_verify").equals("Y") ? true : false;
                        String vipNumber = memberDetailObject.getString("card_no");
                        String accessToken = dataObject.getString("access_token");
                        LogUtil.logDebug("Login API", "Login : " + vipNumber);
                        // The access token and VIP number are stored before saveMember runs, and
                        // request() uses these two values for the Authorization header of every
                        // later call once the user counts as logged in.
                        AppPreferences.setAccessToken(context, accessToken);
                        AppPreferences.setVIPNumber(context, vipNumber);

                        // If member_id is missing, the member has already been saved and the token
                        // stored when the exception switches the result to 2, so the failure
                        // reported to the caller does not undo local state.
                        DatabaseHelper.getInstance(context).saveMember(dataObject);
                        int memberId = dataObject.getInt("member_id");
                        AnalyticsHelper.trackEvent(context, "Login", "Login success", "member_id = " + memberId, 32);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultType = 2;
                    }
                    // On success the caller receives "true" or "false" as the third argument
                    // instead of the response body. For example, is_mobile_verify "N" yields (12,
                    // 1, "false").
                    callback.onResult(apiType, resultType, String.valueOf(isVerifiedPhone));
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }


    /**
     * Same endpoint, parameters and response handling as login, except that the social type and
     * token replace the mobile number and password.
     */
    public void socialLogin(int socialType, String socialToken, String wechatOpenId, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("social_type", String.valueOf(socialType));
        params.put("social_token", socialToken);
        // Only social type 2 can carry wechat_openid, and only when the id is non-empty. An empty
        // or null id leaves the key out entirely rather than sending a blank value.
        if (socialType == 2) {
            if (!CommonUtils.isStringEmpty(wechatOpenId)) {
                params.put("wechat_openid", wechatOpenId);
            }
        }

        params.put("push_token", AppPreferences.getUserId(context));
        params.put("baidu_user_id", AppPreferences.getPushToken(context));
        params.put("lang", LanguageUtil.getLanguageIndex(context));
        params.put("kind", String.valueOf("4"));
        String action = "https://api01.vipclub.example/member/login";
        int methodType = 1;

        request(action, params, 12, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    boolean isVerifiedPhone = true;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject memberDetailObject = dataObject.getJSONObject("member_detail");
                        JSONObject cardDetailObject = memberDetailObject.getJSONObject("card_detail");
                        String cardGrade = cardDetailObject.getString("card_grade");
                        isVerifiedPhone = memberDetailObject.getString("is_mobile_verify").equals("Y") ? true : false;
                        String vipNumber = memberDetailObject.getString("card_no");
                        String accessToken = dataObject.getString("access_token");
                        LogUtil.logDebug("Login API", "Login : " + vipNumber);
                        AppPreferences.setAccessToken(context, accessToken);
                        AppPreferences.setVIPNumber(context, vipNumber);

                        DatabaseHelper.getInstance(context).saveMember(dataObject);
                        int memberId = dataObject.getInt("member_id");
                        AnalyticsHelper.trackEvent(context, "Login", "Login success", "member_id = " + memberId, 32);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultType = 2;
                    }
                    // As in login, the third argument is the verified-phone flag as text, not the
                    // body.
                    callback.onResult(apiType, resultType, String.valueOf(isVerifiedPhone));
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void fetchProductCampaigns(final ResultCallback callback) {
        // The campaign timestamp is rewound only when the product_campaign table is empty.
        // Otherwise the stored value limits the download to changes since then.
        int count = DatabaseHelper.getInstance(context).countRows("product_campaign", null);
        if (count == 0) {
            AppPreferences.setCampaignUT(context, AppPreferences.initialDateTime);
        }
        String campaignUT = AppPreferences.getCampaignUT(context);
        String appVersion = CommonUtils.getAppVersion(context, false);
        String platform = "4";
        // No translation_mode query here, unlike the other list endpoints.
        String url = "https://api01.vipclub.example/api/product_campaign/v2/" + appVersion + "/" + platform + "/" + campaignUT;
        request(url, null, 6, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        DatabaseHelper.getInstance(context).saveCampaign(jsonObject);
                    } catch (JSONException e) {
                        // Parse failures are only logged here: the caller still sees result type 1
                        // and the raw body, so it cannot tell from the result type whether
                        // anything was saved.
                        e.printStackTrace();
                    }
                    callback.onResult(apiType, resultType, response);
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void fetchProductCampaignById(int productCampaignId, final ResultCallback callback) {
        // Single-item lookups go to the web host rather than the api01 host that the list
        // endpoints use.
        String url = "https://web.vipclub.example/product_campaign/get/" + Integer.toString(productCampaignId) + "?translation_mode=1";
        request(url, null, 7, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        // The whole response is saved first. The separate parse below sees the
                        // same text, so a body that fails here skips the brand and category saves
                        // as well.
                        DatabaseHelper.getInstance(context).saveProductData(new JSONObject(response));

                        JSONObject dataObject = new JSONObject(response).getJSONObject("data");
                        // The inner try keeps the product save from being affected by missing
                        // brand or category arrays. Because product_brand is read first, its
                        // absence also skips the category save.
                        try {
                            JSONArray dbProductBrand = dataObject.getJSONArray("product_brand");
                            JSONArray dbProductCategory = dataObject.getJSONArray("product_category");
                            DatabaseHelper.getInstance(context).saveProductBrands(dbProductBrand);
                            DatabaseHelper.getInstance(context).saveProductCategories(dbProductCategory);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Result type stays 1 whatever happened during parsing. Only the HTTP outcome
                    // decides the code reported here.
                    callback.onResult(apiType, resultType, response);
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void fetchNewsPromotionById(int newsPromotionId, final ResultCallback callback) {
        // The id is put into the path as decimal text, so a negative id produces a path like
        // .../get/-5.
        String url = "https://web.vipclub.example/news_promotion/get/" + Integer.toString(newsPromotionId) + "?translation_mode=1";
        request(url, null, 11, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        DatabaseHelper.getInstance(context).saveNewsData(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(apiType, resultType, response);
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void fetchNewsPromotionList(final ResultCallback callback) {
        // An empty news_promotion table forces a full download by rewinding the stored timestamp.
        int count = DatabaseHelper.getInstance(context).countRows("news_promotion", null);
        if (count == 0) {
            AppPreferences.setNewsPromotionUT(context, AppPreferences.initialDateTime);
        }
        String newsPromotionUT = AppPreferences.getNewsPromotionUT(context);
        String appVersion = CommonUtils.getAppVersion(context, false);
        String platform = "4";
        String url = "https://api01.vipclub.example/api/news_promotion/v2/" + appVersion + "/" + platform + "/" + newsPromotionUT + "?translation_mode=1";
        request(url, null, 31, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray newsPromotion = dataObject.getJSONArray("news_promotion");
                        // The second argument to saveNewsPromotions is false here. Its effect is
                        // decided inside DatabaseHelper.
                        DatabaseHelper.getInstance(context).saveNewsPromotions(newsPromotion, false);
                        // The timestamp is advanced only after the save succeeded. If parsing or
                        // saving fails, the stored value stays put and the next call asks for the
                        // same window again.
                        AppPreferences.setNewsPromotionUT(context, dataObject.getString("ut"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One callback for both outcomes. The result type is never changed by a parse
                // failure in this method.
                callback.onResult(apiType, resultType, response);
            }
        });
    }

    public void fetchMemberDetail(final ResultCallback callback) {
        // When the user is not logged in, no request is made: the callback fires at once with type
        // 13, result 2 and an empty body, on the calling thread.
        if (!AppPreferences.isLoggedIn(context)) {
            callback.onResult(13, 2, "");
            return;
        }

        String url = "https://api01.vipclub.example/member/detail";
        request(url, null, 13, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        DatabaseHelper.getInstance(context).saveMemberResponse(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(apiType, resultType, response);
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void fetchTransactionHistory(final ResultCallback callback) {
        String url = "https://api01.vipclub.example/member/transaction_history";
        request(url, null, 14, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The whole response object goes to saveTransactionResponse. A parse
                        // failure is swallowed without logging and is still reported as result
                        // type 1.
                        DatabaseHelper.getInstance(context).saveTransactionResponse(jsonObject);
                    } catch (JSONException e) {
                    }
                    callback.onResult(apiType, resultType, response);
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void fetchBonusHistory(final ResultCallback callback) {
        String url = "https://api01.vipclub.example/member/bonus_history";
        request(url, null, 15, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // As with the transaction history, the full response object is handed to
                        // the database layer, and parse failures leave the result type at 1.
                        DatabaseHelper.getInstance(context).saveBonusResponse(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(apiType, resultType, response);
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void fetchInbox(boolean isUnreadOnly, final ResultCallback callback) {
        // When the inbox table is empty, both inbox timestamps are rewound. The per-user one is
        // rewound only for a logged-in user, so a guest keeps whatever user timestamp was stored
        // before.
        int countInbox = DatabaseHelper.getInstance(context).countRows("inbox_table", null);
        if (countInbox == 0) {
            AppPreferences.setInboxUT(context, AppPreferences.initialDateTime);
            if (AppPreferences.isLoggedIn(context)) {
                AppPreferences.setInboxUserUT(context, AppPreferences.initialDateTime);
            }
        }

        String url;
        int requestType = 19;
        if (isUnreadOnly) {
            // Type 19 puts the per-user timestamp in the second path segment. Type 28 sends the
            // literal 0 there instead, so both the path and the reported apiType depend on
            // isUnreadOnly.
            url = "https://api01.vipclub.example/inbox/get_list/" + AppPreferences.getInboxUT(context) + "/" + AppPreferences.getInboxUserUT(context) + "?translation_mode=1";
        } else {
            url = "https://api01.vipclub.example/inbox/get_list/" + AppPreferences.getInboxUT(context) + "/0" + "?translation_mode=1";
            requestType = 28;
        }

        request(url, null, requestType, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // The general and per-user timestamps both take the same server ut value,
                        // and the per-user one only when logged in. Both are written before
                        // saveInboxResponse, so a failing save still advances them.
                        AppPreferences.setInboxUT(context, dataObject.getString("ut"));
                        if (AppPreferences.isLoggedIn(context)) {
                            AppPreferences.setInboxUserUT(context, dataObject.getString("ut"));
                        }
                        DatabaseHelper.getInstance(context).saveInboxResponse(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(apiType, resultType, response);
                } else {
                    callback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void fetchAdHocPush(int adHocPushId, final ResultCallback resultCallback) {
        // Type 33 is also the type checkSocialLogin reports, so a caller that handles both by
        // apiType alone cannot tell them apart.
        String url = "https://web.vipclub.example/ad_hoc_push/get/" + Integer.toString(adHocPushId);
        request(url, null, 33, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // A missing ad_hoc_push array is only logged, and the caller still
                        // receives result type 1.
                        JSONArray adHocPush = dataObject.getJSONArray("ad_hoc_push");
                        DatabaseHelper.getInstance(context).saveAdHocPushes(adHocPush);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    resultCallback.onResult(apiType, resultType, response);
                } else {
                    resultCallback.onResult(apiType, resultType, response);
                }
            }
        });
    }

    public void checkVipNumber(Registration registration, final ResultCallback resultCallback) {
        // The Registration object decides the parameter set. This method only posts it and relays
        // the outcome unchanged.
        HashMap<String, String> params = registration.CheckVIPNumberParams();

        String action = "https://api01.vipclub.example/member/check_vip";
        int methodType = 1;

        // requestOnce is used for all the registration and verification posts, so each of them is
        // attempted only once.
        requestOnce(action, params, 3, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void checkBocNumber(Registration registration, final ResultCallback resultCallback) {
        // Posts to the same check_vip endpoint with the same type 3 as checkVipNumber. Only the
        // parameters from CheckBOCNumberParams differ.
        HashMap<String, String> params = registration.CheckBOCNumberParams();

        String action = "https://api01.vipclub.example/member/check_vip";
        int methodType = 1;

        requestOnce(action, params, 3, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void checkVipPhone(Registration registration, final ResultCallback resultCallback) {
        HashMap<String, String> params = registration.CheckVIPPhoneParams();

        String action = "https://api01.vipclub.example/member/check_vip";
        int methodType = 1;

        // Type 2 for this check_vip variant, against type 3 for the other two check_vip calls.
        requestOnce(action, params, 2, methodType, new ResultCallback() {
            @Override
            public void onResult(int resultCode, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // optString yields an empty string instead of throwing when token is
                        // absent, so only a missing data object reaches the catch below.
                        String token = dataObject.optString("token");

                        // The token is only handed back in the "dev" flavor
                        resultCallback.onResult(resultCode, resultType, "prod".equals("dev") ? token : "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A success body without a data object is reported as result type 2 with
                        // an empty body.
                        resultCallback.onResult(resultCode, 2, "");
                    }
                } else {
                    resultCallback.onResult(resultCode, resultType, response);
                }
            }
        });
    }

    /**
     * Unlike the other check calls, the caller supplies the parameter map directly. The response
     * handling matches checkVipPhone, with type 4.
     */
    public void checkMobileNumber(HashMap<String, String> params, final ResultCallback resultCallback) {
        String action = "https://api01.vipclub.example/member/check_mobile_no";
        int methodType = 1;

        requestOnce(action, params, 4, methodType, new ResultCallback() {
            @Override
            public void onResult(int resultCode, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String token = dataObject.optString("token");

                        // The token is only handed back in the "dev" flavor
                        resultCallback.onResult(resultCode, resultType, "prod".equals("dev") ? token : "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultCallback.onResult(resultCode, 2, "");
                    }
                } else {
                    resultCallback.onResult(resultCode, resultType, response);
                }
            }
        });
    }

    public void verifyVipNumber(Registration registration, final ResultCallback resultCallback) {
        HashMap<String, String> params = registration.AnswerQuestionVIPNumber();

        // verifyVipNumber and verifyQuestionMobileNumber both post to verify_vip and both report
        // type 5, differing only in the Registration method that builds their parameters.
        String action = "https://api01.vipclub.example/member/verify_vip";
        int methodType = 1;

        requestOnce(action, params, 5, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void verifyQuestionMobileNumber(Registration registration, final ResultCallback resultCallback) {
        HashMap<String, String> params = registration.AnswerQuestionMobileNumber();

        String action = "https://api01.vipclub.example/member/verify_vip";
        int methodType = 1;

        requestOnce(action, params, 5, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void verifyVipCardInfo(String vipNumber, final ResultCallback resultCallback) {
        // An empty or null VIP number never reaches the network: the callback fires immediately
        // with (35, 2, "").
        if (!CommonUtils.isStringEmpty(vipNumber)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("vip_no", vipNumber);
            String action = "https://api01.vipclub.example/member/verify_vip_card_info";
            int methodType = 1;

            requestOnce(action, params, 35, methodType, new ResultCallback() {
                @Override
                public void onResult(int apiType, int resultType, String response) {
                    resultCallback.onResult(apiType, resultType, response);
                }
            });
        } else {
            resultCallback.onResult(35, 2, "");
        }
    }

    public void verifyTempMobile(Registration registration, final ResultCallback resultCallback) {
        HashMap<String, String> params = registration.VerifyTempMobile();

        String action = "https://api01.vipclub.example/member/verify_mobile_no";
        int methodType = 1;

        // Both mobile-verification methods use verify_mobile_no and type 8. On success the
        // server's localized message is shown through handleResultMessage.
        requestOnce(action, params, 8, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        handleResultMessage(jsonObject);
                    } catch (JSONException e) {
                        // A success body that lacks result.message_content or the current language
                        // key only skips the toast. The result stays 1.
                        e.printStackTrace();
                    }
                }
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void verifyMobile(Registration registration, final ResultCallback resultCallback) {
        HashMap<String, String> params = registration.Verify();

        String action = "https://api01.vipclub.example/member/verify_mobile_no";
        int methodType = 1;

        // Identical to verifyTempMobile except that the parameters come from
        // Registration.Verify().
        requestOnce(action, params, 8, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        handleResultMessage(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void verifyForgotPassword(MembershipUser user, final ResultCallback resultCallback) {
        HashMap<String, String> params = user.verifyForgotPasswordParams();

        String action = "https://api01.vipclub.example/member/verify_forgot_pwd";
        int methodType = 1;

        requestOnce(action, params, 17, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // The message toast is shown before vip_no is read. If message_content is
                        // missing, the exception stops the method before the VIP number is stored,
                        // although the caller still sees result type 1.
                        handleResultMessage(jsonObject);
                        // The VIP number returned for the password reset is stored, replacing any
                        // value already saved.
                        AppPreferences.setVIPNumber(context, dataObject.getString("vip_no"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void createMember(final HashMap<String, String> params, final ResultCallback callback) {
        String action = "https://api01.vipclub.example/member/create";
        int methodType = 1;

        requestOnce(action, params, 9, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // Both values are read before either is stored, so a response missing
                        // vip_no leaves the stored access token unchanged as well.
                        String accessToken = dataObject.getString("access_token");
                        String vipNo = dataObject.getString("vip_no");
                        // After these two writes, request() can build the Basic header from them
                        // once AppPreferences reports the user as logged in.
                        AppPreferences.setAccessToken(context, accessToken);
                        AppPreferences.setVIPNumber(context, vipNo);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(apiType, resultType, response);
            }
        });
    }

    public void checkSocialLoginWithoutOpenId(String socialToken, int socialType, final ResultCallback callback) {
        // Delegates with a null WeChat open id, which the isStringEmpty check in checkSocialLogin
        // turns into an omitted wechat_openid.
        checkSocialLogin(socialToken, socialType, null, callback);
    }

    public void checkSocialLogin(String socialToken, int socialType, String wechatOpenId, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("social_type", String.valueOf(socialType));
        params.put("social_token", socialToken);
        if (socialType == 2) {
            if (!CommonUtils.isStringEmpty(wechatOpenId)) {
                params.put("wechat_openid", wechatOpenId);
            }
        }

        String action = "https://api01.vipclub.example/member/check_social_login";
        // Method type 1 is passed directly rather than through a local, the same value the other
        // posts use.
        requestOnce(action, params, 33, 1, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                callback.onResult(apiType, resultType, response);
            }
        });
    }

    public void forgotPassword(MembershipUser user, final ResultCallback resultCallback) {
        HashMap<String, String> params = user.forgotPasswordParams();
        String url = "https://api01.vipclub.example/member/forgot_pwd";
        requestOnce(url, params, 21, 1, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        // The success body is parsed but nothing is read from it, so only a
                        // malformed body makes a difference, and then only in the log.
                        JSONObject jsonObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // On failure handleError passes an empty body for statuses 400, 401, 404,
                        // 429 and the default case, so parsing throws and the result type is kept.
                        // A body reaches this point only through handleError's fallback branch or
                        // a 426.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject resultDictionary = jsonObject.getJSONObject("result");
                        String action = resultDictionary.getString("action");
                        // Example: a 403 body with result.action "contact_cs" becomes 8 in
                        // parseErrorCode, reaches this callback with its body, and is set to 8
                        // here again. The same action on a 404 arrives here as 2 with an empty
                        // body.
                        if (action.equals("contact_cs")) {
                            resultType = 8;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void updateMember(Member member, final ResultCallback resultCallback) {
        HashMap<String, String> params = member.toRequestMap();
        String url = "https://api01.vipclub.example/member/update";
        // Method type 2 is used only here and in changePassword. The other posts use 1.
        requestOnce(url, params, 24, 2, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultCode, String response) {
                resultCallback.onResult(apiType, resultCode, response);
            }
        });
    }

    public void changePassword(MembershipUser user, final ResultCallback resultCallback) {
        HashMap<String, String> params = user.changePasswordParams();
        String url = "https://api01.vipclub.example/member/change_pwd";
        requestOnce(url, params, 18, 2, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                // User data is cleared on any HTTP failure and also when a success body lacks the
                // message content. Only a success carrying a displayable message keeps the local
                // session.
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        handleResultMessage(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DatabaseHelper.getInstance(context).clearUserData();
                    }
                } else {
                    DatabaseHelper.getInstance(context).clearUserData();
                }
                resultCallback.onResult(apiType, resultType, response);
            }
        });
    }

    public void logout(final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Here push_token is the stored push token, whereas login, socialLogin and
        // registerPushToken fill push_token with the user id.
        params.put("push_token", AppPreferences.getPushToken(context));
        params.put("kind", "4");
        params.put("lang", LanguageUtil.getLanguageIndex(context));
        String action = "https://api01.vipclub.example/member/logout";
        int methodType = 1;

        requestOnce(action, params, 23, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                // Local user data is cleared on every outcome, including network failure, so the
                // app signs out locally even if the server never received the logout.
                DatabaseHelper.getInstance(context).clearUserData();
                callback.onResult(apiType, resultType, response);
            }
        });
    }

    public void fetchCoupons(final ResultCallback callback) {
        // An empty coupon_table forces a full coupon download by rewinding the coupon timestamp.
        int count = DatabaseHelper.getInstance(context).countRows("coupon_table", null);
        if (count == 0) {
            AppPreferences.setCouponUT(context, AppPreferences.initialDateTime);
        }
        String couponUT = AppPreferences.getCouponUT(context);
        String appVersion = CommonUtils.getAppVersion(context, false);
        String platform = "4";
        String url = "https://api01.vipclub.example/api/coupon/v2/" + appVersion + "/" + platform + "/" + couponUT;
        request(url, null, 25, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        JSONArray couponAssignment = dataObject.getJSONArray("coupon_assignment");
                        // The order matters. Assignments, templates and assignment lists are saved
                        // first, then start dates are updated over what was just saved, and the
                        // timestamp is advanced last.
                        DatabaseHelper.getInstance(context).saveCouponAssignments(couponAssignment, false);

                        JSONArray couponTemplate = dataObject.getJSONArray("coupon_template");
                        DatabaseHelper.getInstance(context).saveCouponTemplates(couponTemplate);

                        JSONArray couponAssignmentList = dataObject.getJSONArray("coupon_assignment_list");
                        DatabaseHelper.getInstance(context).saveCouponAssignmentLists(couponAssignmentList);

                        DatabaseHelper.getInstance(context).updateCouponStartDates();

                        // A missing array at any earlier step throws past this line, so the
                        // timestamp only moves when every save and the start-date update have run.
                        AppPreferences.setCouponUT(context, dataObject.getString("ut"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(apiType, resultType, response);
            }
        });
    }

    public void fetchCouponById(int couponId, final ResultCallback callback) {
        String url = "https://web.vipclub.example/coupon/get/" + couponId + "?translation_mode=1";
        request(url, null, 26, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        JSONArray couponAssignment = dataObject.getJSONArray("coupon_assignment");
                        // Passes true to saveCouponAssignments where the list fetch passes false.
                        // What the flag changes is decided in DatabaseHelper.
                        DatabaseHelper.getInstance(context).saveCouponAssignments(couponAssignment, true);

                        JSONArray couponTemplate = dataObject.getJSONArray("coupon_template");
                        DatabaseHelper.getInstance(context).saveCouponTemplates(couponTemplate);

                        JSONArray couponImages = dataObject.getJSONArray("images");
                        DatabaseHelper.getInstance(context).saveImages(couponImages);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the list fetch, a parse failure here downgrades the result to 2.
                        // Saves made before the failing step are kept.
                        resultType = 2;
                    }
                }
                callback.onResult(apiType, resultType, response);
            }
        });
    }

    public void fetchCouponByAuth(int authId, final ResultCallback callback) {
        String url = "https://api01.vipclub.example/coupon/get_by_auth/" + authId + "?translation_mode=1";
        request(url, null, 29, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                // Starts as the raw body, so failures pass the server's body or an empty string to
                // the caller. Only a full success replaces it.
                String couponAssignmentListId = response;
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        JSONArray couponAssignmentList = dataObject.getJSONArray("coupon_assignment_list");
                        // Reading element 0 before any save means an empty coupon_assignment_list
                        // throws immediately: nothing is saved and the result becomes 2.
                        int firstAssignmentListId = couponAssignmentList.getJSONObject(0).getInt("coupon_assignment_list_id");
                        DatabaseHelper.getInstance(context).saveCouponAssignmentLists(couponAssignmentList);

                        JSONArray couponAssignment = dataObject.getJSONArray("coupon_assignment");
                        DatabaseHelper.getInstance(context).saveCouponAssignments(couponAssignment, true);

                        JSONArray couponTemplate = dataObject.getJSONArray("coupon_template");
                        DatabaseHelper.getInstance(context).saveCouponTemplates(couponTemplate);

                        JSONArray couponImages = dataObject.getJSONArray("images");
                        DatabaseHelper.getInstance(context).saveImages(couponImages);

                        DatabaseHelper.getInstance(context).updateCouponStartDates();
                        // The caller receives only the first list id as text. For example,
                        // [{"coupon_assignment_list_id":57}, ...] yields (29, 1, "57"), and later
                        // entries are saved but not reported.
                        couponAssignmentListId = String.valueOf(firstAssignmentListId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultType = 2;
                    }
                }
                callback.onResult(apiType, resultType, couponAssignmentListId);
            }
        });
    }

    public void fetchFromUrl(String url, final ResultCallback callback) {
        // The URL is used as given and gets the same headers and retry policy as the other
        // fetches. The body is passed through unparsed.
        request(url, null, 32, 0, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                callback.onResult(apiType, resultType, response);
            }
        });
    }

    public void redeemCoupon(final int couponId, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("coupon_id", String.valueOf(couponId));
        String url = "https://api01.vipclub.example/member/redeem_coupon";
        request(url, params, 27, 1, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                String couponCode = "";
                if (resultType == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // The coupon is marked used locally before coupon_code is read, so a
                        // response without that key still leaves it marked while the result
                        // becomes 2.
                        DatabaseHelper.getInstance(context).markCouponUsed(couponId);
                        couponCode = dataObject.getString("coupon_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultType = 2;
                    }
                }
                // The caller receives the full response body, not the extracted coupon code.
                callback.onResult(apiType, resultType, response);
            }
        });
    }

    public void registerPushToken() {
        // Both checks return silently without a callback. The method has no callback parameter, so
        // callers are never told whether a registration was sent.
        if (CommonUtils.isStringEmpty(AppPreferences.getPushToken(context))) {
            return;
        }

        String userId = AppPreferences.getUserId(context);
        if (CommonUtils.isStringEmpty(userId)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("push_token", AppPreferences.getUserId(context));
        params.put("baidu_user_id", AppPreferences.getPushToken(context));
        params.put("kind", "4");
        params.put("lang", LanguageUtil.getLanguageIndex(context));
        String url = "https://api01.vipclub.example/push/reg_token";
        int methodType = 1;

        // The response is ignored. Through request() the call can be attempted up to three times,
        // and errors still pass through handleError, including its toasts and session handling.
        request(url, params, 22, methodType, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
            }
        });
    }

    public void shareNews(HashMap<String, String> params) {
        String url = "https://api01.vipclub.example/member/share_news";
        // The callback logs "Success" for every outcome, because handleError also invokes it on
        // failure.
        request(url, params, 30, 1, new ResultCallback() {
            @Override
            public void onResult(int apiType, int resultType, String response) {
                LogUtil.logDebug(TAG, "Success");
            }
        });
    }

    // Wechat
    public void getWeChatAccessToken(String code, final ResultCallback callback) {
        // The app id, secret and authorization code are placed into the query string unencoded,
        // and request logging cuts the URL at '?', so none of them reach the log.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                AppConfig.wechatAppId +
                "&secret=" +
                AppConfig.wechatAppSecret +
                "&code=" +
                code +
                "&grant_type=authorization_code";

        // Type 1000 is shared by both WeChat calls. These requests also pass through requestOnce's
        // header logic, so a logged-in user's Basic header is added to them too.
        requestOnce(url, null, 1000, 0, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, String jsonResult) {
                LogUtil.logDebug("WeChat", "Get AccessToken");
                // The caller's callback may be null here, unlike in the membership methods, which
                // invoke theirs unconditionally.
                if (callback != null) {
                    callback.onResult(requestCode, resultCode, jsonResult);
                }
            }
        });
    }
    // Wechat

    // Wechat
    public void getWeChatUserInfo(String accessToken, String openID, final ResultCallback callback) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openID;
        LogUtil.logDebug("WeChat", "Get WeChat User Info: " + openID);
        requestOnce(url, null, 1000, 0, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, String jsonResult) {
                LogUtil.logDebug("WeChat", "Get WeChat User Info");
                // Re-decode the body as UTF-8
                try {
                    // ISO-8859-1 maps every byte 0 to 255 to one character, so getBytes recovers
                    // the exact bytes if the body was decoded that way. For example, "é" sent as
                    // UTF-8 bytes C3 A9 reads as "Ã©" and round-trips back to "é".
                    jsonResult = new String(jsonResult.getBytes("ISO-8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(requestCode, resultCode, jsonResult);
                }
            }
        });
    }
    // Wechat

    private String buildBasicAuth(String username, String password) {
        // The user and password are joined with a colon and encoded with NO_WRAP, so no line break
        // ends up inside the header value. Example: "A1" and "t" give "A1:t" and then "Basic
        // QTE6dA==".
        String credentials = String.format("%s:%s", username, password);
        String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        return auth;
    }

    // Sends with a 30 s timeout and up to two retries
    private void request(String url, HashMap<String, String> params, final int requestType, int methodType, final ResultCallback callback) {

        // Set Headers
        HashMap<String, String> apiHeaders = new HashMap<>();
        // Accept is always sent. Authorization is added only when logged in, using the VIP number
        // as the user and the access token as the password.
        apiHeaders.put("Accept", "application/json");
        if (AppPreferences.isLoggedIn(context)) {
            apiHeaders.put("Authorization", buildBasicAuth(AppPreferences.getVIPNumber(context), AppPreferences.getAccessToken(context)));
        }

        // Only header and parameter names are logged, never their values, so tokens and passwords
        // stay out of the debug log.
        for (String key : apiHeaders.keySet()) {
            LogUtil.logDebug("APImodule", "API headers : " + key.toString());
        }

        // Set Params
        if (params != null) {
            for (String key : params.keySet()) {
                String apiKey = String.valueOf(key);
                LogUtil.logDebug("APImodule", "API params : " + apiKey);
            }
        }

        // Query strings may carry tokens or secrets, so only the part before '?' is logged
        int queryStart = url == null ? -1 : url.indexOf('?');
        LogUtil.logDebug("APImodule", "API url : " + (queryStart < 0 ? url : url.substring(0, queryStart)));

        // The method type, headers and parameters are handed to JsonHeaderRequest, which builds
        // the actual HTTP request. Both listeners run on the callback thread the queue delivers
        // to.
        JsonHeaderRequest req = new JsonHeaderRequest(context, apiHeaders, params, methodType, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Pretty-printing exists only for the log. A body that is not JSON logs a
                    // stack trace, but the callback below still receives result 1 and the raw
                    // text.
                    LogUtil.logDebug("APImodule", "API result : " + new JSONObject(s).toString(5));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every 2xx response is reported as result type 1. Callers parse the body
                // themselves, and their own parse failures decide whether that is downgraded.
                callback.onResult(requestType, 1, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                LogUtil.logDebug("APImodule 2 Times", "API Error");
                handleError(error, requestType, callback);
            }
        });

        // DefaultRetryPolicy adds timeout times multiplier on each retry. With 30000 ms, 2 retries
        // and multiplier 1, attempts wait 30, 60 and 120 seconds, so about 210 seconds can pass
        // before handleError runs.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 2, 1f));
        addToQueue(req);
    }

    // Sends without a timeout and without retries
    private void requestOnce(String url, HashMap<String, String> params, final int requestType, int methodType, final ResultCallback callback) {

        // Set Headers
        HashMap<String, String> apiHeaders = new HashMap<>();
        apiHeaders.put("Accept", "application/json");
        if (AppPreferences.isLoggedIn(context)) {
            apiHeaders.put("Authorization", buildBasicAuth(AppPreferences.getVIPNumber(context), AppPreferences.getAccessToken(context)));
        }

        for (String key : apiHeaders.keySet()) {
            LogUtil.logDebug("APImodule", "API headers : " + key.toString());
        }

        // Set Params
        if (params != null) {
            for (String key : params.keySet()) {
                String apiKey = String.valueOf(key);
                LogUtil.logDebug("APImodule", "API params : " + apiKey);
            }
        }

        // Query strings may carry tokens or secrets, so only the part before '?' is logged
        int queryStart = url == null ? -1 : url.indexOf('?');
        LogUtil.logDebug("APImodule", "API url : " + (queryStart < 0 ? url : url.substring(0, queryStart)));

        JsonHeaderRequest req = new JsonHeaderRequest(context, apiHeaders, params, methodType, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    LogUtil.logDebug("APImodule", "API result : " + new JSONObject(s).toString(5));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in request(), a 2xx body is reported as result 1 even when it is not valid
                // JSON.
                callback.onResult(requestType, 1, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                handleError(error, requestType, callback);
            }
        });

        // No retries: each call is sent once, and any failure goes straight to handleError without
        // a second send.
        req.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
        addToQueue(req);
    }

    private void handleError(VolleyError error, int requestType, ResultCallback callback) {
        // Called before the status is examined. Besides classifying the error, parseErrorCode
        // shows the server's localized message as a toast whenever the body carries one, so a
        // toast can appear in every branch below.
        int resultType = parseErrorCode(error);
        String response = "";

        if (error.networkResponse != null) {
            // The error body is decoded with the platform default charset. It is kept only for the
            // branches that pass it on: the 426 case and the fallback branch.
            response = new String(error.networkResponse.data);
        }

        // Only types 2 and 3 from parseErrorCode reach the status switch. Types 8, 10 and 13 skip
        // it and go to the fallback branch with their body, as does any error without an HTTP
        // response, such as a timeout.
        if (error.networkResponse != null && resultType < 5) {
            int networkCode = error.networkResponse.statusCode;
            switch (networkCode) {
                case 400:
                    // HTTP 400 becomes result 5 with an empty body.
                    callback.onResult(requestType, 5, "");
                    break;
                case 401:
                    // For the forgot-password type 21, a 401 is reported as 8 instead of 3. The
                    // sign-out check below still runs, but it depends on resultType from
                    // parseErrorCode rather than on this reported code.
                    if (requestType == 21) {
                        callback.onResult(requestType, 8, "");
                    } else {
                        callback.onResult(requestType, 3, "");
                    }

                    // Expired session: clear the user and go back to the login screen
                    if (resultType == 3 && AppPreferences.isLoggedIn(context)) {
                        // The sign-out happens only when the body said fail_auth, which made
                        // resultType 3, and the user is logged in. A 401 with any other message
                        // only reports 3 and keeps the session. The caller's callback has already
                        // run at this point.
                        DatabaseHelper.getInstance(context).clearUserData();
                        Intent intent = new Intent(context, LoginRegisterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("FRAGMENTTYPE", 1);
                        intent.putExtra("From_Login", true);
                        // The stored context is cast to Activity for the launch and finish, so
                        // this branch relies on the singleton having been created with an Activity
                        // context.
                        CommonUtils.startActivityWithoutAnim(intent, (Activity) context);
                        ((Activity) context).finish();
                    }
                    break;
                case 426:
                    // HTTP 426 is reported as success, result 1, with the error body, so callers
                    // parse it as if it were a normal response.
                    callback.onResult(requestType, 1, response);
                    break;
                case 429:
                    // HTTP 429 maps to result 4 with an empty body.
                    callback.onResult(requestType, 4, "");
                    break;
                case 404:
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject resultDictionary = jsonObject.getJSONObject("result");
                        String msg = resultDictionary.getString("message");
                        String action = resultDictionary.getString("action");

                        // A 404 whose result.action is social_registration becomes 12. Any other
                        // action, or a body missing message or action, becomes 2. A 404 with
                        // action contact_cs never gets here because parseErrorCode already
                        // returned 8.
                        if (action.equals("social_registration")) {
                            callback.onResult(requestType, 12, "");
                        } else {
                            callback.onResult(requestType, 2, "");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(requestType, 2, "");
                    }
                    break;
                default:
                    // Any other status with resultType 2 or 3, for example 500, is reported as 2
                    // with an empty body.
                    callback.onResult(requestType, 2, "");
                    break;
            }
        } else {
            // Outside the switch, the result from parseErrorCode and the raw body are forwarded
            // only when a network is available. Otherwise the caller always gets 2 with an empty
            // body, after ErrorToastThrottle is asked to show the network error text.
            if (CommonUtils.isNetworkAvailable(context)) {
                callback.onResult(requestType, resultType, response);
            } else {
                ErrorToastThrottle.getInstance(context).showThrottled(999, context.getString(R.string.network_error), 5000L);
                callback.onResult(requestType, 2, "");
            }
        }
    }

    // Shows the server's localized message and maps the error body to a result type
    public int parseErrorCode(VolleyError error) {
        // Starts at 2 and stays there unless the body parses completely. A missing message_content
        // or a missing language key ends the parse before any classification runs.
        int type = 2;
        try {
            // When there is no network response, as with a timeout or no connection, this line
            // throws a NullPointerException, which the last catch handles, leaving type 2.
            String json = new String(error.networkResponse.data);
            JSONObject jsonObject = new JSONObject(json);
            LogUtil.logDebug("APImodule", new JSONObject(json).toString(10));
            JSONObject resultDictionary = jsonObject.getJSONObject("result");
            String msg = resultDictionary.getString("message");
            String action = resultDictionary.getString("action");
            JSONObject jsonObjectDictionary = resultDictionary.getJSONObject("message_content");
            String message = jsonObjectDictionary.getString(ColumnNames.getLanguageSuffix(context));
            // The toast is shown before classification. So any body complete enough to be
            // classified has already had its message displayed, whichever branch of handleError
            // then runs.
            CommonUtils.showToast(context, message);

            // result.action is checked first and wins. A body with action contact_cs is 8 even
            // when its message is fail_auth.
            if (action.equals("contact_cs")) {
                type = 8;
            } else if (msg.equals("fail_auth")) {
                type = 3;
            }  else if (msg.equals("incorrect_info:token") || msg.equals("incorrect_info:mobile_token") || msg.equals("incorrect_info:vip_token")) {
                // Any of the three incorrect-token messages maps to 10. Other incorrect_info
                // values leave the default of 2.
                type = 10;
            } else if (msg.equals("incorrect_info:social_expire")) {
                type = 13;
            }
        } catch (JSONException e) {
            LogUtil.logDebug("API Error", "Api Error : " + new String(error.networkResponse.data));
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Reads result.message_content, picks the entry keyed by the current language suffix and shows
     * it as a toast. Any missing level throws JSONException to the caller, and each caller in this
     * class catches it and decides whether that changes the outcome.
     */
    public void handleResultMessage(JSONObject jsonObject) throws JSONException {
        JSONObject resultDictionary = jsonObject.getJSONObject("result");
        JSONObject jsonObjectDictionary = resultDictionary.getJSONObject("message_content");
        String message = jsonObjectDictionary.getString(ColumnNames.getLanguageSuffix(context));
        CommonUtils.showToast(context, message);
    }

    private <T> void addToQueue(Request<T> request) {
        // Goes through getRequestQueue rather than the field, so the queue is created on first use
        // if needed.
        getRequestQueue().add(request);
    }
}
