/*
 * Checks the two medal-row widgets, built both through the AttributeSet constructor used by layout
 * inflation and through the plain one: setMedals writes each medal's name into the matching
 * numbered text view, and a shorter or null list drops the click handlers of slots left without a
 * medal.
 */
package tv.lanbefen.shakeweight.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tv.lanbefen.netmodule.bean.Medal;
import tv.lanbefen.shakeweight.R;

/** The medal rows outside the all-medals screen's own use: declared in a layout, or given new medals. */
@RunWith(RobolectricTestRunner.class)
public class MedalsViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Builds n medals named "1天" up to n + "天", so the last slot's text shows n.
	 */
	private static List<Medal> medals(int n) {
		List<Medal> medals = new ArrayList<>();
		for (int i = 1; i <= n; i++) {
			Medal medal = new Medal();
			medal.medalName = i + "天";
			medals.add(medal);
		}
		return medals;
	}

	@Test
	public void rowsDeclaredInALayoutShowTheirMedals() {
		OneRowMedalsView one = new OneRowMedalsView(activity, Robolectric.buildAttributeSet().build());
		one.setTitle("运动天数");
		one.setMedals(medals(2));
		assertEquals("2天", ((TextView) one.findViewById(R.id.medal_text_2)).getText().toString());
		TwoRowMedalsView two = new TwoRowMedalsView(activity, Robolectric.buildAttributeSet().build());
		two.setTitle("摇摆次数");
		two.setMedals(medals(5));
		assertEquals("5天", ((TextView) two.findViewById(R.id.medal_text_5)).getText().toString());
	}

	@Test
	public void slotsPastFewerMedalsNoLongerOpenADetail() {
		OneRowMedalsView one = new OneRowMedalsView(activity);
		one.setActivity(activity);
		one.setMedals(medals(4));
		one.setMedals(medals(2));
		// performClick returns false when no OnClickListener is attached, so slot 3 lost the
		// listener it got with four medals.
		assertFalse(one.findViewById(R.id.medal_3).performClick());
		TwoRowMedalsView two = new TwoRowMedalsView(activity);
		two.setActivity(activity);
		two.setMedals(medals(5));
		// Null counts as no medals, so even slot 1 loses its listener.
		two.setMedals(null);
		assertFalse(two.findViewById(R.id.medal_1).performClick());
	}
}
