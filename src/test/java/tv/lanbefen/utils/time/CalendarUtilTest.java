/*
 * Checks CalendarUtil's day counts and the string forms of current and offset months, comparing
 * results with each other and with the clock so the tests hold on any date.
 */
package tv.lanbefen.utils.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalendarUtilTest {

	@Test
	public void twoDayCountsTheHalfYearQueriedFromTheServer() {
		// Gives later minus earlier in days: Jan 1 to Jun 30, 2015 covers 181 calendar days, so
		// 180 apart; leap 2016 gives 181, and Jul 1 to Dec 31 gives 183.
		assertEquals(180, CalendarUtil.getTwoDay("2015-6-30", "2015-1-1"));
		assertEquals(181, CalendarUtil.getTwoDay("2016-6-30", "2016-1-1"));
		assertEquals(183, CalendarUtil.getTwoDay("2015-12-31", "2015-7-1"));
	}

	@Test
	public void currentDatesHaveTheStoredForms() {
		String month = String.format("%d-%02d", CalendarUtil.getYear(), CalendarUtil.getMonth());
		// Year and zero-padded month; getCurrentDay adds a two-digit day.
		assertEquals(month, CalendarUtil.getCurrentDate());
		assertTrue(CalendarUtil.getCurrentDay().matches(month + "-\\d\\d"));
		// 2024-02-20 12:00 local time
		long feb20 = new java.util.GregorianCalendar(2024, 1, 20, 12, 0).getTimeInMillis();
		// First day of the given month as MM-dd, without the year.
		assertEquals("02-01", CalendarUtil.getFirstDayOfMonth(feb20));
	}

	@Test
	public void monthOffsetsOfTheWeekViewArrows() {
		assertEquals(CalendarUtil.getCurrentDate(), CalendarUtil.getPreviousMonth(0));
		assertEquals(CalendarUtil.getPreviousMonthEnd(0), CalendarUtil.getDefaultDay());
		assertEquals(CalendarUtil.getPreviousMonthEndDay(0), CalendarUtil.getLastDayOfMonth());
		String[] ym = CalendarUtil.getCurrentDate().split("-");
		assertEquals((Integer.parseInt(ym[0]) - 1) + "-" + ym[1], CalendarUtil.getPreviousMonth(-12));

		// twelve consecutive months: each runs from its first to its last day and they add up to a year
		int days = 0;
		// Offsets -11 to 0 step one month each; their last days summed must be a year's length.
		for (int week = -11; week <= 0; week++) {
			String mm = CalendarUtil.getPreviousMonth(week).substring(5);
			assertEquals(mm + "-01", CalendarUtil.getPreviousMonthFirst(week));
			assertEquals(CalendarUtil.getPreviousMonthFirst(week), CalendarUtil.getNextMonthFirst(week));
			String endDay = CalendarUtil.getNextMonthEndDay(week);
			assertEquals(mm + "-" + endDay, CalendarUtil.getNextMonthEnd(week));
			assertEquals(CalendarUtil.getPreviousMonthEnd(week), CalendarUtil.getNextMonthEnd(week));
			days += Integer.parseInt(endDay);
		}
		assertTrue(days == 365 || days == 366);
	}
}
