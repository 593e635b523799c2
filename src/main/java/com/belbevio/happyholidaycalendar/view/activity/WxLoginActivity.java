/*
 * Drives WeChat sign-in and the exchange with the app's own backend. An event of type 107 carrying
 * WeChat tokens starts a chain of web requests through WxLoginHandler: a token check, a refresh
 * when the check fails, then a profile fetch. The profile fetch posts an event of type 109 with
 * the openid, nickname and avatar. The 109 event builds a signed wxLogin call to the backend, and
 * a "login" result in log stores the returned api token and user data and leaves the screen. The
 * tokens and the handler are static so the static handler class and the activity can share them.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import base.BaseActivity;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.bean.LoginCallbackData;
import logging.Logger;
import com.belbevio.happyholidaycalendar.mvp.presenter.BasePresentImpl;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import app.net.ApiClient;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;
import com.belbevio.happyholidaycalendar.util.wx.WxHttpRequest;
import com.belbevio.happyholidaycalendar.wx.WxUserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.common.helper.utils.AppUtils;
import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import subscriber.EventSinkE;

/**
 * @Description:微信登录
 */
public class WxLoginActivity extends BaseActivity implements Logger {

    @BindView(R.id.tv_wx_login_serviceProtocol)
    public TextView serviceProtocolTv;
    @BindView(R.id.tv_wx_login_privacyProtocol)
    public TextView privacyProtocolTv;
    @BindView(R.id.cb_wx_login_privacyCb)
    public CheckBox privacyCb;
    @BindView(R.id.view_wx_login_wxLoginBtn)
    public TextView loginBtnTv;

    //微信授权信息
    public static String accessToken;
    /**
     * Together with accessToken and refreshToken, written by the 107 event and again by a token
     * refresh, and read when the check, refresh and profile URLs are built.
     */
    public static String openId;
    public static String refreshToken;
    //微信共享句柄
    public static WxLoginHandler wxHandler;
    //微信API对象
    public IWXAPI wxApi;

    //判断当前是失效重新登录还是首次登录
    public boolean isReLogin = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    public void beforeSetContentView() {
        //实例化微信openApi对象
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        //微信结果监听器
        wxHandler = new WxLoginHandler(this);

        //判断当前是否为重新登录
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no sendIsReLogin key (getInt gives 0), isReLogin stays false and a
        // successful login opens MainActivity. Only the value 1 marks a re-login, which just
        // finishes this screen.
        if (null != bundle) {
            int logType = bundle.getInt("sendIsReLogin");
            isReLogin = logType == 1;
        }
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);

