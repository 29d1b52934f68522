/*
 * A horizontal scroll view that can be locked. While canMove is false, the superclass's
 * scroll-change and over-scroll handling is skipped, and over-scroll events go instead to an
 * optional listener, thinned out per direction. Fling speed is always cut to 1 or 2, whatever the
 * input velocity.
 */
package tv.lanbefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**scroll view
 */
public class HorizontalScrollViewUnmove extends HorizontalScrollView {
    
    public HorizontalScrollViewUnmove(Context context,AttributeSet attrs) {
        super(context,attrs);
        // Field initializers have already run at this point, so canMove is true and this call
        // reaches the superclass with scrollX 1.
        onOverScrolled(1, 0, false, false);
    }

    public void setMoveEnableFalse(){
        this.canMove = false;
    }
    
    public void setMoveEnableTrue(){
        this.canMove = true;
    }
    
    public void setListener(IScrollViewMoveChangeListener l){
        listener = l;
    }
    
    @Override
    public void fling(int velocityX) {
        if (velocityX > 1) {
            super.fling (2);
        } else if(velocityX <= 1){
            // Every other velocity, including a negative one such as -3000, becomes 1.
            super.fling (1);
        }
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(canMove){
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }
    
    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
            boolean clampedX, boolean clampedY) {
        if(canMove){
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
        else{
            // while locked, report only the first of a burst of over-scroll events per direction
            if(listener != null){
                if(scrollX <= 1){
                    // pre counts 1 to 9 and then resets, so the listener hears the 1st, 10th and
                    // 19th event at scrollX 1 or less; next resets at 11, so it hears the 1st,
                    // 12th and 23rd event above 1.
                    pre++;
                    if(pre <= 1){
                        listener.onMove(scrollX);
                    }
                    if(pre == 9){
                        pre = 0;
                    }
                }
                else if(scrollX > 1){
                    next++;
                    if(next <= 1){
                        listener.onMove(scrollX);
                    }
                    if(next == 11){
                        next = 0;
                    }
                }
            }
           
        }
    }
    private boolean canMove = true;
    private IScrollViewMoveChangeListener listener;
    private int pre = 0;
    private int next = 0;
    
    public interface IScrollViewMoveChangeListener{
        
        void onMove(int l);
    }
}
