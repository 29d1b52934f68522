package tv.lanbefen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring: the background circle, the progress arc clockwise from the top and a thumb at its end.
 * Touching the ring sets the progress (0 to 1) to the angle of the touch.
 */
public class HoloCircularProgressBar extends View {
	private float progress = 0;
	private int progressColor;
	private int progressBackgroundColor;
	private int thumbColor;
	private float strokeWidth;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();
	private OnSeekChangeListener listener;

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = 10 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
	}

	public interface OnSeekChangeListener {
		void onProgressChange(HoloCircularProgressBar view, float newProgress);
	}

	public void setSeekBarChangeListener(OnSeekChangeListener listener) {
		this.listener = listener;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setProgressColor(int color) {
		progressColor = color;
		invalidate();
	}

	public void setProgressBackgroundColor(int color) {
		progressBackgroundColor = color;
		invalidate();
	}

	public void setThumbColor(int color) {
		thumbColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The thumb is a stroke wide on each side, so the ring keeps that far from the edge.
		float radius = Math.min(cx, cy) - strokeWidth;
		rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(progressBackgroundColor);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(progressColor);
		canvas.drawArc(rect, -90, progress * 360, false, paint);
		double angle = progress * 2 * Math.PI;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(thumbColor);
		canvas.drawCircle(cx + (float) (radius * Math.sin(angle)),
				cy - (float) (radius * Math.cos(angle)), strokeWidth, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			// Angle clockwise from the top: right of the center is 0.25, below 0.5.
			double angle = Math.atan2(event.getX() - getWidth() / 2f,
					getHeight() / 2f - event.getY());
			if (angle < 0) {
				angle += 2 * Math.PI;
			}
			setProgress((float) (angle / (2 * Math.PI)));
			listener.onProgressChange(this, progress);
		}
		return true;
	}
}
