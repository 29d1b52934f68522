package tv.lanbefen.netmodule.bean;

/**
 * Password-recovery request body carrying a username and an email address.
 */
public class FindPwdRequest {
	public String username;
	public String emailAddr;
}
