package tv.lanbefen.netmodule.bean;

/**
 * Reply holding metadata id and value pairs for a character.
 */
public class GetUserInfoResult {
	public UserInfo[] result;

	/** 一项角色元数据 */
	public static class UserInfo {
		public int metaDataId;
		public String value;
	}
}
