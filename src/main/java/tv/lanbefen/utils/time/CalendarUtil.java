/*
 * Builds date strings from the device clock in the default time zone, creating a new
 * SimpleDateFormat on each call. All the month-offset methods go through monthOf. It moves to day
 * 1 of the current month, adds the offset, and then jumps to that month's last day if asked. Each
 * Next method returns exactly what its Previous counterpart returns for the same offset, so the
 * sign of the offset alone sets the direction.
 */
package tv.lanbefen.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具：查询用的日期串（yyyy-MM-dd / yyyy-MM）与图表的日期标签（MM-dd）
 */
public class CalendarUtil {

	/**
	 * 今天（格式: yyyy-MM-dd），与保存的uploadDate相同
	 */
	public static String getCurrentDay() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 本月（格式: yyyy-MM）
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM").format(new Date());
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 本月（1~12）
	 */
	public static int getMonth() {
		// Calendar.MONTH counts from 0, hence the + 1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * time所在月的第一天（格式: MM-dd）
	 */
	public static String getFirstDayOfMonth(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Only the day field changes; the time of day taken from time stays as it was.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("MM-dd").format(c.getTime());
	}

	/**
	 * 本月最后一天（格式: MM-dd）
	 */
	public static String getDefaultDay() {
		// An offset of 0 selects the current month.
		return getPreviousMonthEnd(0);
	}

	/**
	 * 本月最后一天是几号，如 "30"
	 */
	public static String getLastDayOfMonth() {
		return getPreviousMonthEndDay(0);
	}

	/**
	 * sj1与sj2（格式: yyyy-M-d）相差的天数，sj1 - sj2
	 */
	public static int getTwoDay(String sj1, String sj2) {
		// Single M and d still parse two-digit fields, so zero-padded strings are accepted as
		// well.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		// 按UTC计算，夏令时不影响天数
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long diff = sdf.parse(sj1).getTime() - sdf.parse(sj2).getTime();
			// Whole UTC days divide exactly: sj1 two days after sj2 gives 172800000 / 86400000 =
			// 2. An earlier sj1 gives a negative count.
			return (int) (diff / (24 * 60 * 60 * 1000L));
		} catch (ParseException e) {
			// An unparsable string returns 0, the same result as two equal days.
			return 0;
		}
	}

	// 以下方法的参数为相对本月的月数偏移（负数向前），日历左右箭头传入累计的偏移

	/**
	 * 偏移后月份的第一天（格式: MM-dd）
	 */
	public static String getPreviousMonthFirst(int offset) {
		return new SimpleDateFormat("MM-dd").format(monthOf(offset, false).getTime());
	}

	public static String getNextMonthFirst(int offset) {
		return getPreviousMonthFirst(offset);
	}

	/**
	 * 偏移后月份的最后一天（格式: MM-dd）
	 */
	public static String getPreviousMonthEnd(int offset) {
		return new SimpleDateFormat("MM-dd").format(monthOf(offset, true).getTime());
	}

	public static String getNextMonthEnd(int offset) {
		return getPreviousMonthEnd(offset);
	}

	/**
	 * 偏移后月份最后一天是几号（格式: dd）
	 */
	public static String getPreviousMonthEndDay(int offset) {
		return new SimpleDateFormat("dd").format(monthOf(offset, true).getTime());
	}

	public static String getNextMonthEndDay(int offset) {
		return getPreviousMonthEndDay(offset);
	}

	/**
	 * 偏移后的月份（格式: yyyy-MM）
	 */
	public static String getPreviousMonth(int offset) {
		return new SimpleDateFormat("yyyy-MM").format(monthOf(offset, false).getTime());
	}

	private static Calendar monthOf(int offset, boolean lastDay) {
		Calendar c = Calendar.getInstance();
		// Moving to day 1 before adding months stops a 31st from rolling over into the month after
		// a shorter target month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, offset);
		if (lastDay) {
			// getActualMaximum gives the target month's own length of 28 to 31 days.
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		return c;
	}
}
