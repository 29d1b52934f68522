package tv.lanbefen.shakeweight.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import tv.lanbefen.shakeweight.R;

/**
 * Wraps a caller-supplied view in the shared dialog root layout, optionally replacing that root's
 * background.
 */
public class BaseDialogFragment extends DialogFragment {

	private View view;
	/**
	 * 0 means the root layout keeps its own background.
	 */
	private int bgid = 0;

	/**
	 * The system restores a shown dialog through this constructor after the activity is recreated.
	 * The caller's view went with the old activity, so the restored dialog closes itself in onCreate.
	 */
	public BaseDialogFragment() {
	}

	public BaseDialogFragment(View view) {
		this.view = view;
	}

	public BaseDialogFragment(View view, int bgid) {
		this.view = view;
		this.bgid = bgid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (view == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.myDialogTheme);

		View dialogRootView = View.inflate(getActivity(),
				R.layout.base_dialog_root_gym, null);
		if (bgid != 0) {
			dialogRootView.findViewById(R.id.base_ll).setBackgroundResource(
					bgid);
		}

		LinearLayout dialog_root_ll = (LinearLayout) dialogRootView
				.findViewById(R.id.dialog_root_ll);
		// Clears whatever the layout declares inside dialog_root_ll so the supplied view is its
		// only child.
		dialog_root_ll.removeAllViews();

		// The supplied view must not already have a parent, or addView throws.
		dialog_root_ll.addView(view);
		dialog.setContentView(dialogRootView);

		return dialog;
	}
}
