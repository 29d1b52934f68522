/*
 * Converts between shake counts and kilocalories with integer arithmetic, with both directions
 * using one body factor of height times weight.
 */
package tv.lanbefen.shakeweight.util;

/**
 * 摇动次数与卡路里的换算。每次摇动消耗 体重(kg) × 身高(cm) / 680000 千卡，
 * 如170cm、50kg时每次0.0125千卡，8000次为100千卡。
 * 身高或体重未设置（0）时按资料页的默认值170cm、50kg计算。
 */
public class SportDataUtil {
	private static final int DEFAULT_HEIGHT = 170;
	private static final int DEFAULT_WEIGHT = 50;
	private static final long FACTOR = 680000;

	/**
	 * counts次摇动消耗的卡路里（千卡，向下取整）
	 */
	public static int getCalorieValue(int height, int weight, int counts) {
		return (int) ((long) counts * body(height, weight) / FACTOR);
	}

	/**
	 * 消耗calorie千卡需要的摇动次数（向上取整），getCalorieValue的反算
	 */
	public static int getCountValue(int height, int weight, int calorie) {
		long body = body(height, weight);
		// Adding body - 1 before dividing rounds up: with the default body of 8500, 100 kcal gives
		// (68000000 + 8499) / 8500 = 8000.
		return (int) ((calorie * FACTOR + body - 1) / body);
	}

	private static long body(int height, int weight) {
		return (long) (height == 0 ? DEFAULT_HEIGHT : height) * (weight == 0 ? DEFAULT_WEIGHT : weight);
	}
}
