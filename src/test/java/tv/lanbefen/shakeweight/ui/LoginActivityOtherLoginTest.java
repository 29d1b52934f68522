package tv.lanbefen.shakeweight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.Backend;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.util.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityOtherLoginTest {

	@Test
	public void thirdPartyIconLogsInAndOpensHome() throws Exception {
		Backend.start();
		Backend.reset();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.baidu_iv).performClick();

		assertTrue(UserInfo.getThridUID(activity).startsWith("百度:"));
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(UserInfo.getOnLineUserId(activity) > 0);
	}
}
