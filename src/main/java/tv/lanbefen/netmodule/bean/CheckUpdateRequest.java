package tv.lanbefen.netmodule.bean;

/**
 * Update-check request body made of a channel key and the app version code.
 */
public class CheckUpdateRequest {
	public String channel;
	public int versionCode;
}
