package tv.lanbefen.netmodule.bean;

/**
 * Character profile embedded in login replies; headId is an index into HeaderUtil.HEADER_ICONS.
 */
public class Role {
	public int characterId;
	public String name;
	public String characterName;
	public int headId;
	public int sex;
	public int height;
	public int weight;
	public String birthday;
	public String usersay;
	public String createtime;
}
