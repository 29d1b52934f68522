/*
 * Hex conversions and a checksum for building and reading device frames, plus formatters that turn
 * raw integer readings into display strings.
 */
package tv.lanbefen.blemodule.util;

/**
 * 设备数据的进制转换与显示
 */
public class BLEValueUtil {

    /** 16进制转10进制 */
    public static int parse16to10(String value) {
        // Throws NumberFormatException on non-hex input, and also accepts more than two digits, so
        // "1a5" gives 421.
        return Integer.parseInt(value, 16);
    }

    /** 10进制转16进制，不足两位补0 */
    public static String parse10to16L2(int value) {
        // Negative input gives eight hex digits, for example -1 gives "ffffffff", so callers mask
        // bytes with 0xff first.
        String str = Integer.toHexString(value);
        return str.length() < 2 ? "0" + str : str;
    }

    /** 校验值：各字节之和的低8位 */
    public static String getCheckValue(String data) {
        int sum = 0;
        // Sums each complete hex pair and skips an odd trailing character, so "a50102" gives
        // 165+1+2 = 168, which is "a8".
        for (int i = 0; i + 2 <= data.length(); i += 2) {
            sum += parse16to10(data.substring(i, i + 2));
        }
        return parse10to16L2(sum % 256);
    }

    /** 秒 -> 时:分:秒 */
    public static String getTimeStr(int second) {
        // Example: 3725 gives 01:02:05; hours do not wrap, so large values show more than two hour
        // digits.
        return String.format("%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
    }

    /** 米 */
    public static String getDistanceStr(int distance) {
        return String.valueOf(distance);
    }

    /** 千卡 */
    public static String getCalorieStr(int calorie) {
        return String.valueOf(calorie);
    }

    /** 次/分 */
    public static String getPulseStr(int pulse) {
        return String.valueOf(pulse);
    }

    /** 单位0.1km/h */
    public static String getSpeedStr(int speed) {
        // Example: 123 gives "12.3"; the default locale is used, so some locales print a comma
        // instead.
        return String.format("%.1f", speed / 10f);
    }

    /** 阻力档位 */
    public static String getDampStr(int damp) {
        return String.valueOf(damp);
    }
}
