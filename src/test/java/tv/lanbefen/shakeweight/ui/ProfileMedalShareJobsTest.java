/*
 * Robolectric tests that drive the whole app through Phone's text actions and then read views, the
 * latest toast, stored UserInfo or AppRun.printed output. Accounts, uploads and logins go through
 * the app's own API clients to Backend, so the expected numbers follow Backend's rules: level is
 * one plus total calories divided by 1000, progress is the remainder, and medals come in three
 * groups.
 */
package tv.lanbefen.shakeweight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.lanbefen.shakeweight.ui.AppRun.text;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Phone;
import tv.lanbefen.netmodule.SportsDataAPI;
import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.UserCreateRequest;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.time.CalendarUtil;

@RunWith(RobolectricTestRunner.class)
public class ProfileMedalShareJobsTest {

	/**
	 * Fills both fields, taps login and then waits once so the login answer is handled before the
	 * caller acts on the next screen.
	 */
	private static void logIn(Phone phone, String mail, String password) throws Exception {
		phone.act("type mail_tv " + mail);
		phone.act("type password_tv " + password);
		phone.act("tap login_btn");
		phone.act("wait 1");
	}

	/**
	 * Reads expected texts from the app's string resources through the top activity, so toast
	 * checks hold whatever strings the resources define.
	 */
	private static String str(Phone phone, int id) {
		return phone.top().getString(id);
	}

	/** A user with an earlier session (250 kcal and 300 shakes today) logs in by e-mail. */
	private static Phone oldUserLoggedIn() throws Exception {
		Phone phone = AppRun.firstStart();
		UserCreateRequest create = new UserCreateRequest();
		create.email = "old@b.cn";
		create.password = "123456";
		// The upload below names userId 1, which Backend gives to the first account created after
		// a reset, so this relies on being that first account.
		UserAPI.getInstance().createPhoneUser(create);
		// 250 kcal passes the first calorie step (100) but not the second (500), 300 shakes pass
		// 100 but not 1000, and today's date counts as one sport day.
		SportsDataAPI.getInstance().upload("{\"datas\":[{\"userId\":1,\"deviceId\":11,\"totalTime\":600,"
				+ "\"calorie\":250,\"frequency\":300,\"uploadDate\":\"" + CalendarUtil.getCurrentDay() + "\"}]}");
		phone.act("wait 1");
		phone.act("tap start_btn");
		logIn(phone, "old@b.cn", "123456");
		return phone;
	}

	@Test
	public void profileShowsLevelMedalsAndTodaysCaloriesOfTheUploadedData() throws Exception {
		Phone phone = oldUserLoggedIn();
		phone.act("tap myProfile");
		phone.act("wait 1");
		// Backend reports level (int)(250 / 1000) + 1 = 1.
		assertEquals("LV1", text(phone, "level_tv"));
		assertEquals("250", text(phone, "calorie"));
		// earned: 100 kcal, 100 shakes, 1 day; not yet 500 kcal
		assertNotNull(((ImageView) phone.view("medal3_iv")).getDrawable());
		assertNull(((ImageView) phone.view("medal4_iv")).getDrawable());
	}

	@Test
	public void afterLogOutTheNextUserGetsTheirOwnHome() throws Exception {
		Phone phone = oldUserLoggedIn();
		assertEquals("100大卡", text(phone, "medal_1_text"));
		// The bar shows experience within the level: 250 - (1 - 1) * 1000 = 250.
		assertEquals(250, ((ProgressBar) phone.view("level_pb")).getProgress());
		phone.act("menu setting_menu");
		phone.act("tap layout_exit");
		// After logging out, this login gives an account with no uploads, so the bar drops to 0
		// and the first medal shows its not-yet-earned text.
		phone.act("tap weibo_iv");
		phone.act("wait 1");
		assertEquals(0, ((ProgressBar) phone.view("level_pb")).getProgress());
		assertEquals("未获得", text(phone, "medal_1_text"));
	}

