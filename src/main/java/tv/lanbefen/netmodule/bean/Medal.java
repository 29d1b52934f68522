package tv.lanbefen.netmodule.bean;

/**
 * One medal with its name, condition text, got flag and two picture URLs.
 */
public class Medal {
	public String medalName;
	public String conditionDesc;// 获得条件
	public int got;// 1 已获得
	public String gotPicUrl;
	public String normalPicUrl;
}
