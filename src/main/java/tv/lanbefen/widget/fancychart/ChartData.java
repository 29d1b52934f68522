package tv.lanbefen.widget.fancychart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * One line of the chart: its colour, its points, and the labels of the x and y axes by value.
 */
public class ChartData {
	int color;
	List<Point> points = new ArrayList<Point>();
	TreeMap<Integer, String> xValues = new TreeMap<Integer, String>();
	TreeMap<Integer, String> yValues = new TreeMap<Integer, String>();

	/** @param color e.g. "#3b86c4" */
	public ChartData(String color) {
		this.color = Color.parseColor(color);
	}

	public void addPoint(int x, int y) {
		points.add(new Point(x, y));
	}

	public void addXValue(int x, String label) {
		xValues.put(x, label);
	}

	public void addYValue(int y, String label) {
		yValues.put(y, label);
	}

	public void clearValues() {
		points.clear();
		xValues.clear();
		yValues.clear();
	}
}
