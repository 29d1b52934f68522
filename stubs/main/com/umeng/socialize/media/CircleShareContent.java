// Stands in for the Umeng social SDK's WeChat Moments content: the text and picture a Moments post carries.
package com.umeng.socialize.media;

public class CircleShareContent {
	public String content;
	public UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
