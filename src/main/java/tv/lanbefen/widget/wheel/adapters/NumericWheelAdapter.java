/*
 * Feeds a wheel the integers from minValue to maxValue inclusive, where a row's value is minValue
 * plus its index, formatted when a pattern is given.
 */
package tv.lanbefen.widget.wheel.adapters;

import android.content.Context;

/**
 * 数字滚轮adapter：min到max（含），可带格式，如"%02d"。
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		// With minValue 0 and "%02d", index 5 gives "05"; a null format gives plain decimal.
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
