/*
 * Posts a goal-reminder notification when a broadcast with one specific action arrives, unless the
 * stored "remind" setting is 2. Tapping the notification opens LogoActivity. The icon resource id
 * also serves as the notification id, so each new reminder replaces the previous one instead of
 * stacking.
 */
package tv.lanbefen.shakeweight.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.ui.LogoActivity;
import tv.lanbefen.utils.LOG;
import tv.lanbefen.utils.shared.AppSharedPreferenceUtils;

public class MyGoalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LOG.i(true, "soda_test", "MyGoalReceiver***");
		// The constant goes on the left so that a broadcast with a null action fails the
		// comparison instead of throwing; the action text must match exactly as written.
		if ("tv.lanbefen.phone.mygoal.aciton".equals(intent.getAction())) {
			// A stored value of 2 suppresses the reminder; every other value posts it.
			if (AppSharedPreferenceUtils.getInt(context, "remind")!= 2) {
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification(R.drawable.icon,
						context.getString(R.string.mygoalnotify),
						System.currentTimeMillis());
				Intent notificationIntent = new Intent(context,
						LogoActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, notificationIntent, 0);
				notification.setLatestEventInfo(context,
						context.getString(R.string.mygoalnotify),
						context.getString(R.string.mygoalnotifydes),
						contentIntent);
				// Reusing the same id makes the system update an existing reminder rather than add
				// a second one.
				nm.notify(R.drawable.icon, notification);
			}
		}
		
	}

}
