/*
 * Fills a list with rows that each pair an icon from a built-in array with a title and a
 * description. The titles and descriptions come from two string-array resources read once in the
 * constructor. A row view is inflated only when none is recycled, and its three child views are
 * cached in a ViewHolder kept as the view's tag.
 */
package tv.lanbefen.shakeweight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tv.lanbefen.shakeweight.R;

public class ChooseTargetAdapter extends BaseAdapter {

	/**
	 * Indexed by row position like title and des; the row count comes from title, so this array
	 * and des need at least as many entries as title.
	 */
	private int[] icon = new int[] { R.drawable.targetmodel1,
			R.drawable.targetmodel2, R.drawable.targetmodel3,
			R.drawable.targetmodel4 }; // 目标模式图标

	private String[] title;
	private String[] des;
	private Context context;

	public ChooseTargetAdapter(Context context) {
		this.context = context;
		title = context.getResources().getStringArray(R.array.targetmodel);
		des = context.getResources().getStringArray(R.array.targetmodeldes);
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
			convertView = View.inflate(context, R.layout.choosetarget_item, null);
			// The tag holds the holder object itself, so filling its fields after setTag still
			// reaches later recycled uses of this view.
			convertView.setTag(viewHolder);

			viewHolder.icon_iv = (ImageView) convertView
					.findViewById(R.id.icon_iv);
			viewHolder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			viewHolder.des_tv = (TextView) convertView.findViewById(R.id.des_tv);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.icon_iv.setImageResource(icon[position]);
		viewHolder.title_tv.setText(title[position]);
		viewHolder.des_tv.setText(des[position]);
		return convertView;
	}

	private class ViewHolder {
		private ImageView icon_iv;
		private TextView title_tv;
		private TextView des_tv;
	}
}
