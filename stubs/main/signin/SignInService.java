// Stands in for the third-party sign-in service behind OtherAccountAPI: signs this device in with a provider.
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SignInService {
	public static class Session {
		public final String uid;
		public final String accessToken;

		Session(String uid, String accessToken) {
			this.uid = uid;
			this.accessToken = accessToken;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("signin", Context.MODE_PRIVATE);
	}

	/** The uid stays the same for a provider on this device; each sign-in gets a new token. */
	public static Session signIn(Context context, String provider) {
		SharedPreferences prefs = prefs(context);
		String device = prefs.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
		}
		Session session = new Session(provider + ":" + device, UUID.randomUUID().toString());
		prefs.edit().putString("device", device).putString("uid", session.uid)
				.putString("token", session.accessToken).commit();
		return session;
	}

	public static void signOut(Context context) {
		prefs(context).edit().remove("uid").remove("token").commit();
	}
}
