/*
 * Turns millisecond timestamps into date strings, a Chinese weekday name and a 1-based month,
 * using Calendar and SimpleDateFormat with the default time zone and locale. It also formats a
 * second count as hh:mm:ss. Each call builds its own formatter or calendar, so the methods share
 * no state.
 */
package tv.lanbefen.utils.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil
{
	/**
	 * 获取日期（格式: MM-dd）
	 */
	public static String getDateStr(long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		return sdf.format(new Date(time));
	}
	
	/**
	 * 获取日期（格式: yyyy-MM-dd）
	 */
	public static String getDate(long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(time));
	}
	
	/**
	 * 获取日（格式: dd）
	 */
	public static String getDay(long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return sdf.format(new Date(time));
	}
	
	/**
	 * 获取前day天的日期（格式: yyyy-MM-dd）
	 * @param day 天数，day为1时返回当天
	 */
	public static String getDateBeforeStr(long time, int day)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		// Adding 1 - day makes day 1 return the given date and day 7 return six days earlier. Day
		// 0 gives the next day.
		calendar.add(Calendar.DATE, -day + 1);
		Date date = calendar.getTime();
		String pattern = "yyyy-MM-dd";
		SimpleDateFormat sf = new SimpleDateFormat(pattern);
		return sf.format(date);
	}
	
	/**
	 * 获取某天是星期几
	 */
	public static String getWeek(long time)
	{
		String week = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Any other value would leave the
		// empty string.
		int index = calendar.get(Calendar.DAY_OF_WEEK);
		
		switch (index)
		{
			case 1:
				week = "星期天";
				break;
			case 2:
				week = "星期一";
				break;
			case 3:
				week = "星期二";
				break;
			case 4:
				week = "星期三";
				break;
			case 5:
				week = "星期四";
				break;
			case 6:
				week = "星期五";
				break;
			case 7:
				week = "星期六";
				break;
		}
		
		return week;
	}
	
	/**
	 * 获取月份(1~12)
	 */
	public static int getMonth(long time)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		// Calendar.MONTH is zero-based, so January gives 0 + 1 = 1.
		return calendar.get(Calendar.MONTH)+1;
	}
	
	/**
	 * 时间转化  参数为秒 格式：00:05:00
	 * @param s 秒数
	 */
	public static String getTimeByS(long s)
	{
		// For second and hour the cast applies to s before the arithmetic. For example, 3725
		// seconds gives 01:02:05. Hours of 100 or more print with more than two digits.
		int second = (int) s % 60;
		int minute = (int) (s / 60) % 60;
		int hour = (int) s / 60 / 60;

		StringBuffer sb = new StringBuffer();

		sb.append(String.format("%02d", hour)).append(":");
		sb.append(String.format("%02d", minute)).append(":");
		sb.append(String.format("%02d", second));

		return sb.toString();
	}
}
