package tv.lanbefen.netmodule.bean;

/**
 * Query body naming a character and the metadata ids to fetch.
 */
public class GetUserInfoRequest {
	public int characterId;
	public int[] metaDataIds;
}
