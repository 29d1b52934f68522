/*
 * Request body pairing a user id with the email to bind.
 */
package tv.lanbefen.netmodule.bean;

public class BindEmailRequest {
	public int userId;
	public String email;
}
