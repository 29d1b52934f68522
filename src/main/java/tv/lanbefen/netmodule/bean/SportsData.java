package tv.lanbefen.netmodule.bean;

import java.util.List;

/**
 * Per-device lists of total time, calorie and frequency values.
 */
public class SportsData {
	public int deviceId;
	public List<Integer> totalTime;
	public List<Float> calorie;
	public List<Float> frequency;
}