        // Both links open PrivacyProtocolActivity, told apart by sendProtocolType: 1 for the
        // service terms, 0 for the privacy policy. Below API 23 a tap does nothing.
        serviceProtocolTv.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bundle bundle = new Bundle();
                bundle.putInt("sendProtocolType", 1);
                launchActivityWithExtras(PrivacyProtocolActivity.class, bundle);
            }
        });
        privacyProtocolTv.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Bundle bundle = new Bundle();
                bundle.putInt("sendProtocolType", 0);
                launchActivityWithExtras(PrivacyProtocolActivity.class, bundle);
            }
        });
    }

    /**
     * 方法作用：自动检测字符串的字符集
     */
    public static String detectCharset(String str) {
        // Tries each name in this order and returns the first one for which encoding str and
        // decoding the bytes gives back an equal string. Pure ASCII such as "abc" already
        // round-trips in GB2312, so that name is returned. Text that fits none of the listed sets
        // gives an empty string. A null str throws inside the try, so it also ends with an empty
        // string.
        String[] encode = new String[]{
                "GB2312",
                "ISO-8859-1",
                "UTF-8",
                "GBK",
                "Big5",
                "UTF-16LE",
                "Shift_JIS",
                "EUC-JP"};
        for (int i = 0; i < encode.length; i++) {
            try {
                if (str.equals(new String(str.getBytes(encode[i]), encode[i]))) {
                    return encode[i];
                }
            } catch (Exception ex) {
            }
        }
        return "";
    }

    /**
     * Handles replies from WxHttpRequest, keyed by msg.what: 2 for the token check, 3 for the
     * refresh and 4 for the profile. Other codes, such as the 5 used for the avatar download,
     * match no case and are ignored. Each reply body is read from the "result" string in the
     * message data.
     */
    public static class WxLoginHandler extends Handler {

        /**
         * The activity argument is not stored; the handler works only through WxLoginActivity's
         * static fields.
         */
        public WxLoginHandler(WxLoginActivity activity) {
        }

        @Override
        public void handleMessage(Message msg) {
            int requestType = msg.what;
            Bundle data = msg.getData();
            switch (requestType) {
                case 3:
                    //刷新token结果
                    try {
                        JSONObject jsonObject = new JSONObject(data.getString("result"));
                        //这里面包含了拉取用户信息所需的所有参数
                        openId = jsonObject.getString("openid");
                        accessToken = jsonObject.getString("access_token");
                        refreshToken = jsonObject.getString("refresh_token");
                        // getString throws JSONException when "scope" is missing, so such a reply
                        // is only logged and the chain stops before the profile request.
                        jsonObject.getString("scope");

                        //刷新后的token有效，跳转到下一步拉取用户信息
                        WxHttpRequest.send(wxHandler,
                                String.format("https://api.weixin.qq.com/sns/userinfo" +
                                                "?access_token=%s&openid=%s",
                                        accessToken, openId),
                                4);

                    } catch (JSONException e) {
                        Log.e(getLogTag(), e.getMessage());
                    }
                    break;
                case 4:
                    //获取用户信息(profile)结果
                    try {
                        JSONObject jsonObject = new JSONObject(data.getString("result"));
                        final String avatarUrl = jsonObject.getString("headimgurl");
                        //下载用户头像
                        WxHttpRequest.WxHttpThread head = new WxHttpRequest.WxHttpThread(wxHandler, avatarUrl, 5);
                        head.start();

                        // detectCharset returns a name in which the nickname round-trips, so the
                        // re-decoding below gives text equal to the nickname.
                        String encode = WxLoginActivity.detectCharset(
                                jsonObject.getString("nickname"));
                        final String nickName = new String(jsonObject.getString("nickname").
                                getBytes(encode), encode);

                        //封装微信用户信息
                        WxUserInfo userInfo = new WxUserInfo();
                        userInfo.openId = openId;
                        userInfo.nickname = nickName;
                        userInfo.avatar = avatarUrl;
                        //发送消息给WxLoginActivity，读取微信用户信息
                        EventMessage message = new EventMessage();
                        message.type = 109;
                        message.data = userInfo;
                        EventBusHelper.getInstance().post(message);
                    } catch (Exception e) {
                        Log.e(getLogTag(), e.getMessage());
                        AppUtils.showToast("微信授权失败，请重试！", Toast.LENGTH_SHORT);
                    }
                    break;
                case 2:
                    //Token有效性检查结果
                    try {
                        JSONObject jsonObject = new JSONObject(data.getString("result"));
                        // getInt throws when errcode is absent. The JSONException is then only
                        // logged, and no further request is sent.
                        int errcode = jsonObject.getInt("errcode");
                        if (0 == errcode) {
                            //Token 有效，直接拉取用户信息：使用WebAPI请求数据
                            WxHttpRequest.send(wxHandler,
                                    String.format("https://api.weixin.qq.com/sns/userinfo" +
                                                    "?access_token=%s&openid=%s",
                                            accessToken, openId),
                                    4);
                        } else {
                            //Token 失效，直接发起刷新token请求：使用WebAPI请求数据
                            WxHttpRequest.send(wxHandler,
                                    String.format("https://api.weixin.qq.com/sns/oauth2/" +
                                                    "refresh_token?appid=%s" +
                                                    "&grant_type=refresh_token" +
                                                    "&refresh_token=%s",
                                            "WX_REFRESH_APP_ID_PLACEHOLDER", refreshToken),
                                    3);
                        }
                    } catch (JSONException e) {
                        Log.e(getLogTag(), e.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * Receives results reported through the Logger interface and first hides the progress dialog
     * that the login button showed. Only the "login" type, compared ignoring case, is handled
     * further; other types only hide the dialog.
     */
    @Override
    public void log(int retCode, String logType, Object retObj) {
        toggleProgressDialog(false);
        if (CommonUtils.isSameIgnoreCase("login", logType)) {
            // On code 200, retObj is cast to LoginCallbackData. On any other code it is cast to
            // BaseCallbackData for the message shown in the toast, and a different object type
            // would throw ClassCastException.
            if (retCode == 200) {
                //登录成功，存储到本地
                LoginCallbackData.DataBean dataBean =
                        ((LoginCallbackData) retObj).getData();
                //保存token到本地和内存
                PreferenceHelper.putString(WxLoginActivity.this,
                        "saveToken", dataBean.getApi_token());
                // The token is kept both in preferences under "saveToken" and in
                // CommonUtils.cachedToken. This is the same pair that WelcomeActivity restores on
                // the next launch for a logged-in user.
                CommonUtils.cachedToken = dataBean.getApi_token();
                //缓存用户基本信息
                PreferenceHelper.putObject(WxLoginActivity.this,
                        dataBean, "saveLoginDataHandler");
                //登录成功需要更新界面的操作
                EventBusHelper.getInstance().post(
                        new EventMessage(112));
                //首次登录时进入首页
                if (!isReLogin) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                // First login and re-login both finish this screen; a re-login only finishes,
                // leaving the screen below it in the stack.
                finish();
            } else {
                AppUtils.showToast(((BaseCallbackData) retObj).getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void info(String s) {
        // Used for plain messages: the progress dialog is hidden and the text is shown as a short
        // toast.
        toggleProgressDialog(false);
        AppUtils.showToast(s, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean isEnabled() {
        // Reports false once the activity is finishing.
        return !isFinishing();
    }

    /**
     * Static so the static WxLoginHandler can log under the same tag.
     */
    public static String getLogTag() {
        return "WxLoginActivity";
    }

    /**
     * EventBus delivers on the main thread, so the progress dialog and views can be touched
     * directly. Every event hides the dialog first. Type 107 carries WeChat tokens, 109 the
     * fetched profile and 108 an authorization failure; other types do nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerWXOpenId(EventMessage event) {
        toggleProgressDialog(false);
        if (event.type == 107) {
            WxUserInfo userInfo = (WxUserInfo) event.data;

            AppUtils.logInfo("handlerWXOpenId() openid = " + userInfo.openId);

            //获取token、refreshToken、openId等相关传递信息
            accessToken = userInfo.accessToken;
            openId = userInfo.openId;
            refreshToken = userInfo.refreshToken;

            //检查Token是否有效，使用WebAPI的GET发送请求：GET json
            if (!TextUtils.isEmpty(accessToken) && null != userInfo.openId) {
                WxHttpRequest.send(wxHandler,
                        String.format("https://api.weixin.qq.com/sns/auth?" +
                                        "access_token=%s&openid=%s",
                                accessToken, openId),
                        2);
            } else {
                AppUtils.showToast("获取Token失败，请重试！", Toast.LENGTH_SHORT);
            }
        } else if (event.type == 109) {
            //微信登录成功接收到微信用户个人信息，开始跟我们自己的后台交互
            WxUserInfo wxUserInfo = (WxUserInfo) event.data;
            BasePresentImpl basePresent = (BasePresentImpl) presenter;
            String wxOpenId = wxUserInfo.openId;
            String avatar = wxUserInfo.avatar;
            String nickname = wxUserInfo.nickname;
            String token = basePresent.getAuthHeader();
            // Milliseconds since the epoch, as a string, both signed and sent with the request.
            String timestamp = String.valueOf(System.currentTimeMillis());
            //参与签名的参数
            String[] keys = {"openid", "avatar", "nickname", "timestamp"};
            ArrayList<String> values = new ArrayList<>();
            CommonUtils.addIfNotNull(values, wxOpenId);
            CommonUtils.addIfNotNull(values, avatar);
            CommonUtils.addIfNotNull(values, nickname);
            CommonUtils.addIfNotNull(values, timestamp);
            String sign = basePresent.signParams(basePresent.getParams4Sign(keys, values));
            // The request runs on an IO thread and its result is delivered on the main thread to
            // the presenter's callback. AutoDispose ties the subscription to the presenter.
            ApiClient.getInstance().getService()
                    .wxLogin(token, sign, wxOpenId, avatar, nickname, timestamp)
                    .doOnSubscribe(EventSinkE.instance)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(basePresent))
                    .subscribe(basePresent.callback);
        } else if (event.type == 108) {
            AppUtils.showToast("微信授权失败，请重试！", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter receives this activity; the 109 branch casts it back to BasePresentImpl.
        return new BasePresentImpl(this);
    }
}
