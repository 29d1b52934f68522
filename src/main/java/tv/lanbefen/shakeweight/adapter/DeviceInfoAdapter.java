/*
 * Shows a numbered list of devices, each row giving a 1-based number, a name and a MAC address
 * from a DeviceItem list handed in through setData. Until setData is called the list is empty, and
 * row views are recycled through a ViewHolder kept as the view's tag.
 */
package tv.lanbefen.shakeweight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.bean.DeviceItem;

public class DeviceInfoAdapter extends BaseAdapter {
	private Context mContext;
	private List<DeviceItem> deviceItems;

	public DeviceInfoAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Keeps the caller's list reference and tells the list view to redraw; passing null empties
	 * the list.
	 */
	public void setData(List<DeviceItem> items) {
		this.deviceItems = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return deviceItems != null ? deviceItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.deviceinfo_item_gym, null);
			viewHolder = new ViewHolder();

			viewHolder.devicenumber_tv = (TextView) convertView
					.findViewById(R.id.devicenumber_tv);
			viewHolder.devicename_tv = (TextView) convertView
					.findViewById(R.id.devicename_tv);
			viewHolder.macaddress_tv = (TextView) convertView
					.findViewById(R.id.macaddress_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// deviceItems is non-null here because getCount reports zero rows while it is null.
		DeviceItem deviceItem = deviceItems.get(position);
		// The number is position + 1, so the first row passes "1" into the devicenumber format
		// string.
		String number = String.format(
				mContext.getResources().getString(R.string.devicenumber),
				String.valueOf(position + 1));
		viewHolder.devicenumber_tv.setText(number);
		viewHolder.devicename_tv.setText(deviceItem.name);
		viewHolder.macaddress_tv.setText(deviceItem.mac_address);
		return convertView;
	}

	private final class ViewHolder {
		private TextView devicenumber_tv;
		private TextView devicename_tv;
		private TextView macaddress_tv;
	}
}
