/*
 * Inflates a new item view from itemResource for each request, sets its text, and shows the unit
 * view only on the wheel's current item. setItemResource, setItemTextResource and setWheelView
 * must all be called before the wheel asks for items, since bind and getItem use them. Subclasses
 * supply only the text for each index.
 */
package tv.lanbefen.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.lanbefen.widget.wheel.WheelView;

/**
 * 文字滚轮adapter的公共部分：条目布局、文字控件、单位控件（只在当前条目显示）。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	private Context context;
	private int itemResource;
	private int itemTextResource;
	private int unitTvId;
	private WheelView wheelView;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** The text of the item at this index. */
	public abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public void setUnitTvId(int unitTvId) {
		this.unitTvId = unitTvId;
	}

	public void setWheelView(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Reads the current item from the wheel when the view is built; WheelView rebuilds every
		// item on each change, so the unit label follows the current item.
		return bind(parent, getItemText(index), wheelView.getCurrentItem() == index);
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Empty items pad the ends of the wheel and never show the unit.
		return bind(parent, "", false);
	}

	private View bind(ViewGroup parent, CharSequence text, boolean current) {
		// convertView is not used, so every call inflates a new view.
		View view = LayoutInflater.from(context).inflate(itemResource, parent, false);
		((TextView) view.findViewById(itemTextResource)).setText(text);
		// 0, the field's default, means the layout has no unit view.
		if (unitTvId != 0) {
			view.findViewById(unitTvId).setVisibility(current ? View.VISIBLE : View.INVISIBLE);
		}
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
