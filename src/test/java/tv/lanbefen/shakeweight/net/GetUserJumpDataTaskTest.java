/*
 * Hands GetUserJumpDataTask a server reply with one date and two sessions, then checks what it
 * stores as JumpData by summing every row of that date.
 */
package tv.lanbefen.shakeweight.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.bean.SportsData;
import tv.lanbefen.netmodule.bean.SportsDataQueryResult;
import tv.lanbefen.netmodule.bean.SportsDataWithDate;
import tv.lanbefen.shakeweight.bean.JumpData;

@RunWith(RobolectricTestRunner.class)
public class GetUserJumpDataTaskTest {

	/**
	 * One session of device 11, with each figure a single-element list.
	 */
	private static SportsData entry(int time, float calorie, float count) {
		SportsData s = new SportsData();
		s.deviceId = 11;
		s.totalTime = Collections.singletonList(time);
		s.calorie = Collections.singletonList(calorie);
		s.frequency = Collections.singletonList(count);
		return s;
	}

	@Test
	public void twoEntriesOfADateAreStoredWithTheirOwnSums() {
		Context context = RuntimeEnvironment.getApplication();
		SportsDataWithDate day = new SportsDataWithDate();
		day.date = "2024-01-05";
		// Expected sums: time 60+30=90, calorie 3+2=5, count 240+160=400.
		day.sportData = Arrays.asList(entry(60, 3, 240), entry(30, 2, 160));
		SportsDataQueryResult reply = new SportsDataQueryResult();
		reply.data = Collections.singletonList(day);

		// onPostExecute is called directly with the reply under the key "response", so no network
		// or background step runs.
		new GetUserJumpDataTask(context).onPostExecute(Collections.singletonMap("response", reply));

		List<JumpData> rows = FinalDb.create(context, "lanbefen_shakeweight.db")
				.findAllByWhere(JumpData.class, " uploadDate=\"2024-01-05\"");
		// Summing the rows holds whether the task writes one row or several for the date.
		int calorie = 0, count = 0, time = 0;
		for (JumpData row : rows) {
			calorie += row.calorie;
			count += row.frequency;
			time += row.totalTime;
		}
		assertEquals(5, calorie);
		assertEquals(400, count);
		assertEquals(90, time);
	}
}
