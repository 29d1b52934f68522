package tv.lanbefen.widget.fancychart;

/**
 * A point of the chart, in chart values.
 */
public class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
