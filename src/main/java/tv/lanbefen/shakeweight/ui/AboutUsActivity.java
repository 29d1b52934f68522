/*
 * Builds the about screen: it shows the localized "version" label followed by the app's version
 * name, then titles the action bar and enables its up arrow.
 */
package tv.lanbefen.shakeweight.ui;

import android.os.Bundle;
import android.widget.TextView;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.utils.application.AppUtil;

/**
 * 关于
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected String initChildName() {
		return "AboutUsActivity";
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutuslayout);
		TextView appversion_tv = (TextView) findViewById(R.id.appversion_tv);
		String name = AppUtil.getAppVersionName(this);
		// The label and the version name are joined directly, so any spacing must come from the
		// string resource.
		appversion_tv.setText(getResources().getString(R.string.version) + name);
		
		getSupportActionBar().setTitle(R.string.about);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
