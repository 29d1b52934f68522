/*
 * Lets a user ask for a lost password by e-mail. A click on the button checks the typed address,
 * stores it through UserInfo and starts GetUserPwdTask, which sends the request in the background.
 * The task's onPostExecute reports its outcome as a broadcast, which loginReceiver turns into a
 * switch to the login tab before this screen closes. The receiver is registered in onCreate and
 * unregistered in onDestroy. The click writes the address to UserInfo and the task reads it back,
 * so that write has to come before execute.
 */
package tv.lanbefen.shakeweight.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.FindPwdRequest;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.common.StringUtils;
import tv.lanbefen.utils.toast.ToastUtil;

public class FindpasswordActivity extends BaseActivity implements View.OnClickListener{

	private TextView change_button_tv;
	private EditText change_text1_et;
	@Override
	protected String initChildName() {
		return "FindpasswordActivity";
	}

	protected void initView() {
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle("忘记密码");
	}

	protected void initListener() {
		change_button_tv=(TextView) findViewById(R.id.change_button_tv);
		change_button_tv.setOnClickListener(this);
		change_text1_et=(EditText) findViewById(R.id.change_text1_et);
	}

	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_button_tv:
			// Surrounding spaces are dropped before the format check, so the stored address is the
			// trimmed one.
			String emial=change_text1_et.getText().toString().trim();
			if(StringUtils.isEmail(emial)){
				UserInfo.setUserMail(mActivity, emial);
				// The screen stays until the task's outcome arrives as a broadcast; loginReceiver
				// then opens login and finishes it.
				new GetUserPwdTask(mActivity).execute();
			}else{
				// A malformed address only shows a toast; nothing is stored and no request is
				// sent.
				ToastUtil.toastShort(mActivity, "邮箱格式不正确");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_finf);
		initView();
		initListener();
		initData();
		registerReceiver();
	}

	/**
	 * Handles the task's outcome. Only "modify_pws_done" shows a message; either outcome then opens
	 * login and closes this screen.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if ("modify_pws_done".equals(intent.getAction())) {
					ToastUtil.toastShortById(FindpasswordActivity.this, R.string.login_find_password);

				} else if ("modify_pws_fail".equals(intent.getAction())) {
				}
				setCurrentTab(STATE_LOGIN);
				finish();
			}
		}
	};

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("modify_pws_done");
		filter.addAction("modify_pws_fail");
		registerReceiver(loginReceiver, filter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		// The home button finishes the screen and still passes the item on to the base class,
		// whose return value is used.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate, pairing one register with one unregister per
		// screen instance.
		unregisterReceiver(loginReceiver);
	}

	private class GetUserPwdTask extends BaseAsyncTask {
		private Context context;

		public GetUserPwdTask(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			// A task cancelled before it runs returns null, which onPostExecute treats as no
			// answer.
			if (isCancelled()) {
				return null;
			}
			FindPwdRequest request = new FindPwdRequest();
			// The one stored address fills both the user name and the e-mail field of the request.
			request.username =UserInfo.getUserMail(context);
			request.emailAddr =UserInfo. getUserMail(context);
			return UserAPI.getInstance().getUserPwdFromEmail(request);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A null result sends no broadcast, so the screen stays open. A map without a
			// "response" entry counts as failure and still sends one.
			if (result != null) {
				Intent intent = new Intent();
				if (result.get("response") != null) {
					intent.setAction("modify_pws_done");

				} else {
					intent.setAction("modify_pws_fail");
				}
				// Sent through the activity, so the receiver that onCreate registered gets it.
				mActivity.sendBroadcast(intent);
			}
		}
	}
}
