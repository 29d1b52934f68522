/*
 * A vertical picker that holds a LinearLayout of adapter views running from three items above to
 * three below the current one. The layout is rebuilt on every item change and drawn shifted so the
 * current item sits in the middle, plus scrollingOffset. A drag moves scrollingOffset, and each
 * time it passes half an item height the current item steps by one and the offset gives back one
 * item height. Release snaps the offset back to zero. setViewAdapter must run before measuring or
 * drawing, since both use itemsLayout. setWheelForeground must run before the first draw, since
 * onDraw paints centerDrawable.
 */
package tv.lanbefen.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tv.lanbefen.widget.wheel.adapters.WheelViewAdapter;

/**
 * 竖直滚轮：拖动时按条目高度换当前条目，松手停在最近的条目上。
 */
public class WheelView extends View {
	/** Shown items: the current one in the middle and two on each side. */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private LinearLayout itemsLayout;
	private int itemHeight;
	/** Drag distance not yet turned into whole items, in px. */
	private int scrollingOffset = 0;
	private float lastTouchY;
	private Drawable centerDrawable;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		buildItems();
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Clamps to the adapter's range, so a request beyond either end lands on the end item, and
		// if that is already current, nothing happens and no listener fires.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// The views are rebuilt because each one is bound knowing whether it is the current
			// item, and AbstractWheelTextAdapter uses that to show the unit.
			buildItems();
			// Listeners receive the old and new index only on a real change.
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getResources().getDrawable(resource);
		invalidate();
	}

	/**
	 * Item views from three above to three below the current item; out of range ones are empty,
	 * the extra one each side shows while dragging.
	 */
	private void buildItems() {
		itemsLayout = new LinearLayout(getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		// half = 5 / 2 + 1 = 3, so the column holds 7 views.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter
					.getItem(i, null, itemsLayout) : viewAdapter.getEmptyItem(null, itemsLayout);
			itemsLayout.addView(item);
		}
	}

	/** Lays the items out at the given width and reads the item height. */
	private void layoutItems(int width, int widthMode) {
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, widthMode),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
		// Item height is the column height divided by its 7 children, so all items are expected to
		// share one height.
		itemHeight = itemsLayout.getMeasuredHeight() / itemsLayout.getChildCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		layoutItems(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec));
		// Asks for five item heights, e.g. 40 px items give 200 px.
		setMeasuredDimension(resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Lays the items out again when the final width differs from the measured one, so they
		// span the view.
		if (itemsLayout.getWidth() != getWidth()) {
			layoutItems(getWidth(), MeasureSpec.EXACTLY);
		}
		int center = getHeight() / 2;
		canvas.save();
		// Shifts the column up by 3.5 items so that view 4 of 7, the current item, is centred:
		// with center 100 and itemHeight 40, the top goes to 100 - 120 - 20 = -40, which puts the
		// current item at 80 to 120.
		canvas.translate(0, center - (VISIBLE_ITEMS / 2 + 1) * itemHeight - itemHeight / 2
				+ scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		// The foreground frames the middle slot, one item high.
		centerDrawable.setBounds(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2);
		centerDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Stops a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += (int) (event.getY() - lastTouchY);
			lastTouchY = event.getY();
			// Dragging up brings the next items to the middle.
			int count = Math.round((float) scrollingOffset / itemHeight);
			int old = currentItem;
			setCurrentItem(currentItem - count);
			// Only the steps actually taken are subtracted, so at an end the clamped index keeps
			// the leftover; in the example -25 - (-1 × 40) = 15.
			scrollingOffset -= (old - currentItem) * itemHeight;
			// At either end the wheel does not move further than half an item.
			scrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollingOffset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dropping the leftover snaps the current item back into the middle slot.
			scrollingOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
