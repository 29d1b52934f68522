package tv.lanbefen.netmodule.bean;

/**
 * Login reply carrying only the assigned user id.
 */
public class LoginResult {
	public int userId;
}
