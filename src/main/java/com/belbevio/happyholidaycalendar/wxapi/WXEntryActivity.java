/*
 * Handles WeChat's callback intent: onCreate and onNewIntent pass it to the SDK, which calls back
 * onReq or onResp. A granted code starts the token request through WxHttpRequest, whose reply
 * comes back on the handler; that handler posts the event and closes the activity. Every path that
 * posts an event also finishes the activity.
 */
package com.belbevio.happyholidaycalendar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belbevio.happyholidaycalendar.util.wx.WxHttpRequest;
import com.belbevio.happyholidaycalendar.wx.WxUserInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;

/**
 * Receives WeChat's reply to the SendAuth request of WxLoginActivity. A granted auth code is
 * exchanged for the access token (event 107 with the WxUserInfo); a refused or cancelled auth
 * posts event 108.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    /**
     * Built with no looper argument, so it binds to the looper of the thread creating the
     * activity, the main thread; the message's what value is not checked.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //access_token换取结果
            try {
                // An error reply from WeChat has no access_token, so getString throws and the
                // catch posts 108 instead of 107.
                JSONObject jsonObject = new JSONObject(msg.getData().getString("result"));
                // Only the token fields and openid are filled here; nickname and avatar stay null.
                WxUserInfo userInfo = new WxUserInfo();
                userInfo.accessToken = jsonObject.getString("access_token");
                userInfo.openId = jsonObject.getString("openid");
                userInfo.refreshToken = jsonObject.getString("refresh_token");
                EventMessage message = new EventMessage(107);
                message.data = userInfo;
                EventBusHelper.getInstance().post(message);
            } catch (Exception e) {
                Log.e("WXEntryActivity", "access_token reply: " + e.getMessage());
                EventBusHelper.getInstance().post(new EventMessage(108));
            }
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent when the existing activity
        // instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Anything but a successful SendAuth reply, including other response types, is treated as
        // a refusal.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            //用授权码换取access_token、openid、refresh_token
            String code = ((SendAuth.Resp) resp).code;
            // The activity stays open until the handler finishes it; if the GET fails,
            // WxHttpRequest only logs it and neither event is posted.
            WxHttpRequest.send(handler,
                    String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s"
                                    + "&grant_type=authorization_code",
                            "WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER", code),
                    1);
        } else {
            //用户拒绝或取消授权
            EventBusHelper.getInstance().post(new EventMessage(108));
            finish();
        }
    }
}
