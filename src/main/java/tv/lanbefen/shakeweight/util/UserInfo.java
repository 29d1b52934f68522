/*
 * Stores and reads the signed-in user's profile and last-session figures as SharedPreferences
 * entries. Each getter and setter pair goes through AppSharedPreferenceUtils under one key
 * constant. A setter commits at once, so a later getter returns the new value. Numbers read 0 and
 * text reads "" until first set, and those values persist across app restarts. SportDataUtil reads
 * height and weight as 0 when unset and falls back to its defaults.
 */
package tv.lanbefen.shakeweight.util;

import android.content.Context;

import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

/**
 * 当前登录用户的信息，保存在SharedPreferences中；未设置的文本为""，数字为0，用户ID为0表示未登录
 */
public class UserInfo {
	/**
	 * A stored 0 reads back the same as a key that was never written, so writing 0 leaves the user
	 * looking signed out.
	 */
	private static final String USER_ID = "online_user_id";
	private static final String CHARACTER_ID = "online_character_id";
	private static final String NICK = "online_user_nick";
	/**
	 * The signed-in account's mail is kept under its own key, apart from FIND_MAIL, so a mail
	 * typed for password recovery never replaces it.
	 */
	private static final String MAIL = "online_user_mail";
	private static final String AVATAR = "online_user_avatar";
	// 性别：true为男
	private static final String GENDER = "online_user_gender";
	private static final String BIRTHDAY = "online_user_birthday";
	private static final String AGE = "online_user_age";
	private static final String HEIGHT = "online_user_height";
	private static final String WEIGHT = "online_user_weight";
	private static final String LEVEL = "online_user_level";
	private static final String LEVEL_DETAIL = "online_user_level_detail";
	private static final String LAST_JUMP_CALORIES = "online_user_last_jump_calories";
	private static final String LAST_JUMP_COUNTS = "online_user_last_jump_counts";
	private static final String LAST_JUMP_TIME = "online_user_last_jump_time";
	private static final String DECLARATION = "user_declaration";
	private static final String JOIN_DATE = "user_join_date";
	// 找回密码时输入的邮箱
	private static final String FIND_MAIL = "user_mail";
	private static final String THIRD_UID = "third_uid";
	private static final String THIRD_TOKEN = "third_token";

	/**
	 * Returns 0 when no user id has been stored.
	 */
	public static int getOnLineUserId(Context context) {
		return AppSharedPreferenceUtils.getInt(context, USER_ID);
	}

	public static void setOnLineUserId(Context context, int userId) {
		AppSharedPreferenceUtils.putInt(context, USER_ID, userId);
	}

	public static int getOnLineCharacterId(Context context) {
		return AppSharedPreferenceUtils.getInt(context, CHARACTER_ID);
	}

	public static void setOnLineCharacterId(Context context, int characterId) {
		AppSharedPreferenceUtils.putInt(context, CHARACTER_ID, characterId);
	}

	public static String getOnLineUserNick(Context context) {
		return AppSharedPreferenceUtils.getString(context, NICK);
	}

	public static void setOnLineUserNick(Context context, String nick) {
		AppSharedPreferenceUtils.putString(context, NICK, nick);
	}

	public static String getOnLineUserMail(Context context) {
		return AppSharedPreferenceUtils.getString(context, MAIL);
	}

	public static void setOnLineUserMail(Context context, String mail) {
		AppSharedPreferenceUtils.putString(context, MAIL, mail);
	}

	public static int getOnLineUserAvatar(Context context) {
		return AppSharedPreferenceUtils.getInt(context, AVATAR);
	}

	public static void setOnLineUserAvatar(Context context, int avatar) {
		AppSharedPreferenceUtils.putInt(context, AVATAR, avatar);
	}

	/**
	 * Returns false, the same as a stored "not male", when no gender has been saved, so an unset
	 * gender can't be told apart from one set to false.
	 */
	public static boolean getOnLineUserGender(Context context) {
		return AppSharedPreferenceUtils.getBoolean(context, GENDER, false);
	}

	public static void setOnLineUserGender(Context context, boolean male) {
		AppSharedPreferenceUtils.putBoolean(context, GENDER, male);
	}

	/**
	 * 登录时保存性别，与setOnLineUserGender同一个值
	 */
	public static void setUserGender(Context context, boolean male) {
		setOnLineUserGender(context, male);
	}

