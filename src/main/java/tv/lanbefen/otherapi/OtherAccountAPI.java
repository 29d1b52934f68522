/*
 * Wraps third-party sign-in. showLoginView takes the session that SignInService.signIn returns for
 * the stored activity and provider name, and passes its uid and token to the callback, so
 * setCallBack must be called before showLoginView.
 */
package tv.lanbefen.otherapi;

import android.app.Activity;

import signin.SignInService;

/**
 * 第三方账号登录，name 为登录方式（百度、新浪、腾讯）
 */
public class OtherAccountAPI {
	private Activity activity;
	private String name;
	private OtherLoginCallBack callBack;

	public OtherAccountAPI(Activity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	public void setCallBack(OtherLoginCallBack callBack) {
		this.callBack = callBack;
	}

	public void showLoginView() {
		SignInService.Session session = SignInService.signIn(activity, name);
		OtherLoginInfo info = new OtherLoginInfo();
		info.uid = session.uid;
		info.accessToken = session.accessToken;
		callBack.onSuccess(info);
	}

	public void logout() {
		SignInService.signOut(activity);
	}
}
