package tv.lanbefen.otherapi;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Base of every screen: hands on the activity's own action bar.
 */
public class LoginBaseActivity extends Activity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
