package tv.lanbefen.netmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import tv.lanbefen.netmodule.bean.UserCreateRequest;
import tv.lanbefen.netmodule.bean.UserCreateResult;
import tv.lanbefen.netmodule.bean.UserLoginRequest;
import tv.lanbefen.netmodule.bean.UserLoginResult;

@RunWith(RobolectricTestRunner.class)
public class UserAPITest {

	private static UserCreateResult register(String email, String password) {
		UserCreateRequest request = new UserCreateRequest();
		request.email = email;
		request.password = password;
		return (UserCreateResult) UserAPI.getInstance().createPhoneUser(request).get("response");
	}

	private static UserLoginResult login(String email, String password) {
		UserLoginRequest request = new UserLoginRequest();
		request.email = email;
		request.password = password;
		return (UserLoginResult) UserAPI.getInstance().phoneLogin(request).get("response");
	}

	@Test
	public void registerThenLogInAndRefusals() {
		Backend.start();
		Backend.reset();
		UserCreateResult created = register("li@example.com", "secret");
		assertEquals(0, created.errno);
		assertTrue(created.userId > 0);
		assertNotEquals(0, register("li@example.com", "other").errno);

		assertNotEquals(0, login("li@example.com", "wrong").errno);
		assertNotEquals(0, login("nobody@example.com", "secret").errno);
		UserLoginResult user = login("li@example.com", "secret");
		assertEquals(0, user.errno);
		assertEquals(created.userId, user.userId);
		assertEquals("li@example.com", user.email);
		assertTrue(user.character.characterId > 0);
	}
}
