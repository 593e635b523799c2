/*
 * Static handlers for a time picker whose host must be a ToastContentCallback, whose activity
 * field gives access to the ToastContentActivity. updateTime writes the picked date into the start
 * or end text view. bindButtons wires the finish and cancel views in the picker layout: finish
 * asks the picker to return its data and then dismisses it, and cancel only dismisses it.
 */
package app.ui.timepicker;

import android.view.View;
import android.widget.TextView;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import app.listener.ToastContentCallback;

import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TimePickerActions {

  public interface PickerHost {
  }

  public static volatile TimePickerActions instance;
  public static Lock lock = new ReentrantLock();

  /**
   * A dateType of 1 writes to the start view and any other value writes to the end view. The view
   * argument is not used.
   */
  public static void updateTime(PickerHost host, Date date, View view) {
    ToastContentActivity activity = ((ToastContentCallback) host).activity;
    if (activity.dateType == 1) {
      activity.startTimeContentTv.setText(activity.dateFormat.format(date));
    } else {
      activity.endTimeContentTv.setText(activity.dateFormat.format(date));
    }
  }

  public static void bindButtons(PickerHost host, View view) {

    // Both views are looked up inside the given view, so it must be the inflated picker layout
    // that contains them.
    TextView finishView = view.findViewById(R.id.tv_finish);
    TextView cancelView = view.findViewById(R.id.tv_cancel);

    finishView.setOnClickListener(v -> onFinishClick(host, v));
    cancelView.setOnClickListener(v -> onCancelClick(host, v));

  }

  // 点击完成
  public static void onFinishClick(PickerHost host, View root) {
    ToastContentActivity activity = ((ToastContentCallback) host).activity;
    activity.timePicker.returnData();
    activity.timePicker.dismiss();

  }

  public static void onCancelClick(PickerHost host, View root) {
    ((ToastContentCallback) host).activity.timePicker.dismiss();
  }


}
