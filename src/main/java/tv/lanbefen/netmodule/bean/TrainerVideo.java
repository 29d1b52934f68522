package tv.lanbefen.netmodule.bean;

/**
 * 存放教练精讲上传的课程
 * 
 */
public class TrainerVideo {
	public int id;// * 课程ID
	public int category;// * 课程类别
	public String name;// * 课程名称
	public String introduce;// * 课程简介
	public String videoimg;// * 课程图
	public String videourl;// * 视频链接
	public int size;// * 文件大小
	public String length;// * 时长
	public String provedtime;// * 认证时间
	public int sorting;// * 排序
	public int proved;// * 认证形式
	public float price;// * 课程价格
	/**
	 * The price entered as text, kept apart from the numeric price, so the two can disagree.
	 */
	public String priceinm;// 客户输入价格（string类型）
	public int deviceid;// 设备型号
	public String totalmileage;// 总里程
	public String calorie;// 卡路里
	public String average;// 平均速度
	public String heart;
}
