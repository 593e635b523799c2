/*
 * On click, turns the main screen background white, switches the status bar with
 * StatusBarUtils.setLightMode to suit the light background, and shows posterFragment through
 * MainActivity.switchFragment.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;

public class ThemeWhiteClickListener extends DebouncingOnClickListener {

    public final MainActivity activity;

    public ThemeWhiteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        StatusBarUtils.setLightMode(activity);
        activity.bgLayout.setBackgroundColor(Color.WHITE);
        MainActivity.switchFragment(activity, activity.posterFragment);
    }

}
