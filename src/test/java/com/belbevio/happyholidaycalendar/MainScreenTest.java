/*
 * Robolectric tests of MainActivity's bottom tabs and its back handling. openMain signs in, seeds
 * holidays, builds the activity and idles the main looper so pending work runs. tab clicks a tab
 * button and idles. It then checks bgLayout's colour, the light-status-bar flag, that exactly the
 * given fragment of the three is visible, and that currentFragment points at it. The tests cycle
 * through the tabs, check the two-second double back press on the main screen, and check back on a
 * child screen.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belbevio.happyholidaycalendar.view.activity.MainActivity;
import com.belbevio.happyholidaycalendar.view.activity.UserInfoActivity;
import com.belbevio.happyholidaycalendar.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import base.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestSupport {

    private static MainActivity openMain() throws Exception {
        signIn("openid-main", "主页的人");
        seedHolidays();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the tab and checks the shown fragment, the background colour and the status bar icons. */
    private static void tab(MainActivity main, View tab, Fragment shown, int colour, boolean lightBar) {
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The background must be a ColorDrawable; anything else fails with ClassCastException
        // rather than an assertion message.
        assertEquals(colour, ((ColorDrawable) main.bgLayout.getBackground()).getColor());
        // Masking with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR turns the flag into a boolean. The calls
        // expect it set only for the white poster tab.
        assertEquals(lightBar, (main.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        for (Fragment fragment : new Fragment[] {main.homeFragment, main.posterFragment, main.selfFragment}) {
            // The fragment's simple name is the failure message, so a mismatch says which fragment
            // was wrongly shown or hidden.
            assertEquals(fragment.getClass().getSimpleName(), fragment == shown, fragment.isVisible());
        }
        assertSame(shown, main.currentFragment);
    }

    @Test
    public void tabsSwitchPageColourAndStatusBarAndKeepEachPage() throws Exception {
        MainActivity main = openMain();
        HomeFragment home = main.homeFragment;
        assertTrue(main.homeBtnRb.isChecked());
        assertTrue(home.isVisible());
        assertEquals(0xFF1790FF, ((ColorDrawable) main.bgLayout.getBackground()).getColor());
        // Moving the month before leaving the tab gives a title a freshly built fragment would not
        // show, so the later equality proves the state was kept.
        home.nextMonthBtnIv.performClick();
        String title = home.yearMonthContentTv.getText().toString();
        View homeView = home.getView();

        tab(main, main.posterBtnRb, main.posterFragment, Color.WHITE, true);
        assertTrue(main.posterBtnRb.isChecked() && !main.homeBtnRb.isChecked());
        tab(main, main.selfBtnRb, main.selfFragment, 0xFF404040, false);
        tab(main, main.posterBtnRb, main.posterFragment, Color.WHITE, true);
        tab(main, main.homeBtnRb, home, 0xFF1790FF, false);

        // The same page comes back, with the month it was left on.
        assertSame(home, main.homeFragment);
        // The very same view object means the home page's view was not rebuilt by the switching.
        assertSame(homeView, home.getView());
        assertEquals(title, home.yearMonthContentTv.getText().toString());
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        // Each of the three fragments appears exactly once in the fragment manager, so switching
        // tabs added no copies.
        assertEquals(1, Collections.frequency(added, home));
        assertEquals(1, Collections.frequency(added, main.posterFragment));
        assertEquals(1, Collections.frequency(added, main.selfFragment));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheAppASlowSecondPressOnlyWarns() throws Exception {
        MainActivity main = openMain();
        String tip = context().getString(R.string.ExitTip);

        main.onBackPressed();
        assertEquals(tip, lastToast());
        assertFalse(main.isFinishing());

        // More than two seconds after the first press: only the tip again.
        main.lastBackPressTime -= 2100;
        main.onBackPressed();
        // Two toasts: the first tip plus this one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // Every screen on the stack is closed, not only the main one.
        UserInfoActivity other = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // This press follows the previous one at once, inside the window, so no third toast
        // appears and both screens finish.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void backOnAnotherScreenReturnsToTheMainScreen() throws Exception {
        MainActivity main = openMain();
        main.selfBtnRb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.selfFragment.userHeaderIv.performClick();
        // startNext yields the UserInfoActivity that the avatar click asked to open.
        UserInfoActivity info = startNext(UserInfoActivity.class);

        info.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isFinishing());
        assertFalse(main.isFinishing());
        // No toast at all, so this back press did not go through the exit-tip path.
        assertEquals(0, ShadowToast.shownToastCount());
        // The main screen stays in ActivityStack's list after the child closes.
        assertTrue(ActivityStack.getInstance().activities.contains(main));
    }
}
