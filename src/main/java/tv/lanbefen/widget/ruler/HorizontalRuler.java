/*
 * A horizontally scrolling ruler with values shown as numbered ticks, where the value under the
 * horizontal centre of the view is the current value. The hosted MyRuler draws one tick every 10
 * pixels, so tick i sits at x = i * 10. A scroll updates currentValue and notifies the listener.
 * setCurrentValue scrolls so that the requested value lands under the centre.
 */
package tv.lanbefen.widget.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 水平标尺
 * 
 */
public class HorizontalRuler extends HorizontalScrollView {
	private MyRuler ruler;
	private OnScrollChangedListener listener;
	/**
	 * Stays 0 until the first scroll, and getCurrentValue treats 0 as not yet set.
	 */
	private int currentValue = 0;

	private Handler handler = new Handler();

	public HorizontalRuler(Context context) {
		super(context);
		init(context);
	}

	public HorizontalRuler(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalRuler(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		ruler = new MyRuler(context);
		this.addView(ruler);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// This is the tick under the centre: scrollX / 10 plus half the width in ticks. For
		// example, width 720 and l = 300 give 30 + 36 = 66.
		currentValue = l / 10 + (int) ((this.getWidth() / 2 / ruler
				.getLineOffset()));
		if (listener != null) {
			listener.onChange(currentValue);
		}
	}

	public void setCurrentValue(final int value) {
		// The width is read when the runnable runs, 300 ms after the call, not at call time.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {				
				// This inverts the onScrollChanged formula. For example, width 720 and value 66
				// give (66 - 36) * 10 = 300.
				HorizontalRuler.this.smoothScrollTo(
						(value - (int) (HorizontalRuler.this.getWidth() / 2 / ruler
						.getLineOffset())) * 10,
								0);
			}
		}, 300);

	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	public int getCurrentValue() {
		// before any scroll, the value under the center of the view
		if (currentValue == 0) {
			currentValue = (int) (this.getWidth() / 2 / ruler.getLineOffset());
		}
		return currentValue;
	}

	public interface OnScrollChangedListener {
		public void onChange(int currentValue);
	}

	/**
	 * 标尺
	 * 
	 */
	private class MyRuler extends View {
		/**
		 * These are tick lengths in pixels. Every tick ends on the baseline at y = 100, so a
		 * longer tick starts higher.
		 */
		private float LINE_LOW = 40;
		private float LINE_MIDDLE = 60;
		private float LINE_LARGE = 80;
		private float LINE_OFFSET = 10;
		private Paint linePaint = null;
		private Paint textPaint = null;

		private float LINEWIDTH = 2;
		private float TEXTSIZE = 20;
		private int LINECOLOR = Color.parseColor("#FFFFFF");
		/**
		 * onMeasure sets the ruler width to count * LINE_OFFSET, which is 2000 px.
		 */
		private int count = 200;
		private float offset = 12;

		private Context context;

		public MyRuler(Context context) {
			super(context);
			this.context = context;
			init();
		}

		public MyRuler(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			init();
		}

		public MyRuler(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
			init();
		}

		private void init() {
			linePaint = new Paint();
			linePaint.setStrokeWidth(LINEWIDTH);
			linePaint.setColor(LINECOLOR);

			textPaint = new Paint();
			textPaint.setStrokeWidth(LINEWIDTH * 2);
			textPaint.setColor(LINECOLOR);
			textPaint.setTextSize(TEXTSIZE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// The baseline runs along the bottom edge, at y = LINE_LARGE + TEXTSIZE.
			canvas.drawLine(0, LINE_LARGE + TEXTSIZE, LINE_OFFSET * count,
					LINE_LARGE + TEXTSIZE, linePaint);

			for (int i = 0; i < count * 10; i++) {
				float x = i * LINE_OFFSET;
				// Every 10th tick gets its number and a long tick starting at y = 32. Every 5th
				// tick starts at y = 52, and every other tick starts at y = 72.
				if (i % 10 == 0) {
					// The label's baseline is at y = TEXTSIZE, so the text sits above the ticks.
					canvas.drawText(String.valueOf(i), x, TEXTSIZE, textPaint);
					canvas.drawLine(x, TEXTSIZE + offset, x, LINE_LARGE
							+ TEXTSIZE, linePaint);
				} else if (i % 5 == 0) {
					canvas.drawLine(x, TEXTSIZE + offset + LINE_LARGE
							- LINE_MIDDLE, x, LINE_LARGE + TEXTSIZE, linePaint);
				} else {
					canvas.drawLine(x, TEXTSIZE + offset + LINE_LARGE
							- LINE_LOW, x, LINE_LARGE + TEXTSIZE, linePaint);
				}
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The measure specs are ignored, and the size is always 2000 x 100.
			setMeasuredDimension((int) (count * LINE_OFFSET),
					(int) (LINE_LARGE + TEXTSIZE));
		}

		public int getCount() {
			return count;
		}

		public float getLineOffset() {
			return LINE_OFFSET;
		}
	}

}
