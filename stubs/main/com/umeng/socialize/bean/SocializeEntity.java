// Stands in for the Umeng social SDK's entity: what one service is to share.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;
	public String appWebSite;
	public String shareContent;
	public Object shareMedia;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
