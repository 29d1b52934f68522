package tv.lanbefen.netmodule.bean;

/**
 * Account creation reply holding an error number and the new user id.
 */
public class UserCreateResult {
	public int errno;
	public int userId;
}
