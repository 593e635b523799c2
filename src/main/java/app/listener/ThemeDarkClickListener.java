/*
 * On click, sets the main screen background to the black_text_404040 color, applies
 * StatusBarUtils.setStatusBarDark and shows selfFragment; it pairs with the blue and white
 * listeners, each tying one background to one fragment.
 */
package app.listener;

import android.view.View;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.common.helper.utils.AppUtils;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;

public class ThemeDarkClickListener extends DebouncingOnClickListener {

    public final MainActivity activity;

    public ThemeDarkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        StatusBarUtils.setStatusBarDark(activity);
        activity.bgLayout.setBackgroundColor(AppUtils.getColor(R.color.black_text_404040));
        MainActivity.switchFragment(activity, activity.selfFragment);
    }

}
