package tv.lanbefen.netmodule.bean;

/**
 * 存放教练信息
 * 
 */
public class TrainerMessage {
	/**
	 * All fields are public and unchecked; the three ratings are plain ints with no enforced
	 * range.
	 */
	public int id;// 教练ID
	public String name;// 教练名称
	public int sex;// 性别
	public int year;// 年龄
	public String head;
	public int professional;// 专业能力
	public int comprehensive;// 综合评估
	public int service;// 服务态度
	public String information;// 教练信息
	public String club;// 所在俱乐部
	public String introduce;// 教练简介
	public String field;
}
