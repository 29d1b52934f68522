package tv.lanbefen.shakeweight.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SportDataUtilTest {

	@Test
	public void caloriesFollowBodySizeWithTheProfileDefaults() {
		assertEquals(100, SportDataUtil.getCalorieValue(170, 50, 8000));
		assertEquals(100, SportDataUtil.getCalorieValue(0, 0, 8000));
		assertEquals(SportDataUtil.getCountValue(170, 50, 100), SportDataUtil.getCountValue(0, 0, 100));
		assertTrue(SportDataUtil.getCalorieValue(180, 80, 8000) > 100);
		assertEquals(0, SportDataUtil.getCalorieValue(170, 50, 79));
	}

	@Test
	public void countIsTheFewestShakesThatReachTheGoal() {
		int[][] bodies = { { 170, 50 }, { 183, 77 }, { 0, 65 } };
		for (int[] b : bodies) {
			for (int goal : new int[] { 5, 100, 235, 1000 }) {
				int count = SportDataUtil.getCountValue(b[0], b[1], goal);
				assertEquals(goal, SportDataUtil.getCalorieValue(b[0], b[1], count));
				assertTrue(SportDataUtil.getCalorieValue(b[0], b[1], count - 1) < goal);
			}
		}
	}
}
