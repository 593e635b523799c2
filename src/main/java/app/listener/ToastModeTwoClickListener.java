package app.listener;

import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import butterknife.internal.DebouncingOnClickListener;

public class ToastModeTwoClickListener extends DebouncingOnClickListener {

    public final ToastContentActivity activity;

    public ToastModeTwoClickListener(ToastContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Date type 2 sends the picked date to the end date; refresh puts the stored date back on
        // the picker and shows it.
        activity.dateType = 2;
        activity.timePicker.refresh();
    }

}
