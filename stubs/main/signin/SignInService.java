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

	/** The uid stays the same for a provider on this device; each sign-in gets a new token. */
	public static Session signIn(Context context, String provider) {
		SharedPreferences prefs = context.getSharedPreferences("signin", Context.MODE_PRIVATE);
		String device = prefs.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
		}
		Session session = new Session(provider + ":" + device, UUID.randomUUID().toString());
		prefs.edit().putString("device", device).commit();
		return session;
	}

	/** Keeps no session here, so there is nothing to end. */
	public static void signOut(Context context) {
	}
}
