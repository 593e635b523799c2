/*
 * Tracks picker activities through weak references so the list does not keep them alive; clearAll
 * finishes the live ones and empties the list.
 */
package app.picker.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's own activity stack; the last entry is the top.
 */
public class ActivityStackManager {
    public static List<WeakReference<Activity>> activityStack = new ArrayList<>();

    /** 关闭并清空栈内所有Activity */
    public static void clearAll() {
        for (WeakReference<Activity> reference : activityStack) {
            Activity activity = reference.get();
            // References already cleared by the collector and activities already finishing are
            // skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
