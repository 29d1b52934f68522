package tv.lanbefen.netmodule.bean;

/**
 * Email login reply holding error number, user id, email and character.
 */
public class UserLoginResult {
	public int errno;
	public int userId;
	public String email;
	public Role character;
}
