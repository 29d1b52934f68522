package tv.lanbefen.netmodule.bean;

/**
 * Account creation body with email, username, password, channel and device MAC.
 */
public class UserCreateRequest {
	public String email;
	public String username;
	public String password;
	public String channel;
	public String mac;
}
