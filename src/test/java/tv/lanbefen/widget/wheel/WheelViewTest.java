package tv.lanbefen.widget.wheel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.widget.wheel.adapters.ArrayWheelAdapter;
import tv.lanbefen.widget.wheel.adapters.NumericWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private Context context = RuntimeEnvironment.getApplication();

	private static void touch(View v, int action, float y) {
		v.onTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	@Test
	public void dragTurnsWheelReportsAndSettles() {
		WheelView wheel = new WheelView(context, null);
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, 1958, 2014);
		adapter.setWheelView(wheel);
		adapter.setItemResource(R.layout.birthday_yearitem);
		adapter.setItemTextResource(R.id.text_tv);
		adapter.setUnitTvId(R.id.unit_tv);
		wheel.setViewAdapter(adapter);
		final List<String> changes = new ArrayList<String>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		new FrameLayout(context).addView(wheel);
		wheel.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		wheel.layout(0, 0, 300, 200);

		// Items are 40 px high: dragging down at the first item moves nothing.
		touch(wheel, MotionEvent.ACTION_DOWN, 100);
		touch(wheel, MotionEvent.ACTION_MOVE, 190);
		touch(wheel, MotionEvent.ACTION_UP, 190);
		assertEquals(0, wheel.getCurrentItem());
		// Up 90 px turns two items, up 15 px more rounds to a third.
		touch(wheel, MotionEvent.ACTION_DOWN, 300);
		touch(wheel, MotionEvent.ACTION_MOVE, 210);
		touch(wheel, MotionEvent.ACTION_MOVE, 195);
		touch(wheel, MotionEvent.ACTION_UP, 195);
		assertEquals("[0>2, 2>3]", changes.toString());
		assertEquals(3, wheel.getCurrentItem());
		assertEquals("1961", adapter.getItemText(wheel.getCurrentItem()));
		// Released, the wheel sits on its item: a 10 px drag keeps it.
		touch(wheel, MotionEvent.ACTION_DOWN, 100);
		touch(wheel, MotionEvent.ACTION_MOVE, 110);
		touch(wheel, MotionEvent.ACTION_UP, 110);
		assertEquals(3, wheel.getCurrentItem());
		// Only the current item shows its unit.
		FrameLayout parent = new FrameLayout(context);
		assertEquals(View.VISIBLE, adapter.getItem(3, null, parent).findViewById(R.id.unit_tv).getVisibility());
		assertEquals(View.INVISIBLE, adapter.getItem(2, null, parent).findViewById(R.id.unit_tv).getVisibility());
	}

	@Test
	public void adaptersGiveItemTexts() {
		NumericWheelAdapter month = new NumericWheelAdapter(context, 1, 12, "%02d");
		assertEquals(12, month.getItemsCount());
		assertEquals("03", month.getItemText(2));
		NumericWheelAdapter year = new NumericWheelAdapter(context, 1958, 2014);
		assertEquals(57, year.getItemsCount());
		assertEquals("1990", year.getItemText(32));
		ArrayWheelAdapter<String> ampm = new ArrayWheelAdapter<String>(context, new String[] { "AM", "PM" });
		assertEquals(2, ampm.getItemsCount());
		assertEquals("PM", ampm.getItemText(1));
	}
}
