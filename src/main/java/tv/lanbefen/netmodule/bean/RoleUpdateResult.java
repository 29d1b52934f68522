package tv.lanbefen.netmodule.bean;

/**
 * Character update reply carrying only an error number.
 */
public class RoleUpdateResult {
	public int errno;
}
