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
        // Date type 1 sends the picked date to the start date; refresh puts the stored date back
        // on the picker and shows it.
        activity.dateType = 1;
        activity.timePicker.refresh();
    }

}
