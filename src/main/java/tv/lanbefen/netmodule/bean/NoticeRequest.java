package tv.lanbefen.netmodule.bean;

/**
 * Notice query body carrying only a channel key.
 */
public class NoticeRequest {
	public String channel;
}
