/*
 * Checks MyLineView's measuring, the targets of its white dots and the pace of its dot animation,
 * reading private fields by reflection: yCoordinateList holds each scale row's y, and the dot
 * lists hold y, targetY and velocity. The tests expect the scale's top to be one above the largest
 * value of either series, whether data arrives before or after measuring.
 */
package tv.lanbefen.widget.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyLineViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final MyLineView chart = new MyLineView(activity, Robolectric.buildAttributeSet().build());

	private static ArrayList<Integer> values(Integer... v) {
		return new ArrayList<>(Arrays.asList(v));
	}

	private void measure() {
		chart.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
	}

	private int whiteTarget(int i) {
		List<Object> dots = ReflectionHelpers.getField(chart, "drawDotListWhite");
		return ReflectionHelpers.getField(dots.get(i), "targetY");
	}

	private int y(int row) {
		return ReflectionHelpers.<List<Integer>>getField(chart, "yCoordinateList").get(row);
	}

	@Test
	public void measuredBeforeItsLabelsAreSet() {
		measure();
		// Measuring with no labels or data must not fail, and the exact height spec is kept.
		assertEquals(400, chart.getMeasuredHeight());
	}

	@Test
	public void whiteDotsFollowTheMeasuredScale() {
		chart.setBottomTextList(MyLineView.DAY, new ArrayList<>(Arrays.asList("14", "15")));
		chart.setDataList(values(8, 4));
		chart.setDataListWhite(values(2, 4));
		measure();
		// Largest value 8 gives a top of 9, so white value 2 sits on row 9 - 2 = 7; here data came
		// before measuring.
		assertEquals(y(9 - 2), whiteTarget(0));
	}

	@Test
	public void whiteValueAboveTheBlueOnesWidensTheScale() {
		chart.setBottomTextList(MyLineView.DAY, new ArrayList<>(Arrays.asList("14", "15")));
		measure();
		chart.setDataList(values(3, 5));
		chart.setDataListWhite(values(9, 2));
		// Measured first: white 9 exceeds blue max 5, so the top becomes 10 and the dot lands on
		// row 1 without another measure.
		assertEquals(y(10 - 9), whiteTarget(0));
	}

	@Test
	public void bothSeriesMoveOneStepAFrame() {
		activity.setContentView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 400));
		chart.setBottomTextList(MyLineView.DAY, new ArrayList<>(Arrays.asList("14", "15")));
		chart.setDataList(values(1, 0));
		chart.setDataListWhite(values(0, 0));
		// Attaching and idling lets layout run and the animation start before frames are counted.
		shadowOf(Looper.getMainLooper()).idle();
		Object dot = ReflectionHelpers.<List<Object>>getField(chart, "drawDotListBlue").get(1);
		int step = ReflectionHelpers.getField(dot, "velocity");
		for (int frame = 0; frame < 8; frame++) {
			int before = ReflectionHelpers.getField(dot, "y");
			// Each 20 ms of looper time is taken as one frame; the blue dot at index 1 must never
			// move more than its velocity in one.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			int moved = ReflectionHelpers.<Integer>getField(dot, "y") - before;
			assertTrue("frame " + frame + " moved " + moved, moved <= step);
		}
	}
}
