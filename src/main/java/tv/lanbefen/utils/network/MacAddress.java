/*
 * Reads a hardware address from the kernel's sysfs network files, preferring the wired eth0
 * interface and falling back to wlan0. The private helper reads one file's first line. The public
 * method chooses between the two results.
 */
package tv.lanbefen.utils.network;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import tv.lanbefen.utils.LOG;

public class MacAddress {
	
	private static final String TAG = MacAddress.class.getSimpleName();
	private static final boolean DBG = true;	
	
	/**
	 * Returns the trimmed first line, or null if the file is missing, unreadable, empty or fails
	 * to read. Each failure is logged through LOG.
	 */
	private static String getMacAddress(boolean ETH) {
		String macSerial = null;
		String filePath = ETH ? "/sys/class/net/eth0/address" : "/sys/class/net/wlan0/address";
		File file = new File(filePath);
		if (file.exists()) {
			if (file.canRead()) {
				String str;
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
					str = br.readLine();
					br.close();
				} catch (FileNotFoundException e) {
					LOG.e(DBG, TAG, "FileNotFoundException : " + e);
					e.printStackTrace();
					return macSerial;
				} catch (IOException e) {
					LOG.e(DBG, TAG, "IOException : " + e);
					e.printStackTrace();
					return macSerial;
				}
				if (str != null) {
					macSerial = str.trim();// 去空格
				}
			} else {
				LOG.e(DBG, TAG, "FILE CANT NOT READ");
			}
		} else {
			// Reached when the address file does not exist.
			LOG.e(DBG, TAG, "FILE IS EXISTS");
		}

		return macSerial;
	}
	
	
	public static String getMacAddress() {
		// Both files are read on every call, even when eth0 already yields a value.
		String macSerial = getMacAddress(true);
		String macSerial2 = getMacAddress(false);
		// A null or empty eth0 result selects the wlan0 result, which may itself be null.
		if (TextUtils.isEmpty(macSerial)) {
			return macSerial2;
		}
		return macSerial;
	} 
}
