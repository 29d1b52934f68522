/*
 * Decodes an image file at the given path into a Bitmap through BitmapFactory.
 */
package tv.lanbefen.shakeweight.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

	/**
	 * 读取SD卡上的图片，读取失败返回null
	 */
	public static Bitmap getSDCardImg(String imagePath) {
		return BitmapFactory.decodeFile(imagePath);
	}
}
