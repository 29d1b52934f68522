/*
 * Wraps one private SharedPreferences file named by NAME. Each put opens an editor and commits it
 * synchronously. Each get passes a fixed default of "" or 0, except getBoolean, where the caller
 * chooses the default.
 */
package tv.lanbefen.utils.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences读写；未设置的文本为""，数字为0
 */
public class AppSharedPreferenceUtils {
	private static final String NAME = "lanbefen_shakeweight";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes to disk before it returns, so the calling thread waits for the write.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		// A key never written, or one written with a null value (which the editor treats as a
		// removal), reads back as "".
		return getPreferences(context).getString(key, "");
	}

	public static void putInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Unlike the other getters, this one takes its default from the caller.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}
}
