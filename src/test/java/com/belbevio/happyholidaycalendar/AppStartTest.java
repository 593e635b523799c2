/*
 * Starts the app under Robolectric the way the launcher would, prints the texts of the first
 * screen and of any shown dialog fragment, saves a PNG of its window, and asserts that
 * WelcomeActivity is the launcher.
 */
package com.belbevio.happyholidaycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevio.happyholidaycalendar.application.MyApplication;
import com.belbevio.happyholidaycalendar.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: boots the app as Android does (MyApplication from the manifest, then the launcher activity through its
 * launcher intent) with the stand-in servers on loopback, prints the screen and its texts, and saves
 * target/start-screen.png. Run alone with: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends TestSupport {

    @Test
    public void launcherActivityStartsFromManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Checks that Robolectric created the manifest's application class.
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is resolved from the launcher intent rather than named in the test;
        // asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create and resume and makes the window visible, so
        // views are laid out before they are read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs main-looper tasks queued during startup so their UI changes are on screen before
        // the texts are read.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        List<String> texts = texts(screen);
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A shown dialog lives in its own window, outside the activity's decor view, so its
            // texts are gathered separately.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                texts.add("[dialog " + fragment.getClass().getSimpleName() + "]");
                texts.addAll(texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView()));
            }
        }
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // At least 1 by 1, since createBitmap rejects a zero width or height.
        Bitmap picture = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, as it does when the test runs under Maven from
        // the module root.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Checked last so the printout and the PNG exist even when the launcher is not
        // WelcomeActivity.
        assertEquals(WelcomeActivity.class, activity.getClass());
    }
}
