/*
 * Signs a user in, either with e-mail and password or through a third-party account, then saves
 * the returned profile and moves on to the home tab. The login button checks the fields and starts
 * UserLoginTask. Each of the three provider icons opens that provider's login view through
 * OtherAccountAPI, and its success callback stores the third-party id and token before starting
 * LoginTaskForBaidu. Both tasks make the server call in doInBackground, then copy the returned
 * Role into UserInfo in onPostExecute before switching tabs and finishing. The two remaining links
 * hand off to the find-password and register tabs through setCurrentTab.
 */
package tv.lanbefen.shakeweight.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.BaiduLoginRequest;
import tv.lanbefen.netmodule.bean.BaiduLoginResult;
import tv.lanbefen.netmodule.bean.Role;
import tv.lanbefen.netmodule.bean.UserLoginRequest;
import tv.lanbefen.netmodule.bean.UserLoginResult;
import tv.lanbefen.otherapi.OtherAccountAPI;
import tv.lanbefen.otherapi.OtherLoginCallBack;
import tv.lanbefen.otherapi.OtherLoginInfo;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.utils.LogUtil;
import tv.lanbefen.utils.common.StringUtils;
import tv.lanbefen.utils.toast.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener, OtherLoginCallBack


{
	private TextView register_tv;
	private TextView findpassword;
	private LinearLayout login_btn;
	private LinearLayout input_ll;
	private ImageView baidu_iv;
	private ImageView weibo_iv;
	private ImageView qq_iv;
	private EditText mail_tv;
	private EditText password_tv;

	/**
	 * Scrolled to its bottom by the mail field's text watcher.
	 */
	private ScrollView scrollview;

	@Override
	protected String initChildName() {
		return "LoginActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initView();
	}

	protected void initView() {
		getSupportActionBar().hide();
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		register_tv = (TextView) findViewById(R.id.register_tv);
		findpassword = (TextView) findViewById(R.id.findpassword);
		login_btn = (LinearLayout) findViewById(R.id.login_btn);
		input_ll = (LinearLayout) findViewById(R.id.input_ll);
		baidu_iv = (ImageView) findViewById(R.id.baidu_iv);
		weibo_iv = (ImageView) findViewById(R.id.weibo_iv);
		qq_iv = (ImageView) findViewById(R.id.qq_iv);
		handler.sendEmptyMessage(3);
		mail_tv = (EditText) findViewById(R.id.mail_tv);

		mail_tv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// keep the input area visible while typing
				scrollview.scrollTo(0,scrollview.getHeight());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		password_tv = (EditText) findViewById(R.id.password_tv);
		login_btn.setOnClickListener(this);
		register_tv.setOnClickListener(this);
		baidu_iv.setOnClickListener(this);
		weibo_iv.setOnClickListener(this);
		qq_iv.setOnClickListener(this);
		findpassword.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			LogUtil.log("登录====");

			// The checks run in a fixed order and stop at the first failure: an empty mail, then a
			// malformed one, then an empty password, each with its own toast. A password made only
			// of spaces counts as empty here.
			if (StringUtils.isEmpty(mail_tv.getText().toString().trim())) {
				ToastUtil.toastShortById(mActivity, R.string.empty_account);
				return;
			}

			if (!StringUtils.isEmail(mail_tv.getText().toString().trim())) {
				ToastUtil.toastShortById(mActivity, R.string.notemail);
				return;
			}

			if (StringUtils.isEmpty(password_tv.getText().toString().trim())) {
				ToastUtil.toastShortById(mActivity, R.string.empty_password);
				return;
			}
			// The request gets the trimmed mail that was validated above; the password as typed.
			new UserLoginTask(this, mail_tv.getText().toString().trim(), password_tv.getText().toString()).execute();
			break;
		case R.id.weibo_iv:
			LogUtil.log("sina登录====");
			// The provider buttons differ only in the name passed to OtherAccountAPI; the outcome
			// arrives in onSuccess or onError.
			setUserAuth("新浪");

			break;

		case R.id.qq_iv:
			LogUtil.log("qq登录====");
			setUserAuth("腾讯");

			break;
		case R.id.baidu_iv:
			LogUtil.log("百度登录====");
			setUserAuth("百度");

			break;
		case R.id.findpassword://忘记密码
			setCurrentTab(STATE_FIND);
			break;
		case R.id.register_tv://注册账号页
			setCurrentTab(STATE_REGISTERACTIVITY);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a fresh OtherAccountAPI on each click with this activity as its callback, so
	 * onSuccess and onError serve whichever provider was chosen.
	 */
	private void setUserAuth(String name) {
		OtherAccountAPI otherAccountAPI = new OtherAccountAPI(this, name);
		otherAccountAPI.setCallBack(this);
		otherAccountAPI.showLoginView();
	}

	@Override
	public void onSuccess(OtherLoginInfo info) {
		// The id and token are saved before the server login runs, so they stay stored even if
		// that login fails. For every provider the pair goes to LoginTaskForBaidu.
		UserInfo.setThirdUID(this, info.uid);
		UserInfo.setThirdToken(this, info.accessToken);
		new LoginTaskForBaidu(this,
				info.uid , info.accessToken).execute();
	}

	@Override
	public void onError() {
		// Shown for a failed third-party login; no task is started.
		ToastUtil.toastShort(this, "登录失败");
	}

	private class UserLoginTask extends BaseAsyncTask {
		/**
		 * Built in the constructor on the calling thread, so the field values are read before the
		 * task starts.
		 */
		private UserLoginRequest request;

		public UserLoginTask(Context context, String userMail, String password) {
			super(context);
			request = new UserLoginRequest();
			request.email = userMail;
			request.password = password;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			// A cancelled task returns null, and onPostExecute then does nothing and shows no
			// toast.
			if (isCancelled()) {
				return null;
			}
			return UserAPI.getInstance().phoneLogin(request);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			// A null map is ignored silently, unlike a missing or failed response, which shows the
			// toast.
			if (result != null) {
				UserLoginResult response = (UserLoginResult) result.get("response");
				// errno 0 means success. Any other value, or no answer, shows the failure toast
				// and stores nothing.
				if (response != null && response.errno == 0) {
					Role user = response.character;
					UserInfo.setOnLineUserId(LoginActivity.this, response.userId);
					UserInfo.setOnLineUserMail(LoginActivity.this, response.email);
					UserInfo.setOnLineCharacterId(LoginActivity.this, user.characterId);

					// The nickname prefers name, then characterName, then the default, as the
					// third-party path does.
					if (user.name != null && user.name.length() > 0) {
						UserInfo.setOnLineUserNick(LoginActivity.this, user.name);
					} else {
						if (user.characterName != null && user.characterName.length() > 0) {
							UserInfo.setOnLineUserNick(LoginActivity.this, user.characterName);
						}else{
							UserInfo.setOnLineUserNick(LoginActivity.this, "小酷");
						}
					}
					UserInfo.setOnLineUserHeight(LoginActivity.this, user.height);
					UserInfo.setOnLineUserWeight(LoginActivity.this, user.weight);

					UserInfo.setOnLineUserBirthday(LoginActivity.this, user.birthday);
					// Gender is stored as a flag: sex 0 gives false, and any other value, such as
					// 1, gives true.
					UserInfo.setUserGender(LoginActivity.this, user.sex != 0);


					UserInfo.setUserDeclaration(LoginActivity.this, user.usersay);
					UserInfo.setUserJoinDate(LoginActivity.this, user.createtime);

					// Same tab sequence as the third-party path: 0 first, then STATE_HOME, then this
					// screen closes.
					setCurrentTab(0);//设置tab初始界面
					setCurrentTab(STATE_HOME);
					finish();
				} else {
					ToastUtil.toastShort(LoginActivity.this, "登录失败");
				}
			}
		}
	}

	/**
	 * Sends the provider's uid and access token to the server as baiduId and accessToken. On
	 * success it saves the profile just as UserLoginTask does.
	 */
	private  class LoginTaskForBaidu extends BaseAsyncTask {
		private String accessToken;
		private String uid;

		public LoginTaskForBaidu(Context context, String uid, String accessToken) {
			super(context);
			this.uid = uid;
			this.accessToken = accessToken;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			BaiduLoginRequest request=new BaiduLoginRequest();
			request.baiduId=this.uid;
			request.accessToken=this.accessToken;
			return UserAPI.getInstance().phoneLoginFromBaidu(request);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result != null) {
				BaiduLoginResult response = (BaiduLoginResult) result.get("response");
				// Any errno other than 0, or a missing response, shows the failure toast. UserInfo
				// then holds only the third-party id and token saved in onSuccess.
				if (response != null && response.errno == 0) {
					Role user=response.character;
					UserInfo.setOnLineUserId(LoginActivity.this, response.userId);
					UserInfo.setOnLineUserMail(LoginActivity.this, response.email);
					UserInfo.setOnLineCharacterId(LoginActivity.this, user.characterId);

					// A name of length 0 falls through to characterName. If both are null or
					// empty, the default nickname is used.
					if (user.name != null && user.name.length() > 0) {
						UserInfo.setOnLineUserNick(LoginActivity.this, user.name);
					} else {
						if (user.characterName != null && user.characterName.length() > 0) {
							UserInfo.setOnLineUserNick(LoginActivity.this, user.characterName);
						}else{
							UserInfo.setOnLineUserNick(LoginActivity.this, "小酷");
						}
					}
					UserInfo.setOnLineUserHeight(LoginActivity.this, user.height);
					UserInfo.setOnLineUserWeight(LoginActivity.this, user.weight);

					UserInfo.setOnLineUserBirthday(LoginActivity.this, user.birthday);
					UserInfo.setUserGender(LoginActivity.this, user.sex != 0);


					UserInfo.setUserDeclaration(LoginActivity.this, user.usersay);
					UserInfo.setUserJoinDate(LoginActivity.this, user.createtime);

					setCurrentTab(0);//设置tab初始界面
					setCurrentTab(STATE_HOME);
					finish();
				} else {
					ToastUtil.toastShort(LoginActivity.this, "登录失败");
				}

			}
		}

	}

}
