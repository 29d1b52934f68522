/*
 * A vertically scrolling ruler in which ticks sit every 10 pixels, so tick i is at y = i * 10. The
 * value under the vertical centre of the view is the current value. Scrolling updates currentValue
 * and notifies the listener. setCurrentValue scrolls so that the requested value sits at the
 * centre.
 */
package tv.lanbefen.widget.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 垂直标尺
 * 
 */
public class VerticalRuler extends ScrollView {
	private MyRuler ruler;
	private OnScrollChangedListener listener;
	private int currentValue = 0;
	private Handler handler = new Handler();

	public VerticalRuler(Context context) {
		super(context);
		init(context);
	}

	public VerticalRuler(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VerticalRuler(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		ruler = new MyRuler(context);
		this.addView(ruler);
		// getHeight() is 0 during construction, so this stores 0.
		currentValue = (int) ((this.getHeight() / 2 / ruler.getLineOffset()));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// This is the tick under the centre: scrollY / 10 plus half the height in ticks. For
		// example, height 1280 and t = 500 give 50 + 64 = 114.
		currentValue = t / 10 + (int) ((this.getHeight() / 2 / ruler
				.getLineOffset()));
		if (listener != null) {
			listener.onChange(currentValue);
		}
	}

	public void setCurrentValue(final int value) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This inverts the onScrollChanged formula, using the height read 300 ms later.
				// For example, value 114 with height 1280 gives (114 - 64) * 10 = 500.
				VerticalRuler.this.smoothScrollTo(
						0,
						(value - (int) (VerticalRuler.this.getHeight() / 2 / ruler
								.getLineOffset())) * 10);
			}
		}, 300);

	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	public interface OnScrollChangedListener {
		public void onChange(int currentValue);
	}

	public int getCurrentValue() {
		// before any scroll, the value at the vertical center of the view, which the constructor
		// can't know: the view has no height yet
		if (currentValue == 0) {
			currentValue = (int) (this.getHeight() / 2 / ruler.getLineOffset());
		}
		return currentValue;
	}

	/**
	 * 标尺
	 * 
	 */
	private class MyRuler extends View {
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
		 * onMeasure sets the ruler height to count * LINE_OFFSET, which is 3000 px.
		 */
		private int count = 300;
		private float offset = 15;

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
			// The axis runs down the right edge at x = 100, and every tick ends on it.
			canvas.drawLine(LINE_LARGE + TEXTSIZE, 0, LINE_LARGE + TEXTSIZE,
					LINE_OFFSET * count, linePaint);
			for (int i = 0; i < count * 10; i++) {
				float y = i * LINE_OFFSET;

				// Every 10th tick gets its number at x = 0 and a long tick from x = 35. Every 5th
				// tick starts at x = 55, and every other tick starts at x = 75.
				if (i % 10 == 0) {
					canvas.drawText(String.valueOf(i), 0, TEXTSIZE + y,
							textPaint);
					canvas.drawLine(offset + TEXTSIZE, y, LINE_LARGE + TEXTSIZE,
							y, linePaint);
				} else if (i % 5 == 0) {
					canvas.drawLine(offset + TEXTSIZE + LINE_LARGE
							- LINE_MIDDLE, y, LINE_LARGE + TEXTSIZE, y,
							linePaint);
				} else {
					canvas.drawLine(offset + TEXTSIZE + LINE_LARGE - LINE_LOW,
							y, LINE_LARGE + TEXTSIZE, y, linePaint);
				}
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The measure specs are ignored, and the size is always 100 x 3000.
			setMeasuredDimension((int) (LINE_LARGE + TEXTSIZE),
					(int) (count * LINE_OFFSET));
		}

		public int getCount() {
			return count;
		}

		public float getLineOffset() {
			return LINE_OFFSET;
		}
	}

}
