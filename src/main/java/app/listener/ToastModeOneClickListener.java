package app.listener;

import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import butterknife.internal.DebouncingOnClickListener;

public class ToastModeOneClickListener extends DebouncingOnClickListener {

    public final ToastContentActivity activity;

    public ToastModeOneClickListener(ToastContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Date type 1 selects the first picker mode; the picker is refreshed so it redraws in that
        // mode.
        activity.dateType = 1;
        activity.timePicker.refresh();
    }

}
