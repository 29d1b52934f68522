// Stands in for AChartEngine's SimpleSeriesRenderer: the colour of one series.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	private int color;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
