/*
 * Wraps a list of HomeMoudle entries in the single field main.
 */
package tv.lanbefen.netmodule.bean;

import java.util.List;

public class HomeMoudleResult {
	public List<HomeMoudle> main;
}
