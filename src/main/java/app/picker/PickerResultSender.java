/*
 * Hands a non-empty list of PhotoItem results to the newest Activity tracked by
 * ActivityStackManager. The list goes under the "pickerResult" extra with result code 1433, then
 * that Activity is finished and the tracked stack is cleared; with no live Activity or no items,
 * nothing happens.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import app.picker.manager.ActivityStackManager;
import app.picker.model.PhotoItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PickerResultSender {


    public static boolean active;
    public static int tintColor = Color.RED;


    /**
     * 将选择结果交给栈顶的Activity并关闭它
     */
    public static void returnResult(ArrayList<PhotoItem> photoItems) {

        List<WeakReference<Activity>> activityStack = ActivityStackManager.activityStack;
        Activity activity;
        if (activityStack != null && activityStack.size() > 0) {
            // The last entry counts as the top; a cleared WeakReference gives null, which skips
            // delivery just as an empty stack does.
            WeakReference<Activity> reference = activityStack.get(activityStack.size() - 1);
            if (reference != null) {
                activity = reference.get();
            } else {
                activity = null;
            }
        } else {
            activity = null;
        }

        if (activity != null && photoItems != null && photoItems.size() != 0) {
            Intent intent = new Intent();
            intent.putExtra("pickerResult", photoItems);
            activity.setResult(1433, intent);
            activity.finish();
            ActivityStackManager.clearAll();
        }
    }

}
