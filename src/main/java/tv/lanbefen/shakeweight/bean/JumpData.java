/*
 * One per-day summary row in the JumpData table, keyed by the id column. GetUserJumpDataTask
 * clears this table and refills it from each server reply. Its calorie, frequency and time fields
 * hold int totals already summed, and calorie is already scaled. Rows for entries outside the
 * summed device keep all three at zero.
 */
package tv.lanbefen.shakeweight.bean;

import tv.lanbefen.db.annotation.Id;
import tv.lanbefen.db.annotation.Table;

@Table(name = "JumpData")
public class JumpData {
	@Id(column = "id")
	public long id;

	// 用户ID
	public int userId;

	// 总时长
	public int totalTime;

	// 卡路里
	public int calorie;

	// 频率
	public int frequency;

	// 上传日期
	public String uploadDate;

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	public void setTotalTime(int time) {
		this.totalTime = time;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	public int getCalorie() {
		return calorie;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setUploadDate(String date) {
		this.uploadDate = date;
	}

	/**
	 * Holds the date string exactly as the server reply gave it.
	 */
	public String getUploadDate() {
		return uploadDate;
	}
}