	@Test
	public void editProfileStepOneRefusesLongNicknameAndBadMailThenStoresTheRest() throws Exception {
		Phone phone = AppRun.registered("a@b.cn", "123456");
		phone.act("tap myProfile");
		phone.act("menu my_profile_next");
		// Seven letters are refused with nickname_error; the bare "bob" below is refused as a
		// mail.
		phone.act("type nick_et abcdefg");
		phone.act("menu edit_profile_next");
		assertEquals(str(phone, R.string.nickname_error), ShadowToast.getTextOfLatestToast());
		phone.act("type nick_et Bob");
		phone.act("type mail_et bob");
		phone.act("menu edit_profile_next");
		assertEquals(str(phone, R.string.email_error), ShadowToast.getTextOfLatestToast());
		assertTrue(phone.top() instanceof EditProfile_StepOneFragment);

		phone.act("type mail_et bob@b.cn");
		phone.act("tap male_rb");
		phone.act("drag year_wv -200");
		String year = text(phone, "birthdayyear_tv");
		// This only proves the drag moved the year off 1958; the stored birthday is then compared
		// by its first four characters, the year.
		assertFalse(year.startsWith("1958"));
		phone.act("tap avatar_iv");
		phone.act("pick avatar_gv 3");
		phone.act("menu edit_profile_next");
		assertTrue(phone.top() instanceof EditProfile_StepTwoFragment);
		Context app = phone.top().getApplicationContext();
		assertEquals("Bob", UserInfo.getOnLineUserNick(app));
		assertEquals("bob@b.cn", UserInfo.getOnLineUserMail(app));
		assertTrue(UserInfo.getOnLineUserGender(app));
		assertEquals(3, UserInfo.getOnLineUserAvatar(app));
		assertEquals(year.substring(0, 4), UserInfo.getOnLineUserBirthday(app).substring(0, 4));
	}

	@Test
	public void editProfileStepTwoSavesToTheBackendAndTheNextLogInShowsIt() throws Exception {
		Phone phone = AppRun.registered("a@b.cn", "123456");
		phone.act("tap myProfile");
		phone.act("menu my_profile_next");
		phone.act("tap male_rb");
		phone.act("menu edit_profile_next");
		phone.act("wait 1");
		phone.act("drag height_vr -100");
		String height = text(phone, "heightshow_tv");
		// Backend copies only keys the character already has, such as height and sex, so both come
		// back in the next login reply.
		phone.act("menu edit_profile_done");
		phone.act("wait 1");
		assertEquals(str(phone, R.string.update_data_success), ShadowToast.getTextOfLatestToast());

		phone.act("menu setting_menu");
		phone.act("tap layout_exit");
		logIn(phone, "a@b.cn", "123456");
		phone.act("tap myProfile");
		assertEquals(height, text(phone, "height_tv"));
		assertEquals(str(phone, R.string.userdes_male), text(phone, "des_tv"));
	}

	@Test
	public void allMedalsShowTheirDetailAndRefresh() throws Exception {
		Phone phone = AppRun.registered("a@b.cn", "123456");
		phone.act("tap myProfile");
		phone.act("tap all_medals");
		// One row per medal group Backend returns: calories, shakes and sport days.
		assertEquals(3, ((ViewGroup) phone.view("root_view")).getChildCount());

		phone.act("tap medal_1");
		assertEquals("100大卡", text(phone, "title"));
		assertEquals("卡路里累计达到100大卡", text(phone, "detail"));
		phone.act("recreate"); // the page comes back; the detail, whose view went with the old page, closes
		assertFalse(AppRun.printed(phone, "show").contains("dialog or popup"));
		phone.act("tap medal_1");
		phone.act("tap ok");

		assertNotNull(shadowOf(phone.top()).getOptionsMenu().findItem(R.id.update_menu));
		((ViewGroup) phone.view("root_view")).removeAllViews();
		// With the rows removed by hand, the update menu must rebuild all three.
		phone.act("menu update_menu");
		assertEquals(3, ((ViewGroup) phone.view("root_view")).getChildCount());
	}

	@Test
	public void todaysResultSharesToWeiboAndMomentsAndTellsTheBackend() throws Exception {
		Phone phone = AppRun.registered("a@b.cn", "123456");
		phone.act("menu share_menu");
		List<String> posts = new ArrayList<>();
		// Port 0 picks a free loopback port; every request is recorded by path and answered with
		// errno 0.
		HttpServer backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		backend.createContext("/", ex -> {
			posts.add(ex.getRequestURI().getPath());
			byte[] ok = "{\"errno\":0}".getBytes();
			ex.sendResponseHeaders(200, ok.length);
			ex.getResponseBody().write(ok);
			ex.close();
		});
		backend.start();
		// Only the port changes, as Backend.start() already set the proxy host; the finally
		// block's Backend.start() sets the port back to Backend's server.
		System.setProperty("http.proxyPort", String.valueOf(backend.getAddress().getPort()));
		try {
			phone.act("tap shareweibo_iv");
			assertEquals(str(phone, R.string.app_share_succeed), ShadowToast.getTextOfLatestToast());
			phone.act("tap shareqq_iv");
			// The second share is checked in printed output naming WEIXIN_CIRCLE and the
			// share_content text.
			assertTrue(AppRun.printed(phone, "wait 1", "show").contains("shared: WEIXIN_CIRCLE \"" + str(phone, R.string.share_content) + "\""));
		} finally {
			backend.stop(0);
			Backend.start();
		}
		assertEquals(List.of("/user/share/success", "/user/share/success"), posts);
	}
}
