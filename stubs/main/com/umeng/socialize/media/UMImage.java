// Stands in for the Umeng social SDK's image to share; the share stand-in notes only that one is attached.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	public UMImage(Context context, Bitmap bitmap) {
	}
}
