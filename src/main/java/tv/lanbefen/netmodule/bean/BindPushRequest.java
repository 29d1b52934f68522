package tv.lanbefen.netmodule.bean;

/**
 * Request body carrying a single int push type.
 */
public class BindPushRequest {
	public int type;
}
