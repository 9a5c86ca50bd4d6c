/*
 * The activity the WeChat SDK opens with WeChat's answer (package + ".wxapi.WXEntryActivity"). An
 * approved sign-in's auth code is exchanged for an access token and open id, the user info is
 * fetched with them, and the result is posted on EventBus as a Record (value: access token, label:
 * nickname, code: open id) for SubLoginFragment, VerificationFragment, UserRegistrationFragment and
 * LinkSocialMediaFragment. The activity shows nothing and finishes at once.
 */
package cn.com.sasa.membership.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import legato.com.sasa.membership.Model.Record;
import legato.com.sasa.membership.Util.AppConfig;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.api.ApiClient;
import legato.com.sasa.membership.api.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * Only an approved sign-in goes on; a cancelled or denied one just closes.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) resp).code);
        }
        finish();
    }

    private void getAccessToken(String code) {
        ApiClient.getInstance(this).getWeChatAccessToken(code, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, String result) {
                if (resultCode != 1) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    getUserInfo(jsonObject.getString("access_token"), jsonObject.getString("openid"));
                } catch (JSONException e) {
                    LogUtil.logInfo("WeChat", "No access token: " + result);
                }
            }
        });
    }

    private void getUserInfo(final String accessToken, final String openId) {
        ApiClient.getInstance(this).getWeChatUserInfo(accessToken, openId, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, String result) {
                if (resultCode != 1) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    EventBus.getDefault().post(new Record(accessToken, jsonObject.getString("nickname"), openId));
                } catch (JSONException e) {
                    LogUtil.logInfo("WeChat", "No user info: " + result);
                }
            }
        });
    }
}
