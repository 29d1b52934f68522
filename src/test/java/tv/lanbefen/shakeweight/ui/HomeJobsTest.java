package tv.lanbefen.shakeweight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.lanbefen.shakeweight.ui.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Phone;
import tv.lanbefen.db.FinalDb;
import tv.lanbefen.shakeweight.bean.JumpData;
import tv.lanbefen.shakeweight.bean.SportsDataDBBean;
import tv.lanbefen.shakeweight.net.UploadDataTask;
import tv.lanbefen.shakeweight.util.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/** A new user signs in with the Baidu icon and lands on home. */
	private static Phone signedIn() throws Exception {
		Phone phone = AppRun.firstStart();
		phone.act("wait 1");
		phone.act("tap start_btn");
		phone.act("tap baidu_iv");
		phone.act("wait 1");
		return phone;
	}

	/** A finished shake session, saved, told to home and uploaded as the shake screen does on leaving. */
	private static void session(Phone phone, LocalDate date, int seconds, int calorie, int count) throws Exception {
		Activity home = phone.top();
		FinalDb db = FinalDb.create(home, "lanbefen_shakeweight.db");
		SportsDataDBBean row = new SportsDataDBBean();
		row.userId = UserInfo.getOnLineUserId(home);
		row.characterId = UserInfo.getOnLineCharacterId(home);
		row.deviceId = 11;
		row.uploadDate = date.toString();
		row.totalTime = seconds;
		row.calorie = calorie;
		row.frequency = count;
		db.save(row);
		JumpData jump = new JumpData();
		jump.userId = row.userId;
		jump.uploadDate = row.uploadDate;
		jump.totalTime = seconds;
		jump.calorie = calorie;
		jump.frequency = count;
		db.save(jump);
		home.sendBroadcast(new Intent("tv.lanbefen.load.data.done"));
		new UploadDataTask(home, 11).execute();
		phone.act("wait 1");
	}

	@SuppressWarnings("unchecked")
	private static List<Object> chart(Phone phone, String field) {
		return ReflectionHelpers.getField(phone.view("lineView"), field);
	}

	@Test
	public void mainPageShowsTodaysSessionsAndAsksBeforeExiting() throws Exception {
		Phone phone = signedIn();
		Activity home = phone.top();
		assertEquals("0", text(phone, "jump_calory"));
		assertEquals("未获得", text(phone, "medal_1_text"));
		session(phone, LocalDate.now(), 90, 40, 40);

		assertEquals("40", text(phone, "jump_ci"));
		assertEquals("1'30''", text(phone, "jump_time"));
		assertEquals("40", text(phone, "jump_calory"));
		assertEquals("40", text(phone, "my_done"));
		assertEquals("已完成40.00%", text(phone, "main_jump_done"));
		assertEquals("未完成60.00%", text(phone, "main_undone"));
		assertTrue(AppRun.printed(phone, "show").contains("GraphicalView [pie 40 / 0 / 60]"));

		phone.act("back");
		assertEquals("今天的目标还没有完成，确定要退出吗？", text(phone, "exit_text"));
		phone.act("tap exit_no");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(phone.top() == home && !home.isFinishing());

		// past today's goal the dialog says so; exit closes home
		session(phone, LocalDate.now(), 60, 70, 50);
		assertEquals("未完成0.00%", text(phone, "main_undone"));
		phone.act("back");
		assertEquals("今天的目标已经完成，明天继续加油！确定要退出吗？", text(phone, "exit_text"));
		phone.act("tap exit_yes");
		assertTrue(home.isDestroyed());

		// the app's icon again: the splash fetches the user's data and opens home, which reads level and
		// medals from what was uploaded, and today's figures from the download
		phone.act("launch");
		assertEquals(LogoActivity.class, phone.top().getClass());
		phone.act("wait 4");
		assertEquals("90", text(phone, "jump_ci"));
		assertEquals("LV1", text(phone, "user_level"));
		assertEquals(110, ((ProgressBar) phone.view("level_pb")).getProgress());
		assertEquals(Arrays.asList("100大卡", "1天", "未获得"),
				Arrays.asList(text(phone, "medal_1_text"), text(phone, "medal_2_text"), text(phone, "medal_3_text")));
	}

	@Test
	public void dataPageShowsSessionsByDayWeekAndMonth() throws Exception {
		Phone phone = signedIn();
		LocalDate today = LocalDate.now();
		LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(28);
		session(phone, today, 60, 30, 100);
		session(phone, lastMonth, 60, 20, 70);
		DateTimeFormatter md = DateTimeFormatter.ofPattern("MM-dd");
		LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);

		// day: the seven dates of this week, today's session under today
		load(phone, "data_page");
		assertEquals(monday.format(md), text(phone, "calendar_date_1"));
		assertEquals(monday.plusDays(6).format(md), text(phone, "calendar_date_2"));
		List<String> days = new ArrayList<>();
		for (int i = 0; i < 7; i++) days.add(monday.plusDays(i).format(DateTimeFormatter.ofPattern("dd")));
		assertEquals(days, chart(phone, "bottomTextList"));
		List<Object> counts = new ArrayList<>(Collections.nCopies(7, 0));
		counts.set(today.getDayOfWeek().getValue() - 1, 100);
		assertEquals(counts, chart(phone, "dataListBlue"));
		assertTrue(AppRun.printed(phone, "show").contains(" " + today.format(DateTimeFormatter.ofPattern("dd")) + ": 100/30"));
		load(phone, "calendar_left");
		assertEquals(monday.minusDays(7).format(md), text(phone, "calendar_date_1"));
		load(phone, "layout_day");// the tab shows this week again, and the arrow steps from it
		load(phone, "calendar_left");
		assertEquals(monday.minusDays(7).format(md), text(phone, "calendar_date_1"));
		load(phone, "calendar_right");
		assertEquals(counts, chart(phone, "dataListBlue"));

		// week: this month in five spans; the left arrow shows last month
		load(phone, "layout_week");
		String last = String.valueOf(today.lengthOfMonth());
		assertEquals(Arrays.asList("7", "13", "19", "25", last), chart(phone, "bottomTextList"));
		assertEquals(today.withDayOfMonth(1).format(md) + " " + today.withDayOfMonth(today.lengthOfMonth()).format(md),
				text(phone, "calendar_date_1") + " " + text(phone, "calendar_date_2"));
		assertEquals(30, chart(phone, "dataListWhite").get(span(today.getDayOfMonth())));
		load(phone, "calendar_left");
		assertEquals("01", text(phone, "calendar_date_1").substring(3));
		assertEquals(Arrays.asList(0, 0, 0, 0, 70), chart(phone, "dataListBlue"));
		load(phone, "layout_week");// the tab shows this month's totals again, and the arrow steps from it
		assertEquals(30, chart(phone, "dataListWhite").get(span(today.getDayOfMonth())));
		load(phone, "calendar_left");
		assertEquals(lastMonth.withDayOfMonth(1).format(md), text(phone, "calendar_date_1"));
		load(phone, "calendar_right");
		assertEquals(30, chart(phone, "dataListWhite").get(span(today.getDayOfMonth())));

		// month: this half year by month; the arrows switch to the other half
		load(phone, "layout_month");
		int first = today.getMonthValue() < 7 ? 1 : 7;
		assertEquals(String.valueOf(first), chart(phone, "bottomTextList").get(0));
		assertEquals(100, chart(phone, "dataListBlue").get(today.getMonthValue() - first));
		load(phone, "calendar_right");
		assertEquals(String.valueOf(8 - first), chart(phone, "bottomTextList").get(0));
		load(phone, "calendar_left");
		assertEquals(String.valueOf(first), chart(phone, "bottomTextList").get(0));
		load(phone, "calendar_right");
		load(phone, "layout_month");// the tab shows this half year's totals again
		assertEquals(100, chart(phone, "dataListBlue").get(today.getMonthValue() - first));
		phone.act("back");// back to the main page, not the exit dialog
		assertTrue(phone.view("main").isShown() && ShadowDialog.getLatestDialog() == null);
	}

	@Test
	public void mainPageKeepsOnePieAndStaysOpenBehindTheExitDialog() throws Exception {
		Phone phone = signedIn();
		Activity home = phone.top();
		session(phone, LocalDate.now(), 90, 40, 40);// the load-done broadcast rebuilds the page
		ViewGroup circle = (ViewGroup) phone.view("circle_data");
		int pies = 0;
		for (int i = 0; i < circle.getChildCount(); i++) if (circle.getChildAt(i) instanceof GraphicalView) pies++;
		assertEquals(1, pies);

		// a quick press: down and up both reach home before the dialog's window is up
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		phone.act("wait 1");
		assertFalse(home.isFinishing());
		assertEquals("今天的目标还没有完成，确定要退出吗？", text(phone, "exit_text"));
	}

	@Test
	public void dataPageArrowsShowTheWholeShownPeriod() throws Exception {
		Phone phone = signedIn();
		LocalDate today = LocalDate.now();
		LocalDate longMonth = today.withDayOfMonth(1).minusMonths(1);
		while (longMonth.lengthOfMonth() < 31) longMonth = longMonth.minusMonths(1);
		session(phone, longMonth.withDayOfMonth(31), 60, 20, 70);
		session(phone, today.minusYears(1), 60, 30, 100);

		// week: the last span of an earlier 31-day month holds its 31st, this month being shorter or not
		load(phone, "data_page");
		load(phone, "layout_week");
		for (LocalDate m = today.withDayOfMonth(1); m.isAfter(longMonth); m = m.minusMonths(1)) load(phone, "calendar_left");
		assertEquals(Arrays.asList(0, 0, 0, 0, 70), chart(phone, "dataListBlue"));

		// month: two steps left show the same half of last year
		load(phone, "layout_month");
		load(phone, "calendar_left");
		load(phone, "calendar_left");
		assertEquals(100, chart(phone, "dataListBlue").get((today.getMonthValue() - 1) % 6));
	}

	/** The chart tasks query in the background: a moment passes before the user reads the chart. */
	private static void load(Phone phone, String id) throws Exception {
		phone.act("tap " + id);
		phone.act("wait 1");
	}

	private static int span(int day) {
		return day <= 7 ? 0 : day <= 13 ? 1 : day <= 19 ? 2 : day <= 25 ? 3 : 4;
	}
}
