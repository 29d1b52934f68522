package tv.lanbefen.shakeweight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.lanbefen.shakeweight.ui.AppRun.text;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import standin.Phone;
import standin.ShakeDevice;
import tv.lanbefen.netmodule.SportsDataAPI;
import tv.lanbefen.netmodule.bean.SportsDataQueryRequest;
import tv.lanbefen.netmodule.bean.SportsDataQueryResult;
import tv.lanbefen.shakeweight.util.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class ShakeSessionJobTest {

	/** A new user opens the shake screen from home, lets the service turn Bluetooth on and scans. */
	private static Phone scanning() throws Exception {
		Phone phone = AppRun.registered("shake@b.cn", "123456");
		phone.act("tap jumping");
		phone.act("back"); // the Bluetooth-off warning
		phone.act("tap connect_btn");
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
		assertEquals(ShakeDevice.NAME, text(phone, "devicename_tv"));
		assertEquals(ShakeDevice.ADDRESS, text(phone, "macaddress_tv"));
		phone.act("pick devices_lv 0");
		assertEquals("距今日目标还差 100 卡", text(phone, "target_tv"));

		phone.act("device shake 160"); // 80 shakes a calorie at the profile's default height and weight
		phone.act("wait 3");
		assertEquals("160", text(phone, "jumping_counts"));
		assertEquals("2", text(phone, "jumping_calory"));
		// the speed (every 3 s of the wall clock) falls back to 0 once idle; the chart keeps the last minute
		int[] chart = ReflectionHelpers.getField(phone.top(), "yValues");
		assertTrue(Arrays.stream(chart).anyMatch(speed -> speed > 0));

		phone.act("back");
		assertEquals(HomeActivity.class, phone.top().getClass());
		assertEquals("2", text(phone, "jump_calory"));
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
		phone.act("pick devices_lv 0");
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
	}
}
