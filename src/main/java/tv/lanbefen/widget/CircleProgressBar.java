/*
 * Custom view that draws a circular progress ring. A faded full circle forms the track, and an
 * opaque arc starts at the top and sweeps clockwise over progressValue/maxValue of 360 degrees.
 * init sets radiusWidth to one ninth of the screen width, and onMeasure fixes the view to a square
 * twice that size. The setters store a value and request a redraw, and an optional gradient shader
 * colors only the arc.
 */
package tv.lanbefen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View{
	
	private Context context;
	private Paint paint;
	private int progressBarColor = Color.parseColor("#ed7479");
	private int radiusWidth = 60;
	private int progressValue = 0;
	private int maxValue = 60;
	private LinearGradient lg = null;
	
	
	/**
	 * Any message it receives only calls postInvalidate to schedule a redraw.
	 */
	private Handler handler = new Handler(){
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postInvalidate(); 
        }
        
    };
	
	public CircleProgressBar(Context context)
	{
		super(context);
		init(context);
	}

	public CircleProgressBar(Context context , AttributeSet attrs)
	{
		super(context , attrs);
		init(context);
	}

	public CircleProgressBar(Context context , AttributeSet attrs , int defStyle)
	{
		super(context , attrs ,defStyle);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		paint = new Paint();
		// The stroke width is taken from the initial radiusWidth of 60, giving 30. radiusWidth is
		// recomputed only afterwards, so the stroke stays 30 pixels at any screen size.
		paint.setStrokeWidth(radiusWidth / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		radiusWidth = this.getResources().getDisplayMetrics().widthPixels / 9;
		// Requests one redraw through the handler 200 ms after construction.
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		} , 200);
	}
	
	public void setProgressBarColor(int color , boolean shader)
	{
		progressBarColor = color;
		// When shader is false, lg keeps any earlier gradient, and the arc keeps using it.
		if(shader)
		{
			// The gradient runs horizontally from x 0 to 1.5 × radiusWidth. Pixels past that end
			// are clamped to the last color.
			lg = new LinearGradient(0, radiusWidth/2, radiusWidth+radiusWidth/2, radiusWidth/2, 
					new int[]{Color.parseColor("#ff6e02"), Color.parseColor("#ffff00"), Color.parseColor("#35e318")}, null, 
					Shader.TileMode.CLAMP);  
			paint.setShader(lg);
		}
	}
	
	public void setMaxValue(int maxValue)
	{
		this.maxValue = maxValue;
		postInvalidate();
	}
	
	public void setProgressValue(int progressValue)
	{
		this.progressValue = progressValue;
		postInvalidate();
	}
	
	/**
	 * While lg is set, the shader supplies the arc's colors. Alpha 255 makes the arc fully opaque.
	 */
	private void setPaintColorForProgressBar()
	{
		paint.setShader(lg);
		paint.setColor(progressBarColor);
		paint.setAlpha(255);
	}
	
	/**
	 * Clears the shader so the track uses the flat color at alpha 100 of 255.
	 */
	private void setPaintColorForProgressBarBg()
	{
		paint.setShader(null);
		paint.setColor(progressBarColor);
		paint.setAlpha(100);
	}
	 
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		setPaintColorForProgressBarBg();
		// Centers the circle in the 2 × radiusWidth square. Subtracting the stroke width keeps the
		// ring inside the bounds.
		canvas.drawCircle(radiusWidth , radiusWidth , radiusWidth - paint.getStrokeWidth() , paint);
		setPaintColorForProgressBar();
		RectF rectF = new RectF(paint.getStrokeWidth() , paint.getStrokeWidth() , radiusWidth * 2 - paint.getStrokeWidth() , radiusWidth * 2 - paint.getStrokeWidth());
		// Integer math: progress 15 of max 60 gives 15 × 360 / 60 = 90 degrees from -90, the top.
		// A maxValue of 0 throws ArithmeticException.
		canvas.drawArc(rectF , -90 , progressValue * 360 / maxValue , false , paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec , heightMeasureSpec);
		// Ignores the parent's measure specs.
		setMeasuredDimension(radiusWidth * 2 , radiusWidth * 2);
	}

}
