package tv.lanbefen.netmodule.bean;

/**
 * Login request body carrying a channel key and the device MAC.
 */
public class LoginRequest {
	public String channel;
	public String mac;
}
