package app.listener;

import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import e.c.b;

public class ToastModeTwoClickListener extends b {

    public final ToastContentActivity activity;

    public ToastModeTwoClickListener(ToastContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        // Date type 2 selects the second picker mode; refresh is required or the picker keeps the
        // old layout.
        activity.dateType = 2;
        activity.timePicker.refresh();
    }

}
