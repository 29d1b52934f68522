package tv.lanbefen.netmodule.bean;

/**
 * Character update body that, unlike Role, adds age and userId and omits usersay and createtime.
 */
public class RoleUpdateRequest {
	public int userId;
	public int characterId;
	public String name;
	public String characterName;
	public int headId;
	public int sex;
	public int age;
	public int height;
	public int weight;
	public String birthday;
}
