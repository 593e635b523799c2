package app.listener;

import android.view.View;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;

import e.c.b;

import f.f.b.c0.a;
import util.ui.StatusBarUtils;

/**
 * Switches to the personal page on the dark grey background, with the dark status bar style like
 * the blue theme.
 */
public class ThemeDarkClickListener extends b {

    public final MainActivity activity;

    public ThemeDarkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        StatusBarUtils.setStatusBarDark(activity);
        activity.bgLayout.setBackgroundColor(a.g0(R.color.black_text_404040));
        MainActivity.switchFragment(activity, activity.selfFragment);
    }

}
