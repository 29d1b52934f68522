/*
 * Runs FinalDb against the app's database file under Robolectric. It saves JumpData and
 * SportsDataDBBean rows, then reads and deletes them with quoted where-clauses of the kind the app
 * passes.
 */
package tv.lanbefen.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import tv.lanbefen.shakeweight.bean.JumpData;
import tv.lanbefen.shakeweight.bean.SportsDataDBBean;

@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {
	private FinalDb db;

	@Before
	public void setUp() {
		// Opened by name before each test, using the same file name the app uses.
		db = FinalDb.create(RuntimeEnvironment.getApplication(), "lanbefen_shakeweight.db");
	}

	/**
	 * Saves one row with frequency set to 80 times calorie, so 30 calories gives 2400.
	 */
	private JumpData jump(int userId, String date, int calorie) {
		JumpData d = new JumpData();
		d.userId = userId;
		d.uploadDate = date;
		d.calorie = calorie;
		d.frequency = calorie * 80;
		db.save(d);
		return d;
	}

	@Test
	public void jumpDataIsFoundByTheHomeQueriesAndDeletedAll() {
		JumpData saved = jump(5, "2024-01-05", 30);
		jump(5, "2024-01-06", 20);
		jump(6, "2024-01-05", 40);
		// save must have written the generated key back into the object.
		assertTrue(saved.id > 0);

		// the where-clause as HomeActivity builds it: quoted values against integer and text columns
		List<JumpData> rows = db.findAllByWhere(JumpData.class,
				" userId=\"5\" and uploadDate=\"2024-01-05\"");
		assertEquals(1, rows.size());
		JumpData row = rows.get(0);
		assertEquals(saved.id, row.id);
		assertEquals(30, row.calorie);
		assertEquals(2400, row.frequency);
		// Both of user 5's dates match; user 7 yields an empty list.
		assertEquals(2, db.findAllByWhere(JumpData.class, " userId=\"5\"").size());
		assertEquals(0, db.findAllByWhere(JumpData.class, " userId=\"7\"").size());

		db.deleteAll(JumpData.class);
		// Rows of both users are gone after deleteAll.
		assertEquals(0, db.findAllByWhere(JumpData.class, "userId=\"5\" or userId=\"6\"").size());
	}

	@Test
	public void sportsDataRoundTripsAndIsDeletedByDevice() {
		SportsDataDBBean s = new SportsDataDBBean();
		s.userId = 5;
		s.deviceId = 11;
		s.calorie = 12.5f;
		s.uploadDate = "2024-01-05";
		s.extraStr = "{\"extra\":[]}";
		db.save(s);
		assertNotNull(s.id);
		SportsDataDBBean other = new SportsDataDBBean();
		other.userId = 5;
		other.deviceId = 3;
		// A second row for the same user on device 3 shows that the delete is bounded by deviceId.
		db.save(other);

		// UploadDataTask's read and its delete
		List<SportsDataDBBean> rows = db.findAllByWhere(SportsDataDBBean.class,
				"userId=\"5\" and deviceId=\"11\"");
		assertEquals(1, rows.size());
		SportsDataDBBean row = rows.get(0);
		assertEquals(s.id, row.id);
		// The float must come back exactly, hence the zero tolerance.
		assertEquals(12.5f, row.calorie, 0f);
		assertEquals("2024-01-05", row.uploadDate);
		assertEquals("{\"extra\":[]}", row.extraStr);

		db.deleteByWhere(SportsDataDBBean.class, "userId=\"5\" and deviceId=\"11\"");
		assertEquals(0, db.findAllByWhere(SportsDataDBBean.class, "deviceId=\"11\"").size());
		// Only the device-3 row remains for user 5.
		assertEquals(1, db.findAllByWhere(SportsDataDBBean.class, "userId=\"5\"").size());
	}
}
