package tv.lanbefen.netmodule.bean;

/**
 * Share-success report identifying the user and the character.
 */
public class ShareSuccessRequest {
	public int userId;
	public int characterId;
}
