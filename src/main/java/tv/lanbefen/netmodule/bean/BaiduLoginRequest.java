/*
 * Gson request body carrying a Baidu account id, access token, channel and MAC.
 */
package tv.lanbefen.netmodule.bean;

public class BaiduLoginRequest {
	public String baiduId;
	public String accessToken;
	public String channel;
	public String mac;
}
