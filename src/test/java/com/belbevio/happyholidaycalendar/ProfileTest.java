/*
 * Robolectric tests, with native graphics, of the profile tab and the screens it opens, run
 * against the backend, weChat and qiniu servers that servers() exposes. profileTab builds
 * MainActivity, opens the profile tab and waits for the given nickname. It then clears the
 * recorded starts so that nextStarted later reads only the starts the test's own clicks cause. The
 * tests cover loading and reloading the user, the nickname edit and its refusals, the avatar
 * upload through the Qiniu SDK with its failure paths, and logging out by two routes.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.happyholidaycalendar.application.MyApplication;
import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.view.activity.AboutActivity;
import com.belbevio.happyholidaycalendar.view.activity.EditUserInfoActivity;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.ShareActivity;
import com.belbevio.happyholidaycalendar.view.activity.SuggestionActivity;
import com.belbevio.happyholidaycalendar.view.activity.UserInfoActivity;
import com.belbevio.happyholidaycalendar.view.activity.WxLoginActivity;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;

import javax.imageio.ImageIO;

import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import server.BackendServer;
import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends TestSupport {

    private static MainActivity profileTab(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selfBtnRb.performClick();
        // The null check guards against the name view not existing yet. contentEquals compares the
        // name with whatever CharSequence the view holds.
        waitUntil(() -> main.selfFragment.userNameTv != null && name.contentEquals(main.selfFragment.userNameTv.getText()),
                "the profile to show " + name);
        // Clearing drops the MainActivity start and any earlier ones.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private static String nextStarted() {
        // If nothing was started, getNextStartedActivity returns null and getComponent throws,
        // failing the test at that point.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static int bitmapWidth(ImageView view) {
        // −1 stands for a drawable that is not a BitmapDrawable; it never equals a real width such
        // as 16 or 24.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    @Test
    public void profileTabLoadsTheBackendUserReloadsAndOpensItsScreens() throws Exception {
        servers().weChat.issueCode("openid-profile", "小红");
        String token = signIn("openid-profile", "小红");
        MainActivity main = profileTab("小红");
        // the WeChat stand-in's 16x16 avatar replaces the default picture
        waitUntil(() -> bitmapWidth(main.selfFragment.userHeaderIv) == 16, "the avatar");

        RecyclerView rows = main.selfFragment.otherItemRv;
        // Three rows, matched by index to the three screens below.
        assertEquals(3, rows.getAdapter().getItemCount());
        Class<?>[] screens = {SuggestionActivity.class, ShareActivity.class, AboutActivity.class};
        for (int i = 0; i < 3; i++) {
            // Each click must start the screen at the same index in screens.
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
        main.selfFragment.userHeaderIv.performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted());
        // The name opens the same user screen as the avatar.
        main.selfFragment.userNameTv.performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted());

        // shown again: `my` is asked again
        servers().backend.getUser("openid-profile").nickname = "小红二";
        // Going to the home tab and idling lets the profile tab be hidden before it is shown
        // again.
        main.homeBtnRb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.selfBtnRb.performClick();
        waitUntil(() -> "小红二".contentEquals(main.selfFragment.userNameTv.getText()), "the reload on showing the tab");

        // event 114 reloads; a token the backend no longer knows brings its message
        post("logout", token);
        // Event code 114 is posted on the app's event bus.
        EventBusHelper.getInstance().post(new EventMessage(114));
        waitUntil(() -> "token invalid or expired, please log in again".equals(lastToast()), "the refusal");
        // The name stays 小红二, so a refused reload leaves the shown profile as it was.
        assertEquals("小红二", main.selfFragment.userNameTv.getText().toString());
    }

    @Test
    public void nicknameEditRefusesEmptyAndUnchangedThenSavesAndRefreshesTheProfile() throws Exception {
        signIn("openid-nick", "旧名");
        MainActivity main = profileTab("旧名");
        main.selfFragment.userNameTv.performClick();
        UserInfoActivity user = startNext(UserInfoActivity.class);
        assertEquals("旧名", user.userNameTv.getText().toString());

        user.userNameTv.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(user).getNextStartedActivityForResult();
        // The edit screen is asked for with request code 204 and the current name in
        // sendEditContentKey.
        assertEquals(204, asked.requestCode);
        assertEquals("旧名", asked.intent.getStringExtra("sendEditContentKey"));
        // The edit screen is built from the exact intent the user screen asked to start.
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, asked.intent).setup().get();
        assertEquals("旧名", edit.editContentEt.getText().toString());
        // Empty input is refused with 请输入名称 and the unchanged name with 请输入新名称; 新名 is accepted.
        // The loop checks only the first two toasts.
        String[] entries = {"", "旧名", "新名"};
        String[] toasts = {"请输入名称", "请输入新名称"};
        for (int i = 0; i < 3; i++) {
            edit.editContentEt.setText(entries[i]);
            // The save control is taken to be the last child of rightLayoutRl.
            edit.rightLayoutRl.getChildAt(edit.rightLayoutRl.getChildCount() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (i < 2) {
                assertEquals(toasts[i], lastToast());
                assertFalse(edit.isFinishing());
            }
        }
        // The third attempt is not checked inside the loop; the edit screen finishing is the sign
        // that it was saved.
        waitUntil(edit::isFinishing, "the edit to be saved");
        assertEquals("昵称修改成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("新名", servers().backend.getUser("openid-nick").nickname);
        // The new name is stored at the backend and in the cached login data alike.
        assertEquals("新名", CommonUtils.getLoginData(context()).getUser_info().getNickname());

        // Handing RESULT_OK back updates the user screen only. The profile tab still shows 旧名
        // until the user screen closes.
        shadowOf(user).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("新名", user.userNameTv.getText().toString());
        assertEquals("旧名", main.selfFragment.userNameTv.getText().toString());
        user.onBackPressed();
        waitUntil(() -> "新名".contentEquals(main.selfFragment.userNameTv.getText()), "the profile reload (event 114)");
    }

    @Test
    public void avatarIsPickedUploadedToQiniuAndSavedAtTheBackend() throws Exception {
        signIn("openid-face", "有头像");
        // Camera and storage permissions are granted before the avatar is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 24×20 PNG at DCIM/face.png on external storage; pick finds it in the picker by that
        // path suffix.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/face.png");
        // mkdirs returns false when the folder already exists, hence the isDirectory fallback.
        assertTrue(picture.getParentFile().mkdirs() || picture.getParentFile().isDirectory());
        ImageIO.write(new BufferedImage(24, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The avatar before any upload, used to show that a failed upload saves nothing.
        String before = servers().backend.getUser("openid-face").avatar;

        // an unreadable picture: the screen says so and closes its progress dialog
        byte[] photo = Files.readAllBytes(picture.toPath());
        // The good bytes are kept, the file is overwritten with three bytes that are not an image,
        // and the bytes are restored after the check.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        pick(user);
        waitUntil(() -> "图片压缩失败".equals(lastToast()), "the unreadable picture message");
        assertFalse(user.progressDialog.isShowing());
        Files.write(picture.toPath(), photo);

        // an unreachable upload host: the SDK's error is shown and nothing is saved
        UploadManager uploads = MyApplication.uploadManager;
        int deadPort;
        // Port 0 asks the system for a free port. Closing the socket at once leaves that port with
        // nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // The application-wide upload manager is replaced by one whose only zone host is that port
        // over plain HTTP.
        MyApplication.uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{"127.0.0.1:" + deadPort})).useHttps(false).build());
        pick(user);
        // Any toast counts here, since the SDK supplies the text; pick reset the toasts first, so
        // a non-null one is new.
        waitUntil(() -> lastToast() != null, "the upload failure message");
        assertEquals(before, servers().backend.getUser("openid-face").avatar);

        MyApplication.uploadManager = uploads;
        pick(user);
        waitUntil(() -> "头像修改成功".equals(lastToast()), "the avatar to be saved");
        String avatar = servers().backend.getUser("openid-face").avatar;
        String key = avatar.substring(("http://" + servers().qiniu.host() + "/").length());
        assertTrue(avatar, servers().qiniu.keys().contains(key));
        // uploadTokens is read from the backend by reflection. No token it issued may appear
        // inside the stored key.
        Field issued = BackendServer.class.getDeclaredField("uploadTokens");
        issued.setAccessible(true);
        for (Object uploadToken : (Set<?>) issued.get(servers().backend)) {
            assertFalse("the upload token is in the key " + key, key.contains((String) uploadToken));
        }
        // Downloading the avatar URL must return exactly the bytes the qiniu server holds under
        // that key.
        try (java.io.InputStream download = new URL(avatar).openStream()) {
            assertArrayEquals(servers().qiniu.getObject(key), download.readAllBytes());
        }
        assertEquals(avatar, CommonUtils.getLoginData(context()).getUser_info().getAvatar());
        // Width 24 is the test picture's width, so the avatar view now shows the chosen picture.
        assertEquals(24, bitmapWidth(user.userHeaderIv));
    }

    /** Taps the avatar, and in the picker the test's picture. */
    private static void pick(UserInfoActivity user) {
        // Toasts are reset so each pick's checks see only its own messages.
        ShadowToast.reset();
        // The screen refuses a second start of the same screen within a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        user.userHeaderIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultiImagePickerActivity picker = startNext(MultiImagePickerActivity.class);
        // Every entry whose path ends in DCIM/face.png is clicked with a null view, its position
        // and the same number as id; the picker must finish afterwards.
        for (int i = 0; i < picker.listView.getCount(); i++) {
            if (((ImageItem) picker.listView.getItemAtPosition(i)).path.endsWith("DCIM/face.png")) {
                picker.listView.performItemClick(null, i, i);
            }
        }
        assertTrue(picker.isFinishing());
    }

    @Test
    public void logoutFromTheUserScreenOrTheProfileRowReturnsToLogin() throws Exception {
        // Two passes, one per logout route, each starting from a fresh sign-in.
        for (int way = 0; way < 2; way++) {
            String token = signIn("openid-bye", "再见");
            MainActivity main = profileTab("再见");
            if (way == 0) {
                main.selfFragment.userHeaderIv.performClick();
                UserInfoActivity user = startNext(UserInfoActivity.class);
                user.logoutBtnTv.performClick();
                // On this route the user screen closes before the login screen is looked for.
                waitUntil(user::isFinishing, "the user screen to close");
            } else {
                main.selfFragment.logoutLayout.performClick();
            }
            // peek leaves the intent in place for the get on the next line.
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, "the login screen");
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
            // The extra must be 1; 0 is the fallback when it is absent, so a missing extra fails
            // the test.
            assertEquals(1, login.getIntExtra("sendIsReLogin", 0));
            // The token is cleared in memory and in preferences, and the backend no longer accepts
            // it.
            assertEquals("", CommonUtils.cachedToken);
            assertEquals("", PreferenceHelper.getString(context(), "saveToken"));
            assertFalse(servers().backend.isTokenValid(token));
        }
    }

    /** A bare call to the backend with the token (as Authorization: Bearer). */
    private static void post(String api, String token) throws Exception {
        // The api name is appended to the backend's base URL, e.g. logout.
        HttpURLConnection connection = (HttpURLConnection) new URL(servers().backend.baseUrl() + api).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Bearer " + token);
        // An empty body is opened and closed at once, so the POST carries no content.
        connection.setDoOutput(true);
        connection.getOutputStream().close();
        // Reading the response completes the request; for an error status, HttpURLConnection
        // throws an IOException from getInputStream.
        read(connection.getInputStream());
    }
}
