/*
 * Each getter asks PackageManager for the running app's own PackageInfo on every call and returns
 * one field from it.
 */
package tv.lanbefen.utils.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单中的版本号和版本名
 */
public class AppUtil {

	public static int getAppVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static String getAppVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The package name comes from the running context, so it names an installed package;
			// any failure is rethrown unchecked so callers need no try.
			throw new RuntimeException(e);
		}
	}
}
