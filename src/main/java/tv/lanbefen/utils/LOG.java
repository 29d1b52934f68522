/*
 * Static wrappers that pass a tag and message to the matching android.util.Log method. A call logs
 * only when the caller's DBG flag is true and the fixed LEVEL threshold is at or below that
 * method's priority.
 */
package tv.lanbefen.utils;

public class LOG {

    /**
     * At 1, LEVEL is below Log.VERBOSE (2), so every method logs whenever DBG is true. Setting it
     * to Log.WARN (5) would silence v, d and i.
     */
    private static int LEVEL = 1;

    public static void v(boolean DBG, String TAG, String MSG) {

        if (DBG && LEVEL <= android.util.Log.VERBOSE) {

            android.util.Log.v(TAG, MSG);

        }

    }

    public static void d(boolean DBG, String TAG, String MSG) {

        if (DBG && LEVEL <= android.util.Log.DEBUG) {

            android.util.Log.d(TAG, MSG);

        }

    }

    public static void i(boolean DBG, String TAG, String MSG) {

        if (DBG && LEVEL <= android.util.Log.INFO) {

            android.util.Log.i(TAG, MSG);

        }

    }

    public static void w(boolean DBG, String TAG, String MSG) {

        if (DBG && LEVEL <= android.util.Log.WARN) {

            android.util.Log.w(TAG, MSG);

        }

    }

    public static void e(boolean DBG, String TAG, String MSG) {

        if (DBG && LEVEL <= android.util.Log.ERROR) {

            android.util.Log.e(TAG, MSG);

        }

    }
}
