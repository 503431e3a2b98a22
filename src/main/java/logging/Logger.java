/*
 * Writes all log output and error reports to the Android log under one tag.
 */
package logging;

import android.util.Log;

import java.util.Arrays;

public final class Logger {
    static final String TAG = "Bookmarks";
    public static final Tree tree = new Tree();

    /** Reports an unexpected error. */
    public static void report(Throwable error) {
        Log.e(TAG, "Unexpected error", error);
    }

    public static final class Tree {
        public void info(String message, Object... args) {
            // The message is a String.format pattern filled with args.
            Log.i(TAG, String.format(message, args));
        }

        public void debug(String message, Object... args) {
            Log.d(TAG, String.format(message, args));
        }

        public void warn(Object... args) {
            // The arguments are joined by Arrays.toString: warn("a", 1) logs "[a, 1]".
            Log.w(TAG, Arrays.toString(args));
        }
    }
}
