package tv.lanbefen.widget.viewflow;

/**
 * A flow of views that tells its indicator when the shown view switches.
 */
public class ViewFlow {

	public interface ViewSwitchListener {
	}
}
