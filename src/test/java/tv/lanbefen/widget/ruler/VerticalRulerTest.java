/*
 * Lays out an unscrolled VerticalRuler at exactly 100 by 600 and checks getCurrentValue reads 30,
 * the tick expected at its vertical center.
 */
package tv.lanbefen.widget.ruler;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalRulerTest {

	@Test
	public void unscrolledRulerReadsTheTickAtItsVerticalCenter() {
		VerticalRuler ruler = new VerticalRuler(RuntimeEnvironment.getApplication());
		ruler.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
		ruler.layout(0, 0, 100, 600);
		assertEquals(30, ruler.getCurrentValue());
	}
}
