package app.listener;

import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import e.c.b;

public class ToastModeOneClickListener extends b {

    public final ToastContentActivity activity;

    public ToastModeOneClickListener(ToastContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        // Date type 1 selects the first picker mode; the picker is refreshed so it redraws in that
        // mode.
        activity.dateType = 1;
        activity.timePicker.refresh();
    }

}
