package tv.lanbefen.netmodule.bean;

/**
 * Query body for a character's sport data starting from a begin date.
 */
public class SportsDataQueryRequest {
	public int userId;
	public int characterId;
	public String beginDate;
	public int day;// 查询天数
}
