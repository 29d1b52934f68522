/*
 * Walks the account screens as a user would, through the Phone driver: the first-run guide, mail
 * login with its checks, third-party login, registration with a taken mail, and password recovery.
 * Each step is a text action such as "tap", "type", "wait" or "menu". The assertions read the top
 * activity, the latest toast and the stored user info.
 */
package tv.lanbefen.shakeweight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Phone;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Taps the view and expects the latest toast to be that string resource, resolved by the
	 * current top activity.
	 */
	private static void tapped(Phone phone, String id, int toast) throws Exception {
		phone.act("tap " + id);
		assertEquals(phone.top().getString(toast), ShadowToast.getTextOfLatestToast());
	}

	private static void on(Phone phone, Class<? extends Activity> screen) {
		assertEquals(screen, phone.top().getClass());
	}

	/** Registered, then logged out from Settings: back on login. */
	private static Phone loggedOut(String mail, String password) throws Exception {
		Phone phone = AppRun.registered(mail, password);
		// registered does not wait, so this lets the register reply land on home before the menu
		// opens.
		phone.act("wait 1");
		phone.act("menu setting_menu");
		phone.act("tap layout_exit");
		on(phone, LoginActivity.class);
		return phone;
	}

	@Test
	public void firstRunGuideEndsFirstRunAndOpensLogin() throws Exception {
		Phone phone = AppRun.firstStart();
		phone.act("wait 1");
		on(phone, GuidanceActivity.class);
		phone.act("tap start_btn");
		on(phone, LoginActivity.class);
		// With a default of true, a missing key would fail, so the guide must have written false.
		assertFalse(AppSharedPreferenceUtils.getBoolean(phone.top(), "isFirst", true));
	}

	@Test
	public void mailLoginChecksRefusesWrongPasswordAndOpensHome() throws Exception {
		Phone phone = loggedOut("ann@x.com", "pw1");
		phone.act("type mail_tv ann");
		// Checks run in order: a mail lacking @ is refused first, then an empty password.
		tapped(phone, "login_btn", R.string.notemail);
		phone.act("type mail_tv ann@x.com");
		tapped(phone, "login_btn", R.string.empty_password);
		phone.act("type password_tv bad");
		phone.act("tap login_btn");
		phone.act("wait 1");
		// The server refuses a wrong password with this toast, and the screen stays on login.
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		on(phone, LoginActivity.class);
		phone.act("type password_tv pw1");
		System.setProperty("http.proxyPort", "1"); // the server can't be reached
		// Cleared so that the next assertion cannot pass on the toast from the previous refusal.
		ShadowToast.reset();
		phone.act("tap login_btn");
		phone.act("wait 1");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// Backend.start is called again before this attempt, which is expected to reach home.
		Backend.start();
		phone.act("tap login_btn");
		phone.act("wait 1");
		on(phone, HomeActivity.class);
		assertEquals("ann@x.com", UserInfo.getOnLineUserMail(phone.top()));
		assertEquals("小酷", AppRun.text(phone, "user_name")); // no name given: the default, not the logged-out one
	}

	@Test
	public void thirdPartyIconLogsInAndOpensHome() throws Exception {
		Phone phone = AppRun.firstStart();
		phone.act("wait 1");
		phone.act("tap start_btn");
		phone.act("tap weibo_iv");
		phone.act("wait 1");
		on(phone, HomeActivity.class);
		// The stored third-party id carries the "新浪:" prefix, and a positive online id marks a
		// logged-in user.
		assertTrue(UserInfo.getThridUID(phone.top()).startsWith("新浪:"));
		assertTrue(UserInfo.getOnLineUserId(phone.top()) > 0);
	}

	@Test
	public void registerChecksThenOpensHomeAndRefusesTakenMail() throws Exception {
		Phone phone = AppRun.firstStart();
		phone.act("wait 1");
		phone.act("tap start_btn");
		phone.act("tap register_tv");
		// Register checks run in order: empty account, empty password, then a mismatched
		// confirmation.
		tapped(phone, "register_btn", R.string.empty_account);
		phone.act("type mail_tv bob@x.com");
		tapped(phone, "register_btn", R.string.empty_password);
		phone.act("type password_tv pw1");
		phone.act("type confirm_password_tv pw2");
		tapped(phone, "register_btn", R.string.different_password);
		phone.act("type confirm_password_tv pw1");
		phone.act("tap register_btn");
		phone.act("wait 1");
		on(phone, HomeActivity.class);
		assertTrue(UserInfo.getOnLineUserId(phone.top()) > 0);

		// After logging out, the same mail is registered again with another password and must be
		// refused: the screen stays on register and the online id is 0.
		phone.act("menu setting_menu");
		phone.act("tap layout_exit");
		phone.act("tap register_tv");
		phone.act("type mail_tv bob@x.com");
		phone.act("type password_tv pw2");
		phone.act("type confirm_password_tv pw2");
		phone.act("tap register_btn");
		phone.act("wait 1");
		on(phone, RegisterActivity.class);
		assertEquals(0, UserInfo.getOnLineUserId(phone.top()));
	}

	@Test
	public void findPasswordTakesOnlyMailAndTellsWhenSent() throws Exception {
		Phone phone = loggedOut("dan@x.com", "pw1");
		phone.act("tap findpassword");
		// A mail without @ is refused on the spot with a toast, and the screen stays put.
		phone.act("type change_text1_et dan");
		phone.act("tap change_button_tv");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		on(phone, FindpasswordActivity.class);
		phone.act("type change_text1_et dan@x.com");
		Backend.delay = 1000; // the server takes a second to answer
		phone.act("tap change_button_tv");
		// The one-second wait covers the delay set above; the screen then returns to login with
		// the sent toast.
		phone.act("wait 1");
		on(phone, LoginActivity.class);
		assertEquals(phone.top().getString(R.string.login_find_password), ShadowToast.getTextOfLatestToast());
	}
}
