// Stands in for the Umeng social SDK's WeChat Moments content: a text and an image.
package com.umeng.socialize.media;

public class CircleShareContent {
	public String shareContent;
	public UMImage shareImage;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}
}
