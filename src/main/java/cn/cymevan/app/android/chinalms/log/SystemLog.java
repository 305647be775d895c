package cn.cymevan.app.android.chinalms.log;

import android.util.Log;

/**
 * App log, written through android.util.Log. A null message is logged as "null".
 */
public class SystemLog {

	private static final String TAG = "chinalms";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String method, String msg) {
		Log.d(tag, method + ": " + msg);
	}

	public static void error(String tag, String method, String msg) {
		Log.e(tag, method + ": " + msg);
	}
}
