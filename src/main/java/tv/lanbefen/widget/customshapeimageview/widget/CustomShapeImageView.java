/*
 * Renders the ImageView as usual into an offscreen bitmap, then paints that bitmap as a shader
 * through a circle centred in the view.
 */
package tv.lanbefen.widget.customshapeimageview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：按ImageView的方式画出图片，只显示其中间的圆。
 */
public class CustomShapeImageView extends ImageView {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap;

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no drawable or a zero size there is nothing to draw, and createBitmap rejects a
		// zero width or height.
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The bitmap is reused until the view's size changes.
		if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		}
		// Clearing to transparent keeps the previous frame out of image areas that are themselves
		// transparent.
		bitmap.eraseColor(0);
		super.onDraw(new Canvas(bitmap));
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The radius is half the shorter side: a 200 by 100 view gets a circle of radius 50.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, paint);
	}
}
