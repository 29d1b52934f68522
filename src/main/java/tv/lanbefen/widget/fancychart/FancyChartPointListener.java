package tv.lanbefen.widget.fancychart;

/**
 * Listens clicks on a point.
 */
public interface FancyChartPointListener {

    /**
     * Called when a chart point is clicked
     */
    void onClick(Point point);

}
