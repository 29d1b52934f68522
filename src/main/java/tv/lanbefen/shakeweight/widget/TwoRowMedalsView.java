/*
 * Shows medals in a layout of eight slots, each a name text and a picture, and opens a detail
 * dialog when a filled slot is tapped. setMedals stores the list, fills slots 1..N for lists of 1
 * to 5 and wires those slots to this view's onClick. onClick maps the slot id to a list index and
 * passes that medal's name and condition text to showDetailDialog. The dialog's ok button also
 * routes to onClick, which dismisses the dialog last shown. setActivity must be called before any
 * slot is tapped, because the dialog is shown through that activity's fragment manager.
 */
package tv.lanbefen.shakeweight.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import tv.lanbefen.netmodule.bean.Medal;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.ui.BaseDialogFragment;
import tv.lanbefen.utils.images.DisplayImageOptionsUtils;

public class TwoRowMedalsView extends LinearLayout implements View.OnClickListener {
	/**
	 * Supplies the fragment manager for the detail dialog; it stays null until setActivity is
	 * called.
	 */
	private Activity activity;

	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView img5;
	private ImageView img6;
	private ImageView img7;
	private ImageView img8;

	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private TextView text6;
	private TextView text7;
	private TextView text8;
	
	
	private LinearLayout medal1;
	private LinearLayout medal2;
	private LinearLayout medal3;
	private LinearLayout medal4;
	private LinearLayout medal5;
	private LinearLayout medal6;
	private LinearLayout medal7;
	private LinearLayout medal8;
	
	
	private TextView medal_title;
	/**
	 * This stays null until setMedals stores the caller's list; onClick reads it by slot index.
	 */
	private List<Medal> medals;
	/**
	 * Holds the dialog shown last. Each new dialog replaces the reference, so the ok button always
	 * dismisses the most recent one.
	 */
	private BaseDialogFragment medalDetail;

