/*
 * Result listener for third-party sign-in, reporting either success with login info or an error.
 */
package tv.lanbefen.otherapi;

/**
 * 第三方登录回调
 */
public interface OtherLoginCallBack {
	void onSuccess(OtherLoginInfo info);

	void onError();
}
