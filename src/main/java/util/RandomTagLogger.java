/*
 * Writes each message to the Android log with its tag prefixed by a random digit 0–9 that differs
 * from the previous call's digit.
 */
package util;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

public class RandomTagLogger implements LogStrategy {
    public int lastPrefix;

    @Override
    public void log( int priority, String tag, String msg) {
        // 标签前加一位随机数字，且与上次不同
        final StringBuilder stringBuilder = new StringBuilder();

        // Generate the next prefix.
        int nextPrefix = (int) (Math.random() * 10);

        // Prevent duplicate of the last prefix.
        if (nextPrefix == lastPrefix) {
            // Example: a repeated 9 wraps to 0. Since lastPrefix starts at 0, the first call never
            // gets 0.
            nextPrefix = (nextPrefix + 1) % 10;
        }

        lastPrefix = nextPrefix;

        stringBuilder.append(nextPrefix);

        stringBuilder.append(tag);

        Log.println(priority, stringBuilder.toString(), msg);
    }
}
