/*
 * Lists the reminder modes, pairing three built-in icons with titles from a string-array resource.
 * The title of the row whose position equals the stored remind preference is given a different
 * colour. Row views are recycled through a ViewHolder kept as the view's tag.
 */
package tv.lanbefen.shakeweight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

public class RemindModelAdapter extends BaseAdapter {

	private int[] icon = new int[] { R.drawable.ring_icon, R.drawable.true_icon,
			R.drawable.false_icon }; // 提醒模式图标

	private String[] title;
	private Context context;

	public RemindModelAdapter(Context context) {
		this.context = context;
		title = context.getResources().getStringArray(R.array.remindmodel);
	}

	@Override
	public int getCount() {
		return title != null ? title.length : 0;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.remindmodel_item, null);
			convertView.setTag(viewHolder);

			viewHolder.icon_iv = (ImageView) convertView
					.findViewById(R.id.icon_iv);
			viewHolder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Read on every getView call, so the highlight follows the stored value whenever the list
		// redraws; for example, a stored 1 colours the second row with medal_detail_ok and the
		// rest with remindtext.
		int remind = AppSharedPreferenceUtils.getInt(context, "remind");

		if (remind == position) {
			// Both branches set a colour because a recycled row keeps whatever colour it last had.
			viewHolder.title_tv.setTextColor(context.getResources().getColor(
					R.color.medal_detail_ok));
		} else {
			viewHolder.title_tv.setTextColor(context.getResources().getColor(
					R.color.remindtext));
		}
		viewHolder.icon_iv.setImageResource(icon[position]);
		viewHolder.title_tv.setText(title[position]);
		return convertView;
	}

	private class ViewHolder {
		private ImageView icon_iv;
		private TextView title_tv;
	}
}
