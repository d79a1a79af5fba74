/*
 * Logs at info or debug level through android.util.Log after joining the parts with no separator,
 * so ("id=", 7) logs "id=7".
 */
package com.alsavo.base.log;

import android.util.Log;

/**
 * Logs through android.util.Log, joining the message parts into one message.
 */
public class DDLog {

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            // A null part appends as the text "null".
            sb.append(msg);
        }
        return sb.toString();
    }
}
