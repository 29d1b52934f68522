/*
 * Builds a tab sized to one third of the screen width, made of an icon radio button and a title
 * radio button that are checked together. Taps on the icon are reported to a listener.
 */
package tv.lanbefen.shakeweight.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import tv.lanbefen.shakeweight.R;

public class SportTypeView extends LinearLayout implements View.OnClickListener {
	private RadioButton modelicon_rb;
	private RadioButton modeltitle_rb;
	private int id;
	private OnCheckedListener listener;

	public SportTypeView(Context context) {
		super(context);
		init(context);
	}

	public SportTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View view = View.inflate(context, R.layout.sporttypeview, null);
		addView(view);
		setGravity(Gravity.CENTER);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		final int width = wm.getDefaultDisplay().getWidth();
		// The width is the display width divided by 3 in integer division, so 1080 gives 360; the
		// height wraps its content.
		LayoutParams lp = new LayoutParams(width / 3, LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		modelicon_rb = (RadioButton) view.findViewById(R.id.modelicon_rb);
		modeltitle_rb = (RadioButton) view.findViewById(R.id.modeltitle_rb);
		// Only the icon button is wired, so taps on the title never reach onClick.
		modelicon_rb.setOnClickListener(this);
	}

	public void setIcon(Drawable drawable) {
		modelicon_rb.setButtonDrawable(drawable);
	}

	public void setText(String textStr) {
		modeltitle_rb.setText(textStr);
	}

	public void setChecked(boolean isChecked) {
		modelicon_rb.setChecked(isChecked);
		modeltitle_rb.setChecked(isChecked);
	}

	public void setCheckedListener(OnCheckedListener listener) {
		this.listener = listener;
	}



	@Override
	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void onClick(View v) {
		// The listener is told first and this view is checked after it. A listener that unchecks
		// every view therefore still leaves this one checked. A listener must be set before the
		// icon is tapped.
		listener.checked(this);
		setChecked(true);
	}

	public interface OnCheckedListener {
		public void checked(View view);
	}
}
