/*
 * Feeds a wheel from an array: each row shows the toString of the element at its index, and there
 * is one row per element.
 */
package tv.lanbefen.widget.wheel.adapters;

import android.content.Context;

/**
 * 数组滚轮adapter。
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index].toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
