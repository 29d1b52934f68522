/*
 * Zero-pads ints to two digits; wider numbers print in full.
 */
package tv.lanbefen.utils.number;

public class NumberUtil {

	/**
	 * 补足两位，如 5 为 "05"
	 */
	public static String getFormatNumber(int number) {
		return String.format("%02d", number);
	}
}
