package tv.lanbefen.netmodule.bean;

/**
 * Medal query body identifying a user and one of that user's characters.
 */
public class GetMedalRequest {
	public int userId;
	public int characterId;
}
