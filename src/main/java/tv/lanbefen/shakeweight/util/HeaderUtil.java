/*
 * Resource lookups for the user profile: the avatar by saved id, the body picture and title text
 * by sex, and a caption converting calories to fat.
 */
package tv.lanbefen.shakeweight.util;

import tv.lanbefen.shakeweight.R;

/**
 * 用户头像、形体图和称号，以及卡路里的说明文字
 */
public class HeaderUtil {
	/**
	 * 可选头像，下标即保存的头像ID（headId）
	 */
	public static final int[] HEADER_ICONS = { R.drawable.userheader0, R.drawable.userheader1,
			R.drawable.userheader2, R.drawable.userheader3, R.drawable.userheader4,
			R.drawable.userheader5 };

	/**
	 * 头像ID对应的头像
	 */
	public static int getUserHeaderIcon(int index) {
		// The index must be 0 to 5, since the array has six entries; any other value throws
		// ArrayIndexOutOfBoundsException.
		return HEADER_ICONS[index];
	}

	/**
	 * 形体图，male为true时是男
	 */
	public static int getUserBodyIcon(boolean male) {
		return male ? R.drawable.userbody_male : R.drawable.userbody_female;
	}

	/**
	 * 称号文字的资源ID
	 */
	public static int getUserDesStr(boolean male) {
		return male ? R.string.userdes_male : R.string.userdes_female;
	}

	/**
	 * 卡路里折合脂肪的说明，每克脂肪约7.7千卡，如 77 为 "相当于燃烧10.0克脂肪"
	 */
	public static String getUserCalorie(int calorie) {
		return String.format("相当于燃烧%.1f克脂肪", calorie / 7.7f);
	}
}
