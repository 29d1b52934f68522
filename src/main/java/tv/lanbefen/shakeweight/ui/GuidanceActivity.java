/*
 * First-run guide screen with its action bar hidden. Tapping the start button stores false under
 * "isFirst", switches the current tab to login and closes the screen.
 */
package tv.lanbefen.shakeweight.ui;

import android.os.Bundle;
import android.view.View;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

/**
 * 首次运行的引导页，点“开始”后结束首次运行并进入登录
 */
public class GuidanceActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected String initChildName() {
		return "GuidanceActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidance);
		getSupportActionBar().hide();
		findViewById(R.id.start_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The "isFirst" key must match the one read by the first-run check, or the guide state is
		// lost.
		AppSharedPreferenceUtils.putBoolean(mActivity, "isFirst", false);
		setCurrentTab(STATE_LOGIN);
		finish();
	}
}
