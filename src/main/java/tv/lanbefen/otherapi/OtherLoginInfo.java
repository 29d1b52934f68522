/*
 * Holds the third-party user id and access token obtained from sign-in.
 */
package tv.lanbefen.otherapi;

/**
 * 第三方登录结果
 */
public class OtherLoginInfo {
	public String uid;
	public String accessToken;
}
