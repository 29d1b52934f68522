// Stands in for the Umeng social SDK's WeChat Moments content; nothing is posted here, so it is not kept.
package com.umeng.socialize.media;

public class CircleShareContent {
	public void setShareContent(String content) {
	}

	public void setShareImage(UMImage image) {
	}
}
