// Stands in for the Umeng social SDK's share service: nothing leaves the phone; the last post is kept
// (platform, text, whether a picture is attached) and reported as done.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	/** The SDK's code for a post that went through. */
	private static final int SUCCESS = 200;

	/** The last post, as "PLATFORM "text"" with " + picture" when one is attached; null before any. */
	public static String lastPost;

	private final SocializeConfig config = new SocializeConfig();
	private String content;
	private UMImage image;
	private Object media;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setAppWebSite(String url) {
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(Object media) {
		this.media = media;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	/** A Moments post carries the CircleShareContent handed in, other platforms the text and picture. */
	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		String text = content;
		Object picture = media instanceof UMImage ? media : image;
		if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			CircleShareContent circle = media instanceof CircleShareContent ? (CircleShareContent) media : null;
			text = circle != null ? circle.content : null;
			picture = circle != null ? circle.image : null;
		}
		lastPost = platform + " \"" + (text != null ? text : "") + "\"" + (picture != null ? " + picture" : "");
		listener.onComplete(platform, SUCCESS, new SocializeEntity());
	}

	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		postShare(context, platform, listener);
	}
}
