/*
 * Robolectric tests of what WelcomeActivity does on launch, checked through the Room holiday
 * table, the shared preferences, the fragment manager and the activities it starts. On a first run
 * the test waits for the agreement dialog and for the seeding flag, reads the rows off the main
 * thread through holidayNames, follows the privacy link and then taps agree. The later-run test
 * prepares seeded holidays and a signed-in user first, so the welcome screen should go straight to
 * MainActivity and leave the table as it was. Each started-activity check consumes one intent from
 * the activity's queue, so the asserts must follow the order in which the screen starts them.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.PrivacyProtocolActivity;
import com.belbevio.happyholidaycalendar.view.activity.WelcomeActivity;
import com.belbevio.happyholidaycalendar.view.activity.WxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends TestSupport {

    /**
     * Each row joins name, start date, end date and day count, so comparing two lists catches a
     * change to any of these fields, not only to the names.
     */
    private static List<String> holidayNames() throws Exception {
        // The DAO refuses the main thread, as on a device.
        Callable<List<String>> names = () -> {
            List<String> result = new ArrayList<>();
            for (Holiday holiday : AppDatabaseHolder.getInstance().database.holidayDao().getAll()) {
                result.add(holiday.name + " " + holiday.startDate + " " + holiday.endDate + " " + holiday.holidayDays);
            }
            return result;
        };
        // get() blocks until the query finishes and rethrows a DAO failure wrapped in an
        // ExecutionException, which fails the test.
        return Executors.newSingleThreadExecutor().submit(names).get();
    }

    @Test
    public void firstRunSeedsHolidaysAndAsksForAgreementThenOpensLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(() -> welcome.getSupportFragmentManager().findFragmentByTag("ProtocolDialogFragment") != null,
                "the agreement dialog");
        // Rows are read only once the isInitDbData flag is set; reading as soon as the dialog
        // appears could see a partly written table.
        waitUntil(() -> PreferenceHelper.getInstance(welcome).preferences.getBoolean("isInitDbData", false),
                "the holidays to be written");
        List<String> rows = holidayNames();
        assertEquals(7, rows.size());
        assertTrue(rows.toString(), rows.get(0).startsWith("元旦节"));

        DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("ProtocolDialogFragment");
        // Not cancelable, so back or an outside tap cannot close the dialog without an answer.
        assertFalse(dialog.isCancelable());
        Dialog window = dialog.getDialog();
        // The collected texts double as the failure message, so a miss shows what the dialog did
        // say.
        assertTrue(texts(window.getWindow().getDecorView()).toString(),
                texts(window.getWindow().getDecorView()).toString().contains("假日日历"));

        window.findViewById(R.id.tv_protocol_privacyProtocol).performClick();
        // getNextStartedActivity removes the intent from the queue, so the check after agree sees
        // the next screen rather than this privacy page; -1 as the default tells a missing
        // sendProtocolType apart from 0.
        Intent privacy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PrivacyProtocolActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("sendProtocolType", -1));

        window.findViewById(R.id.tv_protocol_agree).performClick();
        waitUntil(welcome::isFinishing, "the welcome screen to go on");
        assertTrue(PreferenceHelper.getInstance(welcome).preferences.getBoolean("isAgreeProtocol", false));
        assertEquals(WxLoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartWithSavedTokenSkipsTheDialogAndSeedingAndOpensMain() throws Exception {
        seedHolidays();
        signIn("openid-later", "后来的人");
        // The snapshot is taken before the welcome screen starts, so the equality check below
        // shows that it neither reseeded nor duplicated the seven rows.
        List<String> before = holidayNames();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(welcome::isFinishing, "the welcome screen to go on");
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag("ProtocolDialogFragment"));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, before.size());
        assertEquals(before, holidayNames());
    }
}
