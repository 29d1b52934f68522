package tv.lanbefen.netmodule.bean;

import java.util.List;

/**
 * A named medal group holding its list of Medal entries.
 */
public class MedalResult {
	public String name;// 勋章分组
	public List<Medal> medals;
}
