package base;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Exits the app by finishing every activity in ActivityStack.
 */
public class AppExitHelper {

    public static void exitApp() {
        // A copy, since each activity removes itself from the stack when destroyed.
        for (Activity activity : new ArrayList<>(ActivityStack.getInstance().activities)) {
            // finish only starts teardown; entries leave the stack later, on destroy.
            activity.finish();
        }
    }
}
