/*
 * Draws a grid into an offscreen bitmap sized to the view, shows that bitmap as the view's
 * background, and can paint a gradient bar rising from the bottom in proportion to a speed value.
 * Setup waits for the first global layout because width and height are zero before it. bitmap,
 * canvas and paint exist only after init, so drawView must not be called earlier.
 */
package tv.lanbefen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import tv.lanbefen.utils.LOG;

public class ECGView extends View {
	private Bitmap bitmap;
	private Canvas canvas;
	private Paint paint;
	private float[] XLine;
	private float[] YLine;
	private int width, height;
	private int[] colors;
	private int Xcount = 10;
	private int Ycount = 60;
	private int Xsize, Ysize;
	
	public ECGView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						// Removing the listener at once means the bitmap is built for the first
						// layout only.
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
						width = getWidth();
						height = getHeight();
						// Ysize spaces the Ycount vertical lines across the width, and Xsize
						// spaces the Xcount horizontal lines down the height. For example, a width
						// of 600 gives a Ysize of 10.
						Ysize = width / Ycount;
						Xsize = height / Xcount;
						init();
					}
				});

	}

	private void init() {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint = new Paint();
		XLine = new float[Xcount * 4];
		YLine = new float[Ycount * 4];
		colors = new int[] { Color.RED, Color.YELLOW };

		// Each line takes four floats (x0, y0, x1, y1), as drawLines expects. Lines start at
		// offset 0, so the far edges get no line.
		for (int i = 0; i < Xcount * 4; i += 4) {
			XLine[i] = 0;
			XLine[i + 1] = i / 4 * Xsize + 0;
			XLine[i + 2] = width;
			XLine[i + 3] = i / 4 * Xsize + 0;
		}
		for (int i = 0; i < Ycount * 4; i += 4) {
			YLine[i] = i / 4 * Ysize + 0;
			YLine[i + 1] = 0;
			YLine[i + 2] = i / 4 * Ysize + 0;
			YLine[i + 3] = height;
		}
		canvas.drawLines(XLine, paint);
		canvas.drawLines(YLine, paint);
		drawView(0);
	}

	public void drawView(float speed) {
		paint.setAlpha(255);
		paint.setColor(getResources().getColor(R.color.ecgview_form));
		paint.setStrokeWidth(1);
		LOG.i(true, "soda_test", speed+"**speed"+height);
		// The bar is speed × 30 pixels tall: speed 2 on a 300-pixel view fills from y 240 to 300.
		// It is drawn onto the same bitmap, so bars accumulate across calls, and the shader stays
		// on the paint afterwards.
		if (speed > 0) {
			float newheight = height - speed * 30;
			Shader mShader = new LinearGradient(0, newheight, 0, height,
					colors, null, Shader.TileMode.MIRROR);
			paint.setShader(mShader);
			paint.setAlpha(200);
			canvas.drawRect(0, newheight, width, height, paint);
		}
		// Each call wraps the updated bitmap in a new drawable so the background shows the latest
		// drawing.
		this.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
}
