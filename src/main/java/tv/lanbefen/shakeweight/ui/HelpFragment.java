/*
 * Activity showing the static help layout under the title 帮助, with the action bar's up arrow
 * enabled.
 */
package tv.lanbefen.shakeweight.ui;

import android.os.Bundle;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;

/**
 * 帮助
 */
public class HelpFragment extends BaseActivity {

	@Override
	protected String initChildName() {
		return "HelpFragment";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		getSupportActionBar().setTitle("帮助");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
