/*
 * Null-tolerant checks for empty strings and mail-shaped strings.
 */
package tv.lanbefen.utils.common;

import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * At least one dot must follow the @, so a domain with no dot fails.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * 是否为邮箱地址，如 name@example.com
	 */
	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
