/*
 * Logs info strings and exception messages under one fixed tag, and ignores null input.
 */
package tv.lanbefen.utils;

import android.util.Log;

@SuppressWarnings("unused")
public class LogUtil
{
	private static final boolean ISSHOW = true;
	private static final String TAG = "lanbefen_test";

	public static void log(String content)
	{
		if (content != null)
		{
			android.util.Log.i(TAG, content);
		}
	}
	
	public static void error(Exception e) {
		if (e != null) {
			e.printStackTrace();
		}
		// The stack trace is printed even when the message is null. Only a non-null message is
		// also sent to the error log.
		if (e!=null&&e.getMessage()!=null) {
			Log.e(TAG, e.getMessage()+"");
		}
		
	}
}
