package tv.lanbefen.netmodule.bean;

import java.util.List;

/**
 * One date's sport data, split into SportsData entries per device.
 */
public class SportsDataWithDate {
	public String date;
	public List<SportsData> sportData;
}
