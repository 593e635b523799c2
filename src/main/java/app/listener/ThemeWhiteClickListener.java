package app.listener;

import android.graphics.Color;
import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.MainActivity;

import e.c.b;

import util.ui.StatusBarUtils;

/**
 * Switches to the poster page on a white background, so the status bar uses the light style to
 * keep its icons readable.
 */
public class ThemeWhiteClickListener extends b {

    public final MainActivity activity;

    public ThemeWhiteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        StatusBarUtils.setStatusBarLight(activity);
        activity.bgLayout.setBackgroundColor(Color.WHITE);
        MainActivity.switchFragment(activity, activity.posterFragment);
    }

}
