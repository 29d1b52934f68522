/*
 * A grid container that fades children in when added and out when removed, scales each child by
 * its index, and reverses the child drawing order. Adding a child makes the layout that child's
 * focus listener. When a child gains focus, the first six children are rescaled. When a child
 * loses focus, the layout scrolls by the child's screen x and passes it through its own removeView
 * and addView, so it fades out, fades back in at the last index and takes that index's scale.
 */
package tv.lanbefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.GridLayout;

import tv.lanbefen.utils.LOG;

/**gallery layout
 */
public class HorizontalGalleryLayout extends GridLayout implements View.OnFocusChangeListener {

    private static final  boolean DBG = true;
    private static final  String TAG = HorizontalGalleryLayout.class.getSimpleName();
    
    public HorizontalGalleryLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalGalleryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGalleryLayout(Context context) {
        super(context);
    }
    
    @Override
    public void addView(View item){
        
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(300L);
        animation.setStartOffset(500L);
        item.setAnimation(animation);
        
        super.addView(item);   
        item.setOnFocusChangeListener(this);
        int index = super.indexOfChild(item);
        // shrink each further child by 10%, down to a minimum of 20%
        float scale = 1.0F - (index - 1) * 0.1F;
        if(scale <= 0.2){
            scale = 0.2F;
        }
        item.setScaleX(scale);
        item.setScaleY(scale);
        
        
    }
    
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Maps drawing step i to child childCount-1-i, so with 3 children the order is 2, 1, 0 and
        // child 0 is painted last, over the others.
        return childCount-1-i;
    }
    
    @Override
    public void removeView(View view) {
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(300L);
        animation.setStartOffset(500L);
        view.setAnimation(animation);
        super.removeView(view);
        
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            int size = super.getChildCount();
            // Only the first six children are rescaled, from 1.1 down to 0.6; later children keep
            // the scale they got when added.
            if(size > 6){
                size = 6;
            }
            for(int i = 0;i <size;i++){
                View item = super.getChildAt(i);
                
                float scale = 1.0F - (i - 1) * 0.1F;
                if(scale <= 0.2){
                    scale = 0.2F;
                }
                LOG.d(DBG, TAG, scale+">>>>>>>="+i);
                if(item != null){
                    item.setScaleX(scale);
                    item.setScaleY(scale);
                }
               
            }
            
        }
        else{
            // move the view that lost focus to the end of the row
            int[] location_v = new int[2];
            v.getLocationOnScreen(location_v);
            this.scrollBy(location_v[0], 0);
            
            this.removeView(v);
            this.addView(v);
        }
    }

}
