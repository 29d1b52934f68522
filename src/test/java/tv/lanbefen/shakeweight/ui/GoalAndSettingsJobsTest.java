package tv.lanbefen.shakeweight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import standin.Phone;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.widget.wheel.WheelView;

@RunWith(RobolectricTestRunner.class)
public class GoalAndSettingsJobsTest {

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static List<Notification> notifications() {
		return shadowOf(notificationManager()).getAllNotifications();
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static boolean reminderOn(Phone phone) throws Exception {
		phone.act("up");
		phone.act("menu setting_menu");
		boolean on = ((CheckBox) phone.view("remindcheck_cb")).isChecked();
		phone.act("up");
		return on;
	}

	@Test
	public void goalSportTypeRingAndReminderRows() throws Exception {
		Phone phone = AppRun.registered("goal@example.com", "secret1");
		phone.act("tap myGoal");
		((ViewGroup) phone.view("sporttypes_ll")).getChildAt(2).findViewById(R.id.modelicon_rb).performClick();
		phone.act("show");
		assertEquals("300", AppRun.text(phone, "caloire_tv"));
		assertTrue(AppRun.text(phone, "sporttypedes_tv").startsWith("每天消耗300卡"));
		phone.act("touch plan_hcpb 1,0.5");
		assertEquals("250", AppRun.text(phone, "caloire_tv"));

		phone.act("menu remind_menu");
		phone.act("pick remindmodel_lv 1");
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		assertEquals(24 * 3600 * 1000L, alarm.interval);
		assertTrue(reminderOn(phone));
		assertEquals("目标 250 卡", AppRun.text(phone, "my_target"));

		phone.act("tap myGoal");
		phone.act("menu remind_menu");
		phone.act("pick remindmodel_lv 2");
		assertFalse(reminderOn(phone));
	}

	@Test
	public void dueReminderNotifiesUnlessSwitchedOff() throws Exception {
		Phone phone = AppRun.registered("remind@example.com", "secret1");
		phone.act("tap myGoal");
		phone.act("menu remind_menu");
		phone.act("pick remindmodel_lv 0");
		// own time on the wheels: the coming minute, at least 5 s ahead
		Calendar at = Calendar.getInstance();
		at.add(Calendar.SECOND, 65);
		((WheelView) phone.view("ampm_wv")).setCurrentItem(at.get(Calendar.AM_PM));
		((WheelView) phone.view("hour_wv")).setCurrentItem((at.get(Calendar.HOUR) + 11) % 12);
		((WheelView) phone.view("mins_wv")).setCurrentItem(at.get(Calendar.MINUTE));
		phone.act("tap start_btn");
		long due = alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
		assertTrue(due < 66000);
		assertTrue(notifications().isEmpty());
		phone.act("wait " + (due / 1000 + 2));
		assertEquals(1, notifications().size());
		assertEquals("运动提醒", notifications().get(0).extras
				.getCharSequence(Notification.EXTRA_TITLE).toString());

		// cleared, switched off in Settings: the next day's alarm tells nobody
		notificationManager().cancelAll();
		assertTrue(reminderOn(phone));
		phone.act("menu setting_menu");
		phone.act("tap layout_remind");
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		phone.act("show");
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void settingsRowsAndLogOut() throws Exception {
		Phone phone = AppRun.registered("set@example.com", "secret1");
		phone.act("menu setting_menu");
		phone.act("tap layout_update");
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		phone.act("tap updateshow_ll");
		assertEquals("版本：1.0", AppRun.text(phone, "appversion_tv"));
		phone.act("up");
		phone.act("tap layout_about");
		assertTrue(AppRun.text(phone, "introduce_tv").startsWith("摇摆哑铃是"));
		phone.act("up");
		PrintStream out = System.out;
		ByteArrayOutputStream asked = new ByteArrayOutputStream();
		System.setOut(new PrintStream(asked, true, "UTF-8"));
		try {
			phone.act("tap layout_app_share");
			phone.act("tap buy_ll");
		} finally {
			System.setOut(out);
		}
		assertTrue(asked.toString("UTF-8").contains("CHOOSER"));
		assertTrue(asked.toString("UTF-8").contains("http://store.example/"));

		phone.act("tap layout_exit");
		assertEquals(LoginActivity.class, phone.top().getClass());
		Phone again = new Phone();
		again.start();
		again.act("wait 4");
		assertEquals(LoginActivity.class, again.top().getClass());
	}

	/** Nothing in the app opens HelpFragment (the shake screen's help button only closes its dialog), so it is opened directly. */
	@Test
	public void helpShowsItsText() {
		HelpFragment help = Robolectric.buildActivity(HelpFragment.class).setup().get();
		assertTrue(((TextView) help.findViewById(R.id.help_tv)).getText().toString().startsWith("连接不上设备怎么办"));
	}
}
