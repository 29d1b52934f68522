/*
 * Adapter listing every drawable in HeaderUtil.HEADER_ICONS, one row per avatar, so the count
 * follows that array's length.
 */
package tv.lanbefen.shakeweight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.util.HeaderUtil;

/**
 * 头像列表，位置即头像ID
 */
public class UserAvatarAdapter extends BaseAdapter {

	private Context context;

	public UserAvatarAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return HeaderUtil.HEADER_ICONS.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed, so callers use the clicked position itself as the saved
		// avatar id.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused, and the image is set on every call so a
			// recycled view never keeps the previous avatar.
			convertView = View.inflate(context, R.layout.useravatar_item, null);
		}
		((ImageView) convertView.findViewById(R.id.avatar_item_iv))
				.setImageResource(HeaderUtil.getUserHeaderIcon(position));
		return convertView;
	}
}
