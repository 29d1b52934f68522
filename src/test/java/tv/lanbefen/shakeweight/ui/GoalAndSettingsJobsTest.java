/*
 * Runs a registered user through the goal, reminder and settings screens with the Phone driver. It
 * checks the calorie goal shown, the alarms scheduled on Robolectric's shadow AlarmManager, the
 * notification a fired alarm posts, and each settings row. Reminder state is read back from the
 * settings checkbox, so reminderOn moves between screens.
 */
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

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Phone;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;
import tv.lanbefen.widget.wheel.WheelView;

@RunWith(RobolectricTestRunner.class)
public class GoalAndSettingsJobsTest {

	/**
	 * The shadow of the application's AlarmManager, whose next alarm the tests read and fire.
	 */
	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static List<Notification> notifications() {
		return shadowOf(notificationManager()).getAllNotifications();
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Goes up, opens settings to read the reminder checkbox, and goes up again; tests reopen
	 * myGoal or settings afterwards as they need.
	 */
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
		// On the goal screen, the next line clicks the radio button in the third sport-type row.
		phone.act("tap myGoal");
		((ViewGroup) phone.view("sporttypes_ll")).getChildAt(2).findViewById(R.id.modelicon_rb).performClick();
		phone.act("show");
		assertEquals("300", AppRun.text(phone, "caloire_tv"));
		assertTrue(AppRun.text(phone, "sporttypedes_tv").startsWith("每天消耗300卡"));
		// Touching plan_hcpb at 1,0.5 must lower the goal from 300 to 250.
		phone.act("touch plan_hcpb 1,0.5");
		assertEquals("250", AppRun.text(phone, "caloire_tv"));

		phone.act("menu remind_menu");
		// Row 1 of the reminder list schedules a daily alarm at 8:00, with an interval of
		// 24*3600*1000 = 86,400,000 ms.
		phone.act("pick remindmodel_lv 1");
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		assertEquals(24 * 3600 * 1000L, alarm.interval);
		assertTrue(reminderOn(phone));
		// Home's target shows the goal set on the bar.
		assertEquals("目标 250 卡", AppRun.text(phone, "my_target"));

		phone.act("tap myGoal");
		phone.act("menu remind_menu");
		// Row 2 turns the reminder off.
		phone.act("pick remindmodel_lv 2");
		assertFalse(reminderOn(phone));
	}

	@Test
	public void sportTypeIsFoundByItsPlaceNotItsId() throws Exception {
		Phone phone = AppRun.registered("ids@example.com", "secret1");
		// the server has dropped its third type: its ids now run 1, 2, 4, 5
		StringBuilder json = new StringBuilder("{\"types\":[");
		for (int id : new int[] {1, 2, 4, 5}) {
			json.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"name\":\"T").append(id)
					.append("\",\"description\":\"type ").append(id).append("\",\"calorieEnd\":").append(id * 100).append('}');
		}
		// Stored under "sporttype" before the goal screen opens, so that screen reads this list.
		AppSharedPreferenceUtils.putString(phone.top(), "sporttype", json.append("]}").toString());
		phone.act("tap myGoal");
		((ViewGroup) phone.view("sporttypes_ll")).getChildAt(2).findViewById(R.id.modelicon_rb).performClick();
		assertEquals("type 4", AppRun.text(phone, "sporttypedes_tv"));
		assertEquals("400", AppRun.text(phone, "caloire_tv"));
	}

	@Test
	public void dueReminderNotifiesOpensTheAppUnlessSwitchedOff() throws Exception {
		Phone phone = AppRun.registered("remind@example.com", "secret1");
		phone.act("tap myGoal");
		phone.act("menu remind_menu");
		phone.act("pick remindmodel_lv 0");
		// own time on the wheels: 12:30 PM
		((WheelView) phone.view("ampm_wv")).setCurrentItem(1);
		((WheelView) phone.view("hour_wv")).setCurrentItem(11);
		((WheelView) phone.view("mins_wv")).setCurrentItem(30);
		// start_btn saves the wheels' time; AM/PM item 1 with hour item 11 must land on hour 12 of
		// the day.
		phone.act("tap start_btn");
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		// Hour and minute are joined without padding, which suits 12 and 30.
		assertEquals("12:30", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
		assertTrue(notifications().isEmpty());
		// Firing delivers the alarm, and "show" lets the posted work run before the notifications
		// are counted.
		alarms().fireAlarm(alarm);
		phone.act("show");
		assertEquals(1, notifications().size());
		assertEquals("运动提醒", notifications().get(0).extras
				.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Opening the notification starts the splash; four seconds later home is on top.
		phone.act("notification 0");
		assertEquals(LogoActivity.class, phone.top().getClass());
		phone.act("wait 4");
		assertEquals(HomeActivity.class, phone.top().getClass());

		// cleared, switched off in Settings: the next day's alarm tells nobody
		notificationManager().cancelAll();
		// Still on before tapping layout_remind toggles it off.
		assertTrue(reminderOn(phone));
		phone.act("menu setting_menu");
		phone.act("tap layout_remind");
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		phone.act("show");
		// Once switched off, a firing alarm posts nothing.
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void settingsRowsAndLogOut() throws Exception {
		Phone phone = AppRun.registered("set@example.com", "secret1");
		phone.act("menu setting_menu");
		phone.act("tap layout_update");
		// With no newer build, the update row answers with a toast.
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		phone.act("tap updateshow_ll");
		assertEquals("版本：1.0", AppRun.text(phone, "appversion_tv"));
		phone.act("up");
		phone.act("tap layout_about");
		assertTrue(AppRun.text(phone, "introduce_tv").startsWith("摇摆哑铃是"));
		phone.act("up");
		// printed captures what the two taps write to System.out: a chooser intent for sharing and
		// the store link for buying.
		String asked = AppRun.printed(phone, "tap layout_app_share", "tap buy_ll");
		assertTrue(asked.contains("CHOOSER"));
		assertTrue(asked.contains("http://store.example/"));
		// a newer build published: the update row offers its download
		Backend.publishedVersion = 2;
		phone.act("tap layout_update");
		// android:message is the alert dialog's message view, and button1 is its positive button,
		// whose tap prints the apk download.
		assertEquals(phone.top().getString(R.string.new_version), AppRun.text(phone, "android:message"));
		assertTrue(AppRun.printed(phone, "tap android:button1").contains("shakeweight-2.apk"));

		phone.act("tap layout_exit");
		assertEquals(LoginActivity.class, phone.top().getClass());
		// After back and a fresh launch, the splash leaves the logged-out user on login again.
		phone.act("back");
		phone.act("launch");
		phone.act("wait 4");
		assertEquals(LoginActivity.class, phone.top().getClass());
	}
}
