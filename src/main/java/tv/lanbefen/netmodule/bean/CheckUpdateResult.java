package tv.lanbefen.netmodule.bean;

/**
 * Update-check reply holding the available version code and a URL string.
 */
public class CheckUpdateResult {
	public int versionCode;
	public String url;
}
