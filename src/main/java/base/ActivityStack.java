/*
 * Eager singleton around a plain list of activities; add allows duplicates, and remove drops the
 * first equal entry or does nothing if it is absent.
 */
package base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live BaseActivity, added on create and removed on destroy.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
