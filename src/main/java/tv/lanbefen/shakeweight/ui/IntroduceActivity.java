/*
 * Activity showing the static product introduction layout under the title 产品介绍, with the action
 * bar's up arrow enabled.
 */
package tv.lanbefen.shakeweight.ui;

import android.os.Bundle;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;

/**
 * 产品介绍
 */
public class IntroduceActivity extends BaseActivity {

	@Override
	protected String initChildName() {
		return "IntroduceActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce);
		getSupportActionBar().setTitle("产品介绍");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
