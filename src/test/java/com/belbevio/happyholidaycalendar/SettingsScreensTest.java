/*
 * Tests the settings-related screens under Robolectric against the local backend that TestSupport
 * starts. The screens covered are feedback, the about screen, the version check on the about and
 * main screens, copying the service id and the bottom selection dialog. Each test builds its
 * activity, clicks views directly and uses waitUntil to run the main looper until the backend's
 * replies have been handled. It then checks toasts, started intents, activity results and
 * preferences. The version tests share one backend version setting, which setVersion changes
 * during a test and forgetVersion clears afterwards. Within a test, the ignoreVersion preference
 * carries the user's choice from one MainActivity instance to the next.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.view.activity.AboutActivity;
import com.belbevio.happyholidaycalendar.view.activity.ContactServiceActivity;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.PrivacyProtocolActivity;
import com.belbevio.happyholidaycalendar.view.activity.SuggestionActivity;
import com.belbevio.happyholidaycalendar.view.custom.BottomSelectDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends TestSupport {
    /**
     * Download link of every version set in this class; the main-screen test checks that
     * confirming opens exactly this string as the ACTION_VIEW data.
     */
    private static final String APK = "https://download.example/holiday-1.0.1.apk";

    /** The stand-ins live as long as the JVM: later tests must not be offered this class's versions. */
    @After
    public void forgetVersion() throws Exception {
        servers().backend.clearVersion();
    }

    /**
     * Finds the update dialog by its fragment tag and returns null while no such fragment is
     * attached, which the tests treat as "no dialog shown".
     */
    private static DialogFragment upgradeDialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppUpdateDialogFragment");
    }

    private static View waitForUpgradeDialog(FragmentActivity activity) {
        // Waits for the fragment and for its Dialog, because the fragment can be found before its
        // Dialog exists; reading the window earlier would throw a NullPointerException.
        waitUntil(() -> upgradeDialog(activity) != null && upgradeDialog(activity).getDialog() != null, "the upgrade dialog");
        // The dialog has a window of its own, outside the activity's views, so texts() and
        // findViewById must search this decor view.
        return upgradeDialog(activity).getDialog().getWindow().getDecorView();
    }

    /** Runs the main looper for a while (time for the version reply to arrive and be handled). */
    private static void settle() {
        // Uses waitUntil as a timed loop: the condition becomes true only after 1500 ms of real
        // time, during which the looper advances in 50 ms steps, well inside waitUntil's 10 s
        // limit.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end, "a while");
    }

    private static MainActivity openMain() {
        // Each call builds a new MainActivity whose startup makes its own version request; the
        // main-screen tests use this to see whether a version is offered again.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void feedbackRefusesEmptyShowsServerRefusalAndSendsText() throws Exception {
        // Signs in first because the check further down expects the feedback to carry this openid.
        signIn("openid-feedback", "提意见的人");
        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        screen.submitBtnTv.performClick();
        // Checked right after the click, without waiting, so the empty input is refused on the
        // screen itself before any request.
        assertEquals("请输入内容", lastToast());

        // Spaces are not refused by the screen: the toast awaited next is the server's refusal,
        // and the text stays as typed.
        screen.suggestionContentEt.setText("   ");
        screen.submitBtnTv.performClick();
        waitUntil(() -> "content is empty".equals(lastToast()), "the server's refusal");
        assertEquals("   ", screen.suggestionContentEt.getText().toString());

        screen.suggestionContentEt.setText("希望加上农历");
        screen.submitBtnTv.performClick();
        waitUntil(() -> screen.suggestionContentEt.getText().length() == 0, "the input to be cleared");
        assertEquals("您的宝贵已经已经提交成功,感谢您的反馈！", lastToast());
        // Feedback accumulates on the shared backend across tests, so only the most recent entry
        // is checked.
        List<server.BackendServer.Feedback> sent = servers().backend.getFeedback();
        assertEquals("希望加上农历", sent.get(sent.size() - 1).content);
        assertEquals("openid-feedback", sent.get(sent.size() - 1).openId);

        // The keyboard is shown first, so the assertion after the back click proves that the back
        // button hides it, not that it was never open.
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        screen.suggestionContentEt.requestFocus();
        keyboard.showSoftInput(screen.suggestionContentEt, 0);
        screen.backBtnIv.performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutShowsItsRowsMailsTheShownAddressAndOpensTheAgreements() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String shown = texts(about.getWindow().getDecorView()).toString();
        // Matching against the list's toString also finds a text inside a longer one; passing
        // shown as the message prints every visible text on failure.
        for (String text : new String[]{"关于我们", "版本1.0.0", "服务时间9:00~17:30", "service@mail.example"}) {
            assertTrue(shown, shown.contains(text));
        }

        about.emailContentLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the later startNext calls see
        // only intents started after the mail one.
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@mail.example", mail.getDataString());

        about.serviceProtocolTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // startNext takes the next started intent, checks that it targets PrivacyProtocolActivity
        // and builds it; the default of -1 distinguishes a missing extra from type 0.
        assertEquals(1, startNext(PrivacyProtocolActivity.class).getIntent().getIntExtra("sendProtocolType", -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the same screen again only after a second
        about.privacyProtocolTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, startNext(PrivacyProtocolActivity.class).getIntent().getIntExtra("sendProtocolType", -1));
    }

    @Test
    public void aboutCheckUpdateSaysUpToDateForTheSameVersionAndOffersANewerOne() throws Exception {
        // Same version as the installed one, so the check must report up to date.
        servers().backend.setVersion("1.0.0", APK, "当前版本", 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.checkUpdateLayout.performClick();
        waitUntil(() -> "已是最新版本".equals(about.checkUpdateContentTv.getText().toString()), "the up-to-date note");
        // An up-to-date reply adds no dialog fragment at all, not merely a hidden one.
        assertNull(upgradeDialog(about));

        // "1.1" is newer than the installed "1.0.0", though it has fewer parts
        servers().backend.setVersion("1.1", APK, "新版本", 0);
        // A second click on the same screen sends a new request and now gets the dialog, whose
        // text carries the version name after a "V".
        about.checkUpdateLayout.performClick();
        assertTrue(texts(waitForUpgradeDialog(about)).toString().contains("V1.1"));
    }

    @Test
    public void mainOffersNewerVersionConfirmOpensDownloadCancelIgnoresIt() throws Exception {
        // Seeds the holidays and signs in before MainActivity is opened; its version check then
        // runs on startup.
        seedHolidays();
        signIn("openid-upgrade", "升级的人");
        servers().backend.setVersion("1.0.1", APK, "修复了节日提醒", 0);

        MainActivity main = openMain();
        View dialog = waitForUpgradeDialog(main);
        String shown = texts(dialog).toString();
        assertTrue(shown, shown.contains("V1.0.1") && shown.contains("修复了节日提醒"));
        // The confirm button belongs to the dialog's window, so it is found through the decor view
        // returned above.
        dialog.findViewById(R.id.tv_upgrade_dialog_confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(APK, download.getDataString());
        // Confirming both starts the download view and dismisses the dialog.
        assertNull(upgradeDialog(main));

        // Confirming does not skip the version: the next start offers it again; cancelling skips it.
        MainActivity again = openMain();
        // With the last setVersion argument 0, cancelling only closes the dialog, as the next
        // checks show.
        waitForUpgradeDialog(again).findViewById(R.id.tv_upgrade_dialog_cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(upgradeDialog(again));
        assertFalse(again.isFinishing());
        // Cancelling stores the offered version name, here 1.0.1, under ignoreVersion.
        assertEquals("1.0.1", PreferenceHelper.getString(again, "ignoreVersion"));

        MainActivity third = openMain();
        // Nothing should appear here, so there is no condition to wait for; settle gives the reply
        // time to arrive, so a null dialog means the version was skipped rather than not yet
        // answered.
        settle();
        assertNull(upgradeDialog(third));
    }

    @Test
    public void mainForcedUpdateCancelClosesTheApp() throws Exception {
        seedHolidays();
        signIn("openid-forced", "必须升级的人");
        // Last argument 1: with it, cancelling closes the app instead of skipping the version.
        servers().backend.setVersion("1.1", APK, "重要更新", 1);

        MainActivity main = openMain();
        waitForUpgradeDialog(main).findViewById(R.id.tv_upgrade_dialog_cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Nothing was stored under ignoreVersion, so a forced version is not skipped by cancelling
        // it.
        assertEquals("", PreferenceHelper.getString(main, "ignoreVersion"));
    }

    @Test
    public void contactServiceCopiesTheServiceId() {
        ContactServiceActivity contact = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        contact.findViewById(R.id.tv_contact_service_copyBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied id is the text of the first item of the primary clip.
        assertEquals("ServiceId000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", lastToast());
    }

    @Test
    public void bottomDialogReturnsTheTappedItemAndClosesOnOutsideTap() {
        // The dialog reads its rows from the static CommonUtils.bottomDialogItems, so they must be
        // added before the activity is built; reset empties the list before each test.
        CommonUtils.bottomDialogItems.add("男");
        CommonUtils.bottomDialogItems.add("女");
        BottomSelectDialogActivity dialog = Robolectric.buildActivity(BottomSelectDialogActivity.class).setup().get();
        RecyclerView list = dialog.recyclerView;
        // RecyclerView creates its rows only when the looper runs a layout pass, hence the wait.
        waitUntil(() -> list.getChildCount() == 2, "the two items");
        assertTrue(texts(list).toString(), texts(list).contains("女"));
        // Position 1 is the second item added, 女, which the result intent must name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("女", shadowOf(dialog).getResultIntent().getStringExtra("clickItemName"));

        CommonUtils.bottomDialogItems.add("男");
        BottomSelectDialogActivity outside = Robolectric.buildActivity(BottomSelectDialogActivity.class).setup().get();
        // placeHolderView is the area outside the list; tapping it finishes the dialog with
        // RESULT_CANCELED.
        outside.placeHolderView.performClick();
        assertTrue(outside.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(outside).getResultCode());

        // the album needs the storage permission only, not the camera's
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Emptied so that the album label is the only row and getChildAt(0) is that row, whatever
        // the earlier dialogs left in the list.
        CommonUtils.bottomDialogItems.clear();
        // The row text is the app's own album string resource, not a literal.
        CommonUtils.bottomDialogItems.add(context().getString(R.string.Common_Label_Album));
        BottomSelectDialogActivity album = Robolectric.buildActivity(BottomSelectDialogActivity.class).setup().get();
        waitUntil(() -> album.recyclerView.getChildCount() == 1, "the album row");
        album.recyclerView.getChildAt(0).performClick();
        // The album choice starts its picker for a result, so it is read with
        // getNextStartedActivityForResult.
        assertEquals(Intent.ACTION_PICK, shadowOf(album).getNextStartedActivityForResult().intent.getAction());
    }
}
