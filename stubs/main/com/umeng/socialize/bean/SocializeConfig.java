// Stands in for the Umeng social SDK's config; no platform app or sign-in screen here, so nothing to register.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void supportWXCirclePlatform(Context context, String appId, String contentUrl) {
	}

	/** No sign-in screen is ever started, so no request code has a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
