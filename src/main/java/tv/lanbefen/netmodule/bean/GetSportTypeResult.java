package tv.lanbefen.netmodule.bean;

/**
 * Reply listing the available sport types as a SportType array.
 */
public class GetSportTypeResult {
	public SportType[] types;
}
