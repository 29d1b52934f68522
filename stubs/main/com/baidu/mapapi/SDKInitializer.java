// Stands in for the Baidu map SDK's start-up; this app shows no map, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
