/*
 * Shows a toast from text or a string resource id; only toastLongById uses LENGTH_LONG.
 */
package tv.lanbefen.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void toastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toastShortById(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void toastLongById(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
