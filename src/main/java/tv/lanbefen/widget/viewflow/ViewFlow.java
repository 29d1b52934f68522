package tv.lanbefen.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A flow of views that tells its indicator when the shown view switches.
 */
public class ViewFlow extends FrameLayout {

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface ViewSwitchListener {
		/**
		 * Called when the view at this position has become the shown one.
		 */
		void onSwitched(View view, int position);
	}
}
