package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.happyholidaycalendar.bean.LoginCallbackData;
import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.view.activity.WelcomeActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.holiday.db.AppDatabaseHolder;
import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import base.ActivityStack;
import server.BackendServer;
import server.StubServers;
import util.CommonUtils;

/**
 * Base of the tests: the stand-in servers (started before the first Application is created, so that it uploads to
 * them), a clean app state per test, a signed-in user, waiting.
 */
public abstract class TestSupport {
    /**
     * Static, so there is one copy per class loader. Each Robolectric sandbox therefore starts its
     * own servers.
     */
    private static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs before any test creates the Application, so the properties already point at these
        // servers when it reads them.
        servers();
    }

    @Before
    public void resetState() throws Exception {
        // A @Before in the base class runs before any @Before in the subclasses, so every test
        // starts from a reset state.
        reset();
    }

    /** The stand-in servers, started once per class loader; the system properties point the app at them. */
    public static synchronized StubServers servers() throws Exception {
        // Started once and reused. The system properties below are still set on every call.
        if (servers == null) {
            servers = StubServers.start();
        }
        // Each Robolectric sandbox (class loader) has servers of its own: point the app at this one's.
        System.setProperty("api.base.url", servers.backend.baseUrl());
        System.setProperty("wx.api.base.url", servers.weChat.baseUrl());
        System.setProperty("qiniu.upload.host", servers.qiniu.host());
        return servers;
    }

    /** Forgets what earlier tests left in static fields: the database, the token, the activity stack, the bus. */
    public static void reset() throws Exception {
        // Points the properties at this sandbox's servers before anything is rebuilt.
        servers();
        // The next getInstance() call opens a fresh database instead of reusing the one from an
        // earlier test.
        AppDatabaseHolder.instance = null;
        CommonUtils.cachedToken = "";
        CommonUtils.sharePicture = null;
        CommonUtils.bottomDialogItems.clear();
        ActivityStack.getInstance().activities.clear();
        // Clearing the bus and the helper's flag lets init() install a new default bus.
        // Subscribers registered by earlier tests are then no longer called.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(EventBusHelper.class, "installed", false);
        EventBusHelper.init();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs a user in at the backend the way the login screen does, and keeps the token and login data. */
    public static String signIn(String openId, String nickname) throws Exception {
        // LinkedHashMap keeps insertion order, so the form fields follow the order in which they
        // are put here.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("openid", openId);
        params.put("avatar", servers().weChat.avatarUrl(openId));
        params.put("nickname", nickname);
        // The timestamp is in milliseconds and is one of the signed fields.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Values are URL-encoded as UTF-8 so Chinese nicknames survive. A space becomes "+",
            // so "a b" is sent as "a+b".
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(servers().backend.baseUrl() + "login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The signature covers the parameter map, not the encoded form body.
        connection.setRequestProperty("signature", BackendServer.sign(params));
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream() throws when the reply has an error status, so a failed login fails the
        // test.
        LoginCallbackData reply = new Gson().fromJson(read(connection.getInputStream()), LoginCallbackData.class);
        String token = reply.getData().getApi_token();
        // Stored under the same keys the app reads at start. The cached token is set too, because
        // reset() blanked it.
        PreferenceHelper.putString(context(), "saveToken", token);
        PreferenceHelper.putObject(context(), reply.getData(), "saveLoginDataHandler");
        CommonUtils.cachedToken = token;
        return token;
    }

    /** Agrees to the service agreement and seeds the holidays through the welcome screen, as a first start does. */
    public static void seedHolidays() {
        // commit() rather than apply(), so the flag is written before the welcome screen reads it.
        PreferenceHelper.getInstance(context()).editor.putBoolean("isAgreeProtocol", true).commit();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitUntil(() -> PreferenceHelper.getInstance(context()).preferences.getBoolean("isInitDbData", false),
                "holidays seeded");
        // Destroys the welcome screen and drops the activities it started, so startNext in a test
        // sees only what that test caused.
        welcome.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for at most 10 s of real time. */
    public static void waitUntil(BooleanSupplier condition, String what) {
        // The limit is 10 s of real time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Advances the looper clock by 50 ms so delayed messages fire. The sleep gives
            // background threads, such as network or database work, real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the loop goes on until the condition holds or
                // the time runs out.
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs whatever the last step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, built and shown the way the system would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        // This consumes the intent, so each call takes the next one that was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every non-empty text shown under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read() returns -1 at the end of the stream. It never returns 0 here, because the buffer
        // is not empty.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // With a null target the field is set on the class itself, which works only for static
        // fields.
        field.set(null, value);
    }
}
