// Stands in for the Umeng social SDK's share service: nothing is posted here, so each post is reported as done.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	/** The SDK's code for a post that went through. */
	private static final int SUCCESS = 200;

	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setAppWebSite(String url) {
	}

	public void setShareContent(String content) {
	}

	public void setShareMedia(Object media) {
	}

	public void setShareImage(UMImage image) {
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, SUCCESS, new SocializeEntity());
	}

	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		postShare(context, platform, listener);
	}
}
