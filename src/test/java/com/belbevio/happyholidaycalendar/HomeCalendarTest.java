/*
 * Robolectric tests of the home fragment of MainActivity on a tall screen. openHome signs in,
 * seeds holidays, builds the activity and waits until the holiday list has seven laid-out rows
 * before handing back the fragment. The first test checks the year-month title against today's
 * date, the list rows read through texts, and the marked days that marks pulls by reflection from
 * the month view as the previous and next buttons step through months; a tap near the grid's last
 * cell moves the title on by a month. The second test checks that a row click opens
 * ToastContentActivity with that holiday's name.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;
import com.belbevio.happyholidaycalendar.view.custom.calendar.ColorfulMonthView;
import com.belbevio.happyholidaycalendar.view.fragment.HomeFragment;
import com.haibin.calendarview.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The home page: the month calendar with the holidays marked, and the holiday list. Tall screen: the whole list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class HomeCalendarTest extends TestSupport {

    private static HomeFragment openHome() throws Exception {
        signIn("openid-home", "看日历的人");
        seedHolidays();
        HomeFragment home = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        // getChildCount counts rows that have views, so seven means every row the tests read by
        // index is already bound.
        waitUntil(() -> home.holidayContentRv.getChildCount() == 7, "the holiday list");
        return home;
    }

    /** The marked days ("month-day scheme colour") of the month shown, as ColorfulMonthView is given them to draw. */
    @SuppressWarnings("unchecked")
    private static List<String> marks(View monthView) throws Exception {
        // mItems is declared two classes above the month view's runtime class, so the lookup walks
        // up twice; any other class layout makes getDeclaredField throw NoSuchFieldException.
        Field items = monthView.getClass().getSuperclass().getSuperclass().getDeclaredField("mItems");
        items.setAccessible(true);
        List<String> marks = new ArrayList<>();
        for (Calendar day : (List<Calendar>) items.get(monthView)) {
            // Days without a scheme are skipped, and so are days whose isCurrentMonth is false,
            // such as grid cells filled from the neighbouring months.
            if (day.hasScheme() && day.isCurrentMonth()) {
                // January 1 with scheme 假 and colour 0xFF1790FF gives 1-1假ff1790ff; toHexString of
                // that negative int prints all eight hex digits, alpha included.
                marks.add(day.getMonth() + "-" + day.getDay() + day.getScheme() + Integer.toHexString(day.getSchemeColor()));
            }
        }
        return marks;
    }

    @Test
    public void listsHolidaysAndMarksThemAndTitleFollowsMonthsAndPickedDay() throws Exception {
        HomeFragment home = openHome();
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1 to match the 1 to 12 month in the title.
        int month = today.get(java.util.Calendar.MONTH) + 1;
        assertEquals(year + "年" + month + "月", home.yearMonthContentTv.getText().toString());

        // Each holiday gives three texts in order: name, date with 放假, and day count. Index 3
        // therefore starts the second holiday and index 18 (6 × 3) the seventh.
        List<String> rows = texts(home.holidayContentRv);
        assertEquals("元旦节", rows.get(0));
        assertEquals("01-01放假", rows.get(1));
        assertEquals("1天", rows.get(2));
        assertEquals("春节 01-20~01-30 11天", rows.get(3) + " " + rows.get(4) + " " + rows.get(5));
        assertEquals("中秋节", rows.get(18));

        View monthView = home.calendarView.getChildAt(0);
        assertTrue(monthView instanceof ColorfulMonthView);
        // month − 1 presses always land on January of the current year, whatever today's month is.
        for (int i = 1; i < month; i++) {
            home.preMonthBtnIv.performClick();
        }
        assertEquals(year + "年1月", home.yearMonthContentTv.getText().toString());
        assertEquals("[1-1假ff1790ff, 1-25假ff1790ff]", marks(monthView).toString());
        // One more press crosses the year boundary.
        home.preMonthBtnIv.performClick();
        assertEquals((year - 1) + "年12月", home.yearMonthContentTv.getText().toString());
        // From December, four presses go to January, February, March and then April.
        for (int i = 0; i < 4; i++) {
            home.nextMonthBtnIv.performClick();
        }
        assertEquals(year + "年4月", home.yearMonthContentTv.getText().toString());
        assertEquals("[4-4假ff1790ff]", marks(monthView).toString());
        home.nextMonthBtnIv.performClick();
        assertEquals("[5-1假ff1790ff]", marks(monthView).toString());

        // A tap on the last cell of the grid picks a day of the following month.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // The point 13/14 across and 11/12 down is the centre of the last cell of a 7-column,
        // 6-row grid. Only an ACTION_UP is sent.
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                monthView.getWidth() * 13 / 14f, monthView.getHeight() * 11 / 12f, 0));
        // May was shown, so the trailing day picked belongs to June and the title follows it.
        assertEquals(year + "年6月", home.yearMonthContentTv.getText().toString());
    }

    @Test
    public void tappingAHolidayOpensTheNoticeEditorWithItsName() throws Exception {
        HomeFragment home = openHome();
        // Adapter position 1 is the second holiday, 春节, as the row texts above show.
        home.holidayContentRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ToastContentActivity editor = startNext(ToastContentActivity.class);
        // The screen must carry the name both in its defaultParam1 extra and in its holidayName
        // field.
        assertEquals("春节", editor.getIntent().getStringExtra("defaultParam1"));
        assertEquals("春节", editor.holidayName);
    }
}
