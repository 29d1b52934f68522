/*
 * An indicator receives view switch events, its ViewFlow, and the scroll offsets.
 */
package tv.lanbefen.widget.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	void setViewFlow(ViewFlow view);

	void onScrolled(int h, int v, int oldh, int oldv);
}
