/*
 * Each draw first scans every data set for the largest x and y among its points and label keys,
 * then maps values to pixels from a left margin and a bottom margin. Every data set then draws its
 * own y grid lines and labels, its x labels, a polyline through its points, and a dot on each
 * point. Data sets are drawn in the order they were added, so later ones cover earlier ones.
 */
package tv.lanbefen.widget.fancychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 折线图：y轴标签处画横线，x轴下写标签，每组数据一条折线加圆点。
 * The axes run from 0 to the largest value of the points and labels.
 */
public class FancyChart extends View {
	private List<ChartData> datas = new ArrayList<ChartData>();
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private float density;

	public FancyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(10 * density);
	}

	public void addData(ChartData data) {
		datas.add(data);
	}

	public void clearValues() {
		datas.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Starting at 1 keeps both maxima positive, so the scale divisions can never be by zero,
		// even with no data.
		int maxX = 1, maxY = 1;
		for (ChartData data : datas) {
			for (Point p : data.points) {
				maxX = Math.max(maxX, p.x);
				maxY = Math.max(maxY, p.y);
			}
			if (!data.xValues.isEmpty()) {
				// lastKey is the largest key, since TreeMap keeps its keys sorted.
				maxX = Math.max(maxX, data.xValues.lastKey());
			}
			if (!data.yValues.isEmpty()) {
				maxY = Math.max(maxY, data.yValues.lastKey());
			}
		}
		// The top margin is reused as the right margin.
		float left = 24 * density, bottom = getHeight() - 16 * density, top = 8 * density;
		// For example, width 300 at density 1 with maxX 30 gives (300 - 24 - 8) / 30 ≈ 8.93 px per
		// x unit.
		float xScale = (getWidth() - left - top) / maxX, yScale = (bottom - top) / maxY;

		for (ChartData data : datas) {
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeWidth(1);
			linePaint.setColor(Color.LTGRAY);
			for (Map.Entry<Integer, String> e : data.yValues.entrySet()) {
				// Subtracting from bottom puts larger values higher, since screen y grows
				// downward.
				float y = bottom - e.getKey() * yScale;
				canvas.drawLine(left, y, getWidth() - top, y, linePaint);
				// Adding a third of the text size roughly centres the label on its grid line.
				canvas.drawText(e.getValue(), 2 * density, y + textPaint.getTextSize() / 3, textPaint);
			}
			for (Map.Entry<Integer, String> e : data.xValues.entrySet()) {
				// Subtracting half the text width centres each label under its x position.
				canvas.drawText(e.getValue(), left + e.getKey() * xScale
						- textPaint.measureText(e.getValue()) / 2, getHeight() - 2 * density, textPaint);
			}
			linePaint.setColor(data.color);
			linePaint.setStrokeWidth(2 * density);
			path.reset();
			for (Point p : data.points) {
				float x = left + p.x * xScale, y = bottom - p.y * yScale;
				// The first point starts the path, and the rest are joined in list order, not
				// sorted by x.
				if (path.isEmpty()) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			canvas.drawPath(path, linePaint);
			linePaint.setStyle(Paint.Style.FILL);
			for (Point p : data.points) {
				canvas.drawCircle(left + p.x * xScale, bottom - p.y * yScale, 3 * density, linePaint);
			}
		}
	}
}
