/*
 * On click, sets the main screen background to the main_theme_color_1790FF color, applies
 * StatusBarUtils.setStatusBarDark and shows homeFragment through MainActivity.switchFragment; its
 * debouncing base class drops repeat taps until it re-enables itself.
 */
package app.listener;

import android.view.View;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.common.helper.utils.AppUtils;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;

public class ThemeBlueClickListener extends DebouncingOnClickListener {

    public final MainActivity activity;

    public ThemeBlueClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        StatusBarUtils.setStatusBarDark(activity);
        activity.bgLayout.setBackgroundColor(AppUtils.getColor(R.color.main_theme_color_1790FF));
        MainActivity.switchFragment(activity, activity.homeFragment);
    }

}
