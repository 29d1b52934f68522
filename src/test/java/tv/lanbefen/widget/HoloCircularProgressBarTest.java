package tv.lanbefen.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoloCircularProgressBarTest {

	@Test
	public void touchSetsProgressByAngleAndTellsListener() {
		HoloCircularProgressBar ring = new HoloCircularProgressBar(RuntimeEnvironment.getApplication(), null);
		new FrameLayout(RuntimeEnvironment.getApplication()).addView(ring);
		ring.layout(0, 0, 200, 200);
		final float[] told = { -1 };
		ring.setSeekBarChangeListener(new HoloCircularProgressBar.OnSeekChangeListener() {
			public void onProgressChange(HoloCircularProgressBar view, float newProgress) {
				told[0] = newProgress;
			}
		});
		// Right of the center is a quarter, below it a half.
		ring.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 190, 100, 0));
		assertEquals(0.25f, told[0], 1e-4);
		ring.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 190, 0));
		assertEquals(0.5f, ring.getProgress(), 1e-4);
		assertEquals(0.5f, told[0], 1e-4);
	}
}
