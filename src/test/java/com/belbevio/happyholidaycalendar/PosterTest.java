/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, of the poster tab, a single
 * poster screen, and sharing a captured poster. saveCompany writes an 8×8 red PNG logo, a company
 * name, a blessing and a text colour into one holiday row through HolidayDao on a worker thread,
 * and blocks until the write is done. posterScreen returns an unstarted controller for
 * PosterContentActivity showing one holiday. The tests check the texts and taps of the seven pager
 * pages, the saved company drawn in its colour, and the capture handed to ShareActivity, as well
 * as the failure when the poster area was never laid out.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.PosterContentActivity;
import com.belbevio.happyholidaycalendar.view.activity.ShareActivity;
import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;
import com.belbevio.happyholidaycalendar.view.fragment.PosterFragment;
import com.belbevio.happyholidaycalendar.view.fragment.poster.PosterContentFragment3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Executors;

import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;
import app.holiday.db.HolidayDao;
import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterTest extends TestSupport {

    /** Saves the company details the way the editor's PosterSubmitClickListener does: HolidayDao.update off the main thread. */
    private static void saveCompany(String holiday, String company, String blessing, String color) throws Exception {
        // The 8-pixel width is what the poster-screen test later reads back from the logo view.
        Bitmap logo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The database work runs on a new single-thread executor, off the main thread. get()
        // blocks until the update ends and rethrows any failure wrapped in ExecutionException, so
        // a screen built afterwards reads the saved row.
        Executors.newSingleThreadExecutor().submit(() -> {
            HolidayDao dao = AppDatabaseHolder.getInstance().database.holidayDao();
            // If findHolidayByName returns null, the field writes throw and get() surfaces that as
            // a test failure.
            Holiday row = dao.findHolidayByName(holiday);
            row.companyLogo = png.toByteArray();
            row.companyName = company;
            row.blessingContent = blessing;
            row.textColor = color;
            dao.update(row);
            return null;
        }).get();
    }

    private static ActivityController<PosterContentActivity> posterScreen(String holiday) {
        // The holiday name travels in defaultParam1, the same extra the tap tests check on
        // ToastContentActivity intents.
        Intent intent = new Intent(context(), PosterContentActivity.class).putExtra("defaultParam1", holiday);
        // Only the controller is returned, so each test picks how far the lifecycle runs: setup
        // for a laid-out screen, or create, start and resume for one never made visible.
        return Robolectric.buildActivity(PosterContentActivity.class, intent);
    }

    @Test
    public void posterTabShowsTheSevenHolidaysInOrderAndATapOpensTheEditor() throws Exception {
        seedHolidays();
        signIn("openid-poster", "海报用户");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.posterBtnRb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PosterFragment poster = main.posterFragment;
        assertTrue(poster.isVisible());
        assertEquals("放假海报", poster.titleTv.getText().toString());
        assertFalse(poster.backBtnIv.getVisibility() == View.VISIBLE);
        assertTrue(poster.posterContentVp.isUserInputEnabled());
        // One page for each seeded holiday.
        assertEquals(7, poster.posterContentVp.getAdapter().getItemCount());

        String year = Calendar.getInstance().get(Calendar.YEAR) + "年";
        // The 劳动节 page builds its labels inline.
        String[][] pages = {
                {"元旦节", "元旦快乐", year, "01月01日", "共1天"},
                {"春节", "春节快乐", year, "01月20日至01月30日", "共11天"},
                {"清明节", "清明时节", year, "04月04日至04月06日", "共3天"},
                {"劳动节", "劳动节快乐", "公司于" + year + "劳动节放假安排：", "放假时间: 05月01日至05月05日", "放假天数: 5天"},
                {"端午节", "端午安康", year, "06月25日至06月27日", "共3天"},
                {"国庆节", "国庆节快乐", year, "10月01日至10月08日", "共8天"},
                {"中秋节", "中秋快乐", year, "10月01日至10月08日", "共8天"}};
        for (int i = 0; i < pages.length; i++) {
            int position = i;
            // Passing false jumps straight to the page without a smooth scroll.
            poster.posterContentVp.setCurrentItem(position, false);
            // A page's view may not exist until the pager reaches it, so the wait needs both the
            // view and all five of its texts.
            waitUntil(() -> poster.posterFragments.get(position).getView() != null
                    && texts(poster.posterFragments.get(position).getView()).size() == 5, "page " + position);
            View page = poster.posterFragments.get(position).getView();
            // The expected order is greeting, year line, the fixed 放假通知, date range, day count.
            // For 春节 that is 春节快乐, the year with 年, 放假通知, 01月20日至01月30日 and 共11天. pages[i][0] is
            // kept for the editor extra.
            assertEquals(Arrays.asList(pages[i][1], pages[i][2], "放假通知", pages[i][3], pages[i][4]), texts(page));

            page.performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own tap.
            Intent editor = shadowOf(main).getNextStartedActivity();
            assertEquals(ToastContentActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(pages[i][0], editor.getStringExtra("defaultParam1"));
            // The activity refuses a second start of the same screen within a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }

    @Test
    public void posterScreenShowsTheSavedCompanyInItsColourAndIsNotTappable() throws Exception {
        seedHolidays();
        // The colour name 金色 is expected to show as golden_FDD590 on the company and blessing
        // texts.
        saveCompany("清明节", "小熊科技", "清明安康", "金色");
        PosterContentActivity screen = posterScreen("清明节").setup().get();
        // The current fragment is cast to PosterContentFragment3, the page class this screen is
        // expected to show for 清明节.
        PosterContentFragment3 page = (PosterContentFragment3) screen.currentFragment;
        // The test waits until the company name text is non-empty before reading any view.
        waitUntil(() -> page.companyNameTv.getText().length() > 0, "the company details");

        // The window's texts in order: the title 海报, the poster's five texts, then the saved
        // blessing and company name.
        assertEquals(Arrays.asList("海报", "清明时节", Calendar.getInstance().get(Calendar.YEAR) + "年", "放假通知",
                "04月04日至04月06日", "共3天", "清明安康", "小熊科技"), texts(screen.getWindow().getDecorView()));
        int golden = ContextCompat.getColor(screen, R.color.golden_FDD590);
        assertEquals(golden, page.companyNameTv.getCurrentTextColor());
        assertEquals(golden, page.blessingContentTv.getCurrentTextColor());
        // A width of 8 shows the logo view holds the bitmap decoded from the saved PNG.
        assertEquals(8, ((BitmapDrawable) page.companyLogoIv.getDrawable()).getBitmap().getWidth());

        page.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the tab's pages, a tap on this page starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareButtonCapturesThePosterIntoShareAndAFailedCaptureSaysSo() throws Exception {
        seedHolidays();
        saveCompany("元旦节", "小熊科技", "新年快乐", "黑色");
        PosterContentActivity screen = posterScreen("元旦节").setup().get();
        // The test waits until the company name is inside contentFl, so the capture includes it.
        waitUntil(() -> texts(screen.contentFl).contains("小熊科技"), "the poster");

        screen.rightLayout.performClick();
        // The progress dialog shows as soon as the button is clicked and must be gone by the time
        // the share screen starts.
        assertTrue(screen.progressDialog.isShowing());
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, "the share screen");
        assertFalse(screen.progressDialog.isShowing());
        // The capture is handed over through the static CommonUtils.sharePicture; the very same
        // bitmap must reach ShareActivity.customBitmap.
        Bitmap picture = CommonUtils.sharePicture;
        assertNotNull(picture);
        // The bitmap's size equals contentFl's laid-out width and height.
        assertEquals(screen.contentFl.getWidth(), picture.getWidth());
        assertEquals(screen.contentFl.getHeight(), picture.getHeight());
        int background = ContextCompat.getColor(screen, R.color.res_poster_2);
        // The pixel at (2, 2), near the corner, is compared with res_poster_2 channel by channel,
        // allowing a difference under 8 for small drawing shifts. Its hex value becomes the
        // failure message.
        int corner = picture.getPixel(2, 2);
        assertTrue(Integer.toHexString(corner), Math.abs(Color.red(corner) - Color.red(background)) < 8
                && Math.abs(Color.green(corner) - Color.green(background)) < 8
                && Math.abs(Color.blue(corner) - Color.blue(background)) < 8);
        ShareActivity share = startNext(ShareActivity.class);
        assertTrue(share.getIntent().getBooleanExtra("shareCustomPic", false));
        assertSame(picture, share.customBitmap);

        // A poster area that was never laid out has no pixels to capture.
        ActivityController<PosterContentActivity> unshown = posterScreen("元旦节").create().start().resume();
        unshown.get().rightLayout.performClick();
        // The failure is reported only by toast; the dialog closes and no share screen starts.
        waitUntil(() -> "生成分享图片失败".equals(lastToast()), "the failure message");
        assertFalse(unshown.get().progressDialog.isShowing());
        assertNull(shadowOf(unshown.get()).getNextStartedActivity());
    }
}
