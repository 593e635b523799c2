/*
 * Robolectric tests of the WeChat login path, running the real WeChat SDK against a faked WeChat
 * app. WeChatHost installs a package that passes the SDK's signature check, reads back the request
 * the SDK starts, and delivers a response to WXEntryActivity as WeChat would. A test installs the
 * host, builds WxLoginActivity, sends the auth request through sendAuth, answers with a code the
 * fake servers issued, and then checks the saved token, the backend and the next screen. sent()
 * and startedClass() both pop from the one started-activity queue of the application, so each call
 * consumes an intent and the call order decides what a later call sees.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.PrivacyProtocolActivity;
import com.belbevio.happyholidaycalendar.view.activity.WxLoginActivity;
import com.belbevio.happyholidaycalendar.wx.WxUserInfo;
import com.belbevio.happyholidaycalendar.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class WxLoginTest extends TestSupport {

    /** Plays the WeChat app's part for the real WeChat SDK (com.tencent.mm.opensdk 6.8.0). */
    static final class WeChatHost {
        /** Installs com.tencent.mm with the signature the SDK compares against. */
        static void install() throws Exception {
            // The SDK compares the installed package's signature with this static value, so the
            // test reads it rather than copying it; setAccessible lets the read succeed even if
            // the field is not public, and get(null) works because the field is static.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            PackageInfo info = new PackageInfo();
            info.packageName = "com.tencent.mm";
            info.signatures = new Signature[]{new Signature((String) signature.get(null))};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = "com.tencent.mm";
            // Until this package is installed the SDK sends nothing, which is why each test calls
            // install() before it taps the login button.
            shadowOf(context().getPackageManager()).installPackage(info);
        }

        /** The request the SDK sent to WeChat last (the extras of the activity it started), or null. */
        static Bundle sent() {
            // Popping the intent means that a second call returns the next started activity, or
            // null once the queue is empty.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                return null;
            }
            // Any other activity started before the WeChat request fails here, rather than being
            // taken for the request.
            assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
            return intent.getExtras();
        }

        /** Delivers WeChat's answer to the app's WXEntryActivity as the SDK does (extras, token, checksum). */
        static WXEntryActivity answer(BaseResp resp) throws Exception {
            Bundle extras = new Bundle();
            // The response's fields go into the extras in the SDK's own format, so WXEntryActivity
            // parses them as it would parse a real answer.
            resp.toBundle(extras);
            String content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
            Intent intent = new Intent(context(), WXEntryActivity.class).putExtras(extras)
                    .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                    .putExtra(ConstantsAPI.CONTENT, content)
                    .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                    .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                    .putExtra(ConstantsAPI.CHECK_SUM,
                            com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
            // setup() runs the entry activity's lifecycle, which hands the response to the app;
            // the activity is returned so a test can check whether it finished.
            return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        }
    }

    /** WeChat lets the access token lapse the moment the app receives it (event 107), before the app checks it. */
    public static class TokenLapse {
        String token;

        /**
         * With priority 1 this subscriber runs ahead of subscribers at the default priority 0 in
         * the same thread mode, so the token is already expired when the app gets the event.
         */
        @Subscribe(priority = 1)
        public void on(EventMessage message) throws Exception {
            if (message.type == 107) {
                // The token is kept so the last test can show that the app's access token was
                // replaced; if event 107 never arrives, token stays null and that check throws
                // instead.
                token = ((WxUserInfo) message.data).accessToken;
                servers().weChat.expireAccessToken(token);
            }
        }
    }

    /** Checks the privacy box, taps the WeChat button and checks the SendAuth.Req the SDK sent. */
    private static void sendAuth(WxLoginActivity login) {
        // The box is checked first, since with it unchecked the tap only shows a toast and sends
        // nothing.
        login.privacyCb.setChecked(true);
        login.loginBtnTv.performClick();
        // Idling the main looper runs the work the click posted, so the progress dialog and the
        // SDK's outgoing intent exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.progressDialog.isShowing());
        Bundle sent = WeChatHost.sent();
        assertTrue("nothing was sent to WeChat", sent != null);
        // The request is rebuilt from the extras the SDK sent, proving it asked for
        // snsapi_userinfo and not a narrower scope.
        assertEquals("snsapi_userinfo", new SendAuth.Req(sent).scope);
    }

    private static SendAuth.Resp granted(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "none";
        return resp;
    }

    private static String startedClass() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null here means nothing further was started; like sent() this consumes the intent it
        // returns.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void wholeLoginSendsAuthExchangesTheCodeLogsInAndOpensMain() throws Exception {
        WeChatHost.install();
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        // sendAuth has already popped the WeChat request, so startedClass below sees the screen
        // opened after login.
        sendAuth(login);

        // a nickname whose UTF-8 bytes, read one per char, would pass for GB2312 text
        WeChatHost.answer(granted(servers().weChat.issueCode("openid-wx", "谨")));
        waitUntil(login::isFinishing, "the login screen to close");
        assertFalse(login.progressDialog.isShowing());
        assertEquals(MainActivity.class.getName(), startedClass());
        // The token must be saved in the preferences, accepted by the backend and mirrored in
        // CommonUtils.cachedToken, so that the stored value and the in-memory value agree.
        String token = PreferenceHelper.getString(context(), "saveToken");
        assertTrue(token, servers().backend.isTokenValid(token));
        assertEquals(token, CommonUtils.cachedToken);
        assertEquals("谨", CommonUtils.getLoginData(context()).getUser_info().getNickname());
        // The avatar reaches the backend only if the app fetched the WeChat profile and passed it
        // on during login.
        assertEquals(servers().weChat.avatarUrl("openid-wx"), servers().backend.getUser("openid-wx").avatar);
    }

    @Test
    public void uncheckedBoxOnlyWarnsAndTheLinksOpenTheAgreements() throws Exception {
        WeChatHost.install();
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.loginBtnTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.Login_Msg_PrivacyTip4), lastToast());
        // The queue holds nothing from this screen yet, so null shows the SDK was never called.
        assertNull(WeChatHost.sent());
        // The dialog may never have been created when the box is unchecked, so null counts as not
        // showing.
        assertTrue(login.progressDialog == null || !login.progressDialog.isShowing());

        login.serviceProtocolTv.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyProtocolActivity.class.getName(), service.getComponent().getClassName());
        // sendProtocolType 1 opens the service agreement and 0 the privacy policy, as in the
        // welcome dialog.
        assertEquals(1, service.getIntExtra("sendProtocolType", -1));
        // the screen refuses a second start of the same screen within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        login.privacyProtocolTv.performClick();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyProtocolActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("sendProtocolType", -1));
    }

    @Test
    public void refusedAuthWarnsAndStaysOnLogin() throws Exception {
        WeChatHost.install();
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        sendAuth(login);

        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        refused.state = "none";
        WXEntryActivity entry = WeChatHost.answer(refused);
        waitUntil(() -> "微信授权失败，请重试！".equals(lastToast()), "the refusal toast");
        // WXEntryActivity finishes even on refusal, while the login screen stays open for a retry.
        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(login.progressDialog.isShowing());
        assertNull(startedClass());
        // An empty string, not null, is what the preferences report when no token was saved.
        assertEquals("", PreferenceHelper.getString(context(), "saveToken"));
    }

    @Test
    public void reLoginFromMainWithExpiredWeChatTokenRefreshesAndClosesWithoutSecondMain() throws Exception {
        signIn("openid-again", "又来了");
        // the backend never issued this token, so it answers the profile's "my" with 401
        PreferenceHelper.putString(context(), "saveToken", "never-issued");
        // Both the saved preference and the in-memory copy are overwritten, so neither holds a
        // token the backend accepts.
        CommonUtils.cachedToken = "never-issued";
        seedHolidays();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Activities MainActivity started during setup are dropped, so the wait below reacts only
        // to what the profile tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.selfBtnRb.performClick();
        // peek does not consume the intent, leaving it for startNext to build the login screen
        // from.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, "the login screen");
        // After the 401 the app has cleared the saved token before sending the user to log in
        // again.
        assertEquals("", PreferenceHelper.getString(context(), "saveToken"));
        WeChatHost.install();
        WxLoginActivity login = startNext(WxLoginActivity.class);
        // Opened from MainActivity, the login screen is in re-login mode, which is the case this
        // test is about.
        assertTrue(login.isReLogin);
        sendAuth(login);
        TokenLapse lapse = new TokenLapse();
        // Registered after the request but before the answer, so it sees the event 107 produced by
        // this answer.
        EventBusHelper.register(lapse);
        WeChatHost.answer(granted(servers().weChat.issueCode("openid-again", "又来了")));
        waitUntil(login::isFinishing, "the login screen to close");
        String token = PreferenceHelper.getString(context(), "saveToken");
        assertTrue(token, servers().backend.isTokenValid(token));
        // In re-login mode the screen only closes and goes back to the MainActivity beneath it, so
        // nothing further is started.
        assertNull("a second main screen", startedClass());
        // If the app kept using the lapsed access token, the static field would still equal what
        // TokenLapse recorded.
        assertFalse("the expired token was not refreshed", lapse.token.equals(WxLoginActivity.accessToken));
    }
}
