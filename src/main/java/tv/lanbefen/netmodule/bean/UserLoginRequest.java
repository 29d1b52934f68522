package tv.lanbefen.netmodule.bean;

/**
 * Login request body made of an email and a password.
 */
public class UserLoginRequest {
	public String email;
	public String password;
}
