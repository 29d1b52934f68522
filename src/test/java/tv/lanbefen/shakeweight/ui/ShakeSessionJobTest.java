package tv.lanbefen.shakeweight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static tv.lanbefen.shakeweight.ui.AppRun.text;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.Phone;
import standin.ShakeDevice;
import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.SportsDataAPI;
import tv.lanbefen.netmodule.bean.SportsDataQueryRequest;
import tv.lanbefen.netmodule.bean.SportsDataQueryResult;
import tv.lanbefen.shakeweight.bean.SportsDataDBBean;
import tv.lanbefen.shakeweight.util.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class ShakeSessionJobTest {

	/** A new user opens the shake screen from home, lets the service turn Bluetooth on and scans. */
	private static Phone scanning() throws Exception {
		Phone phone = AppRun.registered("shake@b.cn", "123456");
		phone.act("tap jumping");
		phone.act("back"); // the Bluetooth-off warning
		phone.act("tap connect_btn");
		// while it scans, the connect button is disabled and can't be tapped
		assertThrows(IllegalStateException.class, () -> phone.act("tap connect_btn"));
		phone.act("device advertise");
		return phone;
	}

	private static boolean shown(Phone phone, String id) {
		try {
			phone.view(id);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Test
	public void sessionIsCountedSavedUploadedAndShownOnHome() throws Exception {
		Phone phone = scanning();
		phone.act("device nameless");// another device nearby, with no name, is passed over
		assertEquals(1, ((ListView) phone.view("devices_lv")).getCount());
		assertEquals(ShakeDevice.NAME, text(phone, "devicename_tv"));
		assertEquals(ShakeDevice.ADDRESS, text(phone, "macaddress_tv"));
		phone.act("pick devices_lv 0");
		assertEquals("距今日目标还差 100 卡", text(phone, "target_tv"));

		phone.act("device shake 160"); // 80 shakes a calorie at the profile's default height and weight
		phone.act("wait 3");
		assertEquals("160", text(phone, "jumping_counts"));
		assertEquals("2", text(phone, "jumping_calory"));
		// the speed (every 3 s of the wall clock) falls back to 0 once idle; the chart keeps the last minute
		assertTrue(AppRun.printed(phone, "show").matches("(?s).*chart FancyChart \\[points [0-9 ]*[1-9].*"));

		// a session of another user, not yet uploaded, stays for that user
		SportsDataDBBean other = new SportsDataDBBean();
		other.userId = UserInfo.getOnLineUserId(phone.top()) + 1;
		other.deviceId = 11;
		FinalDb db = FinalDb.create(phone.top(), "lanbefen_shakeweight.db");
		db.save(other);

		phone.act("back");
		assertEquals(HomeActivity.class, phone.top().getClass());
		assertEquals(1, db.findAllByWhere(SportsDataDBBean.class, "userId=\"" + other.userId + "\"").size());
		assertEquals("2", text(phone, "jump_calory"));
		assertTrue(AppRun.printed(phone, "show").contains("GraphicalView [pie 2 / 0 / 98]"));
		Activity home = phone.top();
		SportsDataQueryRequest query = new SportsDataQueryRequest();
		query.userId = UserInfo.getOnLineUserId(home);
		query.characterId = UserInfo.getOnLineCharacterId(home);
		query.beginDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-M-d"));
		SportsDataQueryResult uploaded = (SportsDataQueryResult) SportsDataAPI.getInstance().query(query).get("response");
		assertEquals(2f, uploaded.data.get(0).sportData.get(0).calorie.get(0), 0);
	}

	@Test
	public void idlePausesNextShakeResumesAndDropReturnsToConnect() throws Exception {
		Phone phone = scanning();
		phone.act("client"); // another app, bound to ShareServerService, is told the state and the data
		phone.act("pick devices_lv 0");
		assertTrue(AppRun.printed(phone, "show").contains("the other app received: STATE_CONNECTING, STATE_CONNECTED, STATE_OK"));
		phone.act("device shake 1");
		phone.act("wait 5");
		assertTrue(shown(phone, "dialog_root_ll"));
		phone.act("device shake 1");
		assertFalse(shown(phone, "dialog_root_ll"));
		phone.act("device shake 1");
		assertEquals("3", text(phone, "jumping_counts"));

		phone.act("device drop");
		assertTrue(shown(phone, "connect_btn"));
		assertFalse(shown(phone, "jumping_counts"));
		assertTrue(AppRun.printed(phone, "show").matches("(?s).*the other app received: .*shaking STEP 3, STATE_DISCONNECTED\n.*"));

		// reconnected at once, while the session still runs: it goes on counting
		phone.act("tap connect_btn");
		phone.act("device advertise");
		phone.act("device shake 5");
		assertEquals("5", text(phone, "jumping_counts"));
	}

	@Test
	public void failedServiceDiscoveryOffersHelp() throws Exception {
		Phone phone = scanning();
		phone.act("device fail");
		phone.act("pick devices_lv 0");
		assertTrue(shown(phone, "retry"));
		phone.act("tap help");
		assertEquals(HelpFragment.class, phone.top().getClass());
		assertTrue(text(phone, "help_tv").startsWith("连接不上设备怎么办"));
	}
}
