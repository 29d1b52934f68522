package tv.lanbefen.shakeweight.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import standin.Backend;
import tv.lanbefen.db.FinalDb;
import tv.lanbefen.netmodule.UserAPI;
import tv.lanbefen.netmodule.bean.BaiduLoginRequest;
import tv.lanbefen.netmodule.bean.BaiduLoginResult;
import tv.lanbefen.shakeweight.bean.JumpData;
import tv.lanbefen.shakeweight.bean.SportsDataDBBean;
import tv.lanbefen.shakeweight.util.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SportsDataSyncTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final FinalDb db = FinalDb.create(context, "lanbefen_shakeweight.db");

	private static void run(AsyncTask<Void, Void, ?> task) throws InterruptedException {
		task.execute();
		for (int i = 0; i < 200 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void session(String date, int seconds, float calorie, int count) {
		SportsDataDBBean row = new SportsDataDBBean();
		row.userId = UserInfo.getOnLineUserId(context);
		row.characterId = UserInfo.getOnLineCharacterId(context);
		row.deviceId = 11;
		row.uploadDate = date;
		row.totalTime = seconds;
		row.calorie = calorie;
		row.frequency = count;
		db.save(row);
	}

	private List<JumpData> day(String date) {
		return db.findAllByWhere(JumpData.class, " userId=\"" + UserInfo.getOnLineUserId(context) + "\" and uploadDate=\"" + date + "\"");
	}

	@Test
	public void uploadedSessionsComeBackGroupedByDate() throws Exception {
		Backend.start();
		Backend.reset();
		BaiduLoginRequest login = new BaiduLoginRequest();
		login.baiduId = "uid-1";
		BaiduLoginResult user = (BaiduLoginResult) UserAPI.getInstance().phoneLoginFromBaidu(login).get("response");
		UserInfo.setOnLineUserId(context, user.userId);
		UserInfo.setOnLineCharacterId(context, user.character.characterId);

		LocalDate today = LocalDate.now();
		String other = (today.getDayOfMonth() > 1 ? today.withDayOfMonth(1) : today.plusDays(1)).toString();
		session(today.toString(), 60, 12.5f, 150);
		session(today.toString(), 30, 30f, 50);
		session(other, 20, 8f, 40);

		run(new UploadDataTask(context, 11));
		assertTrue(db.findAllByWhere(SportsDataDBBean.class, "deviceId=\"11\"").isEmpty());

		run(new GetUserJumpDataTask(context));
		List<JumpData> rows = day(today.toString());
		assertEquals(1, rows.size());
		assertEquals(90, rows.get(0).getTotalTime());
		assertEquals(42, rows.get(0).getCalorie());
		assertEquals(200, rows.get(0).getFrequency());
		assertEquals(40, day(other).get(0).getFrequency());
	}
}