	/**
	 * 生日（格式: yyyy-MM-dd）
	 */
	public static String getOnLineUserBirthday(Context context) {
		// Returns "" when unset; the string is stored exactly as given, so only the callers keep
		// it in the yyyy-MM-dd form.
		return AppSharedPreferenceUtils.getString(context, BIRTHDAY);
	}

	public static void setOnLineUserBirthday(Context context, String birthday) {
		AppSharedPreferenceUtils.putString(context, BIRTHDAY, birthday);
	}

	/**
	 * The age is stored apart from the birthday, and nothing here derives one from the other.
	 */
	public static void setOnLineUserAge(Context context, int age) {
		AppSharedPreferenceUtils.putInt(context, AGE, age);
	}

	/**
	 * 身高（cm）
	 */
	public static int getOnLineUserHeight(Context context) {
		// Returns 0 when unset; SportDataUtil replaces a 0 height with 170 cm, so an unset height
		// still yields a calorie figure.
		return AppSharedPreferenceUtils.getInt(context, HEIGHT);
	}

	public static void setOnLineUserHeight(Context context, int height) {
		AppSharedPreferenceUtils.putInt(context, HEIGHT, height);
	}

	/**
	 * 体重（kg）
	 */
	public static int getOnLineUserWeight(Context context) {
		// Returns 0 when unset; SportDataUtil replaces a 0 weight with 50 kg.
		return AppSharedPreferenceUtils.getInt(context, WEIGHT);
	}

	public static void setOnLineUserWeight(Context context, int weight) {
		AppSharedPreferenceUtils.putInt(context, WEIGHT, weight);
	}

	public static int getOnLineUserLevel(Context context) {
		return AppSharedPreferenceUtils.getInt(context, LEVEL);
	}

	public static void setOnLineUserLevel(Context context, int level) {
		AppSharedPreferenceUtils.putInt(context, LEVEL, level);
	}

	public static void setOnLineUserLevelDetail(Context context, int detail) {
		AppSharedPreferenceUtils.putInt(context, LEVEL_DETAIL, detail);
	}

	/**
	 * The three last-jump values each read 0 until a session has been saved.
	 */
	public static int getOnLineUserLastJumpCalories(Context context) {
		return AppSharedPreferenceUtils.getInt(context, LAST_JUMP_CALORIES);
	}

	public static void setOnLineUserLastJumpCalories(Context context, int calories) {
		AppSharedPreferenceUtils.putInt(context, LAST_JUMP_CALORIES, calories);
	}

	public static int getOnLineUserLastJumpCounts(Context context) {
		return AppSharedPreferenceUtils.getInt(context, LAST_JUMP_COUNTS);
	}

	public static void setOnLineUserLastJumpCounts(Context context, int counts) {
		AppSharedPreferenceUtils.putInt(context, LAST_JUMP_COUNTS, counts);
	}

	public static int getOnLineUserLastJumpTime(Context context) {
		return AppSharedPreferenceUtils.getInt(context, LAST_JUMP_TIME);
	}

	public static void setOnLineUserLastJumpTime(Context context, int time) {
		AppSharedPreferenceUtils.putInt(context, LAST_JUMP_TIME, time);
	}

	public static void setUserDeclaration(Context context, String declaration) {
		AppSharedPreferenceUtils.putString(context, DECLARATION, declaration);
	}

	public static void setUserJoinDate(Context context, String joinDate) {
		AppSharedPreferenceUtils.putString(context, JOIN_DATE, joinDate);
	}

	/**
	 * Reads the FIND_MAIL key, not MAIL, so it returns the recovery mail, or "" if none was typed.
	 */
	public static String getUserMail(Context context) {
		return AppSharedPreferenceUtils.getString(context, FIND_MAIL);
	}

	public static void setUserMail(Context context, String mail) {
		AppSharedPreferenceUtils.putString(context, FIND_MAIL, mail);
	}

	/**
	 * Returns "" when no third-party uid has been stored.
	 */
	public static String getThridUID(Context context) {
		return AppSharedPreferenceUtils.getString(context, THIRD_UID);
	}

	public static void setThirdUID(Context context, String uid) {
		AppSharedPreferenceUtils.putString(context, THIRD_UID, uid);
	}

	public static void setThirdToken(Context context, String token) {
		AppSharedPreferenceUtils.putString(context, THIRD_TOKEN, token);
	}
}
