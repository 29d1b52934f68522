package tv.lanbefen.shakeweight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class GuidanceActivityTest {

	private static Intent next() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstRunGuideEndsFirstRunAndOpensLogin() {
		Backend.start();
		Robolectric.buildActivity(LogoActivity.class).setup();
		Intent guide = next();
		assertEquals(GuidanceActivity.class.getName(), guide.getComponent().getClassName());

		GuidanceActivity activity = Robolectric.buildActivity(GuidanceActivity.class, guide).setup().get();
		activity.findViewById(R.id.start_btn).performClick();

		assertFalse(AppSharedPreferenceUtils.getBoolean(activity, "isFirst", true));
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}
}
