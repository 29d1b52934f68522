/*
 * Shows the splash screen and decides where the app starts. On first launch, per the "isFirst"
 * preference, which defaults to true, it copies the bundled sport-type list into preferences and
 * leaves for the guidance tab at once. Otherwise it refreshes a signed-in user's data and, after
 * three seconds, opens login or home depending on the stored ids. Either way it then starts push
 * and fetches sport types.
 */
package tv.lanbefen.shakeweight.ui;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.net.GetSportTypesTask;
import tv.lanbefen.shakeweight.net.GetUserJumpDataTask;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

public class LogoActivity extends BaseActivity {


	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo_layout_gym);
		getSupportActionBar().hide();

		boolean isFirst = AppSharedPreferenceUtils.getBoolean(mActivity, "isFirst", true);
		if (isFirst) {
			setDefaultSportTypes();
			// The finish request does not stop onCreate, so push setup and the download below also
			// run on first launch.
			finish();
			setCurrentTab(STATE_GUIDANCE);
		}else{

			// Only a positive stored id starts the refresh.
			if (UserInfo.getOnLineUserId(mActivity)>0){
				new GetUserJumpDataTask(this).execute();
			}




			handler.postDelayed(new Runnable() {

						@Override
						public void run() {

					Intent intent = new Intent();
					// Login opens only when both are unset. Id 0 with an empty third-party id goes
					// to login; id 0 with a stored third-party id, or any nonzero id, goes to
					// home.
					if (UserInfo.getOnLineUserId(LogoActivity.this) == 0 && UserInfo.getThridUID(LogoActivity.this).length() == 0) {
						intent.setClass(mActivity, LoginActivity.class);
					} else {
						intent.setClass(LogoActivity.this, HomeActivity.class);
					}
					startActivity(intent);

						finish();

				}
			}, 3000);
		}
		setBaiduPush();
		downData();
	}

	@Override
	protected String initChildName() {
		return "LoginActivity";
	}


	private void downData(){
		new GetSportTypesTask(this).execute();
	}

	private void setBaiduPush() {
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(LogoActivity.this, "api_key"));

		// Push: 以下代码可以指定状态栏通知的样式，详情请参考javadoc
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				getApplicationContext(),
				getResources().getIdentifier(
						"notification_custom_builder", "layout",
						"com.baidu.push.example"),
				R.drawable.icon,
				R.string.app_name,
				R.string.app_name);
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(
				Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE);
		// 指定最顶层状态栏小图标
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		// 指定下拉状态栏时显示的通知图标
		cBuilder.setLayoutDrawable(R.drawable.icon);
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is reported as unhandled without calling the base onKeyDown, so the base
			// class's back handling is skipped.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


	//写JSON格式的资料
	private void setDefaultSportTypes(){
		String resultData="";
		try {
			InputStream is = getAssets().open("sporttype.json");
			InputStreamReader in = new InputStreamReader(is,"GB2312");
			BufferedReader buffer = new BufferedReader(in);
			String inputLine = null;
			while(((inputLine = buffer.readLine()) != null)){
				// Lines are joined with no separator, so line breaks in the asset are dropped.
				resultData+=inputLine;
			}
			in.close();

			if(resultData!=null&&resultData.length()>0)
				AppSharedPreferenceUtils.putString(mActivity,"sporttype",resultData);
		} catch (Exception e) {
			// If opening or reading the asset fails, "sporttype" is not written.
			e.printStackTrace();
		}
	}
}
