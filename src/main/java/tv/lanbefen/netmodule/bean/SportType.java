package tv.lanbefen.netmodule.bean;

/**
 * One sport type with its id, name, description and calorie target.
 */
public class SportType {
	public int id;
	public String name;
	public String description;
	public int calorieEnd;// 目标卡路里
}
