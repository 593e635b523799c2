/*
 * Gives the time picker ToastContentActivity as its PickerHost; adding no methods, it compiles
 * only if that interface declares none abstract.
 */
package app.listener;

import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import app.ui.timepicker.TimePickerActions;

public class ToastContentCallback implements TimePickerActions.PickerHost {

    public final ToastContentActivity activity;

    public ToastContentCallback(ToastContentActivity activity) {
        this.activity = activity;
    }

}
