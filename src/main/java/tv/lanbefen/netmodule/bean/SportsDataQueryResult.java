package tv.lanbefen.netmodule.bean;

import java.util.List;

/**
 * Query reply holding sport data grouped by date.
 */
public class SportsDataQueryResult {
	public List<SportsDataWithDate> data;
}
