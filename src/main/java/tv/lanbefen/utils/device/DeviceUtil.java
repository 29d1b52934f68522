/*
 * Caches the SDK level statically; sdk reads 0 until getDeviceInfo runs.
 */
package tv.lanbefen.utils.device;

import android.os.Build;

public class DeviceUtil {
	/**
	 * 系统SDK版本，getDeviceInfo后有效；低于18不支持蓝牙BLE
	 */
	public static int sdk;

	public static void getDeviceInfo() {
		sdk = Build.VERSION.SDK_INT;
	}
}
