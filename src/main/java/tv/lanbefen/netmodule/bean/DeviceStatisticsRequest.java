package tv.lanbefen.netmodule.bean;

/**
 * Request body describing a user's device by its ids, MAC, name, TV model and IP.
 */
public class DeviceStatisticsRequest {
	public String channel;
	public int userid;
	public int characterid;
	public int deviceid;
	public String mac;
	public String name;
	public String tvmodel;
	public String ip;
}