	public TwoRowMedalsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children directly to it, so the
		// lookups below can find all eight slots and the title.
		mInflater.inflate(R.layout.two_row_medals, this);
		medal_title= (TextView) findViewById(R.id.medal_title);
		img1 = (ImageView) findViewById(R.id.medal_img_1);
		img2 = (ImageView) findViewById(R.id.medal_img_2);
		img3 = (ImageView) findViewById(R.id.medal_img_3);
		img4 = (ImageView) findViewById(R.id.medal_img_4);
		text1 = (TextView) findViewById(R.id.medal_text_1);
		text2 = (TextView) findViewById(R.id.medal_text_2);
		text3 = (TextView) findViewById(R.id.medal_text_3);
		text4 = (TextView) findViewById(R.id.medal_text_4);
		medal1 = (LinearLayout) findViewById(R.id.medal_1);
		medal2 = (LinearLayout) findViewById(R.id.medal_2);
		medal3 = (LinearLayout) findViewById(R.id.medal_3);
		medal4 = (LinearLayout) findViewById(R.id.medal_4);
		img5 = (ImageView) findViewById(R.id.medal_img_5);
		img6 = (ImageView) findViewById(R.id.medal_img_6);
		img7 = (ImageView) findViewById(R.id.medal_img_7);
		img8 = (ImageView) findViewById(R.id.medal_img_8);
		text5 = (TextView) findViewById(R.id.medal_text_5);
		text6 = (TextView) findViewById(R.id.medal_text_6);
		text7 = (TextView) findViewById(R.id.medal_text_7);
		text8 = (TextView) findViewById(R.id.medal_text_8);
		medal5 = (LinearLayout) findViewById(R.id.medal_5);
		medal6 = (LinearLayout) findViewById(R.id.medal_6);
		medal7 = (LinearLayout) findViewById(R.id.medal_7);
		medal8 = (LinearLayout) findViewById(R.id.medal_8);
		
	}

	public TwoRowMedalsView(Context context) {
		this(context, null);
	}

	@Override
	public void onClick(View v) {
		// Ids for slots 1 to 5 map to list indexes 0 to 4, and any other id falls to default and
		// does nothing. A slot only carries this listener when setMedals saw at least that many
		// medals, so each get call stays within the stored list.
		switch (v.getId()) {
		case R.id.ok:
			medalDetail.dismiss();
			break;
		case R.id.medal_1:
			showDetailDialog(medals.get(0).medalName,
					medals.get(0).conditionDesc);
			break;
		case R.id.medal_2:
			showDetailDialog(medals.get(1).medalName,
					medals.get(1).conditionDesc);
			break;
		case R.id.medal_3:
			showDetailDialog(medals.get(2).medalName,
					medals.get(2).conditionDesc);
			break;
		case R.id.medal_4:
			showDetailDialog(medals.get(3).medalName,
					medals.get(3).conditionDesc);
			break;
		case R.id.medal_5:
			showDetailDialog(medals.get(4).medalName,
					medals.get(4).conditionDesc);
			break;
		default:
			
			break;
		}
	}

	/**
	 * Builds a fresh dialog view on every call and wires its ok button back to onClick. The
	 * fragment is stored in medalDetail before it is shown, so that ok dismisses this dialog. The
	 * show call uses the activity from setActivity and an empty tag.
	 */
	private BaseDialogFragment showDetailDialog(String titleStr, String detailStr) {

		View dialog = View.inflate(getContext(), R.layout.medal_detail, null);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView detail = (TextView) dialog.findViewById(R.id.detail);
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		title.setText(titleStr);
		detail.setText(detailStr);
		ok.setOnClickListener(this);
		medalDetail = new BaseDialogFragment(dialog);
		medalDetail.show(activity.getFragmentManager(), "");
		return medalDetail;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setTitle(String title) {
		medal_title.setText(title);
	}

	/**
	 * Only lists of 1 to 5 medals fill slots, and they fill slots 1..N in order. A null list, an
	 * empty one or a longer one leaves every slot's name and picture as it was, but the list is
	 * still stored for onClick. A slot past the list's size has no click listener, even one an
	 * earlier list gave it. Slots 6 to 8 are never filled or wired here.
	 */
	public void setMedals(List<Medal> medals) {
		this.medals = medals;
		// Clearing the listeners of slots 1 to 5 first means a shorter list leaves its extra slots
		// untappable, and the matching branch below re-wires only slots 1..N. Example: after a
		// list of 5 and then a list of 3, slots 4 and 5 keep their old names and pictures but no
		// longer respond to taps.
		medal1.setOnClickListener(null);
		medal2.setOnClickListener(null);
		medal3.setOnClickListener(null);
		medal4.setOnClickListener(null);
		medal5.setOnClickListener(null);
		if (medals != null) {
			// The branches run from 5 down to 1, and each one names, wires and loads pictures for
			// exactly slots 1..N. A list of 3, for instance, fills slots 1 to 3 and leaves slots 4
			// and 5 showing whatever they held before.
			if(medals.size()==5){
				medal1.setOnClickListener(this);
				medal2.setOnClickListener(this);
				medal3.setOnClickListener(this);
				medal4.setOnClickListener(this);
				medal5.setOnClickListener(this);
				text1.setText(medals.get(0).medalName);
				text2.setText(medals.get(1).medalName);
				text3.setText(medals.get(2).medalName);
				text4.setText(medals.get(3).medalName);
				text5.setText(medals.get(4).medalName);
				String url1 = null;
				String url2 = null;
				String url3 = null;
				String url4 = null;
				String url5 = null;
				// A got value of 0 picks the normal picture and 1 picks the got picture. Any other
				// value leaves the URL null, and that null is still passed to the image loader.
				if (medals.get(0).got == 0) {
					url1 = medals.get(0).normalPicUrl;
				} else if (medals.get(0).got == 1) {
					url1 = medals.get(0).gotPicUrl;
				}
				if (medals.get(1).got == 0) {
					url2 = medals.get(1).normalPicUrl;
				} else if (medals.get(1).got == 1) {
					url2 = medals.get(1).gotPicUrl;
				}
				if (medals.get(2).got == 0) {
					url3 = medals.get(2).normalPicUrl;
				} else if (medals.get(2).got == 1) {
					url3 = medals.get(2).gotPicUrl;
				}
				if (medals.get(3).got == 0) {
					url4 = medals.get(3).normalPicUrl;
				} else if (medals.get(3).got == 1) {
					url4 = medals.get(3).gotPicUrl;
				}
				if (medals.get(4).got == 0) {
					url5 = medals.get(4).normalPicUrl;
				} else if (medals.get(4).got == 1) {
					url5 = medals.get(4).gotPicUrl;
				}
				// Every slot is loaded through the shared loader with the same display options, so
				// a change to those options affects all medal pictures.
				ImageLoader loaderInstance= ImageLoader.getInstance();
				loaderInstance.displayImage(url1, img1,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url2, img2,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url3, img3,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url4, img4,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url5, img5,
						DisplayImageOptionsUtils.getInstance().getOptions());
			}else
			if (medals.size() == 4) {
				medal1.setOnClickListener(this);
				medal2.setOnClickListener(this);
				medal3.setOnClickListener(this);
				medal4.setOnClickListener(this);
				text1.setText(medals.get(0).medalName);
				text2.setText(medals.get(1).medalName);
				text3.setText(medals.get(2).medalName);
				text4.setText(medals.get(3).medalName);
				String url1 = null;
				String url2 = null;
				String url3 = null;
				String url4 = null;
				if (medals.get(0).got == 0) {
					url1 = medals.get(0).normalPicUrl;
				} else if (medals.get(0).got == 1) {
					url1 = medals.get(0).gotPicUrl;
				}
				if (medals.get(1).got == 0) {
					url2 = medals.get(1).normalPicUrl;
				} else if (medals.get(1).got == 1) {
					url2 = medals.get(1).gotPicUrl;
				}
				if (medals.get(2).got == 0) {
					url3 = medals.get(2).normalPicUrl;
				} else if (medals.get(2).got == 1) {
					url3 = medals.get(2).gotPicUrl;
				}
				if (medals.get(3).got == 0) {
					url4 = medals.get(3).normalPicUrl;
				} else if (medals.get(3).got == 1) {
					url4 = medals.get(3).gotPicUrl;
				}
				ImageLoader loaderInstance= ImageLoader.getInstance();
				loaderInstance.displayImage(url1, img1,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url2, img2,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url3, img3,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url4, img4,
						DisplayImageOptionsUtils.getInstance().getOptions());

			} else if (medals.size() == 3) {
				medal1.setOnClickListener(this);
				medal2.setOnClickListener(this);
				medal3.setOnClickListener(this);
				text1.setText(medals.get(0).medalName);
				text2.setText(medals.get(1).medalName);
				text3.setText(medals.get(2).medalName);
				String url1 = null;
				String url2 = null;
				String url3 = null;
				if (medals.get(0).got == 0) {
					url1 = medals.get(0).normalPicUrl;
				} else if (medals.get(0).got == 1) {
					url1 = medals.get(0).gotPicUrl;
				}
				if (medals.get(1).got == 0) {
					url2 = medals.get(1).normalPicUrl;
				} else if (medals.get(1).got == 1) {
					url2 = medals.get(1).gotPicUrl;
				}
				if (medals.get(2).got == 0) {
					url3 = medals.get(2).normalPicUrl;
				} else if (medals.get(2).got == 1) {
					url3 = medals.get(2).gotPicUrl;
				}
				ImageLoader loaderInstance= ImageLoader.getInstance();
				loaderInstance.displayImage(url1, img1,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url2, img2,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url3, img3,
						DisplayImageOptionsUtils.getInstance().getOptions());
			} else if (medals.size() == 2) {
				medal1.setOnClickListener(this);
				medal2.setOnClickListener(this);
				text1.setText(medals.get(0).medalName);
				text2.setText(medals.get(1).medalName);
				String url1 = null;
				String url2 = null;
				if (medals.get(0).got == 0) {
					url1 = medals.get(0).normalPicUrl;
				} else if (medals.get(0).got == 1) {
					url1 = medals.get(0).gotPicUrl;
				}
				if (medals.get(1).got == 0) {
					url2 = medals.get(1).normalPicUrl;
				} else if (medals.get(1).got == 1) {
					url2 = medals.get(1).gotPicUrl;
				}
				ImageLoader loaderInstance= ImageLoader.getInstance();
				loaderInstance.displayImage(url1, img1,
						DisplayImageOptionsUtils.getInstance().getOptions());
				loaderInstance.displayImage(url2, img2,
						DisplayImageOptionsUtils.getInstance().getOptions());
			} else if (medals.size() == 1) {
				medal1.setOnClickListener(this);
				text1.setText(medals.get(0).medalName);
				String url1 = null;
				if (medals.get(0).got == 0) {
					url1 = medals.get(0).normalPicUrl;
				} else if (medals.get(0).got == 1) {
					url1 = medals.get(0).gotPicUrl;
				}
				ImageLoader loaderInstance= ImageLoader.getInstance();
				loaderInstance.displayImage(url1, img1,
						DisplayImageOptionsUtils.getInstance().getOptions());
			}
		}
	}
}
