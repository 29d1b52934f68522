/*
 * Draws an animated bar or line chart of up to two integer series, named blue and white, over a
 * grid. The grid's columns follow a list of bottom labels, and its rows step one data unit each.
 * setBottomTextList fixes the column width and x positions and resets the blue series, so it must
 * be called before setDataList. refreshAfterDataChanged runs after each data change and on every
 * measure: it rebuilds the row y positions from the measured height and gives each value a Dot
 * with a new target. The animator Runnable then moves every Dot toward its target, redrawing every
 * 20 ms until all rest.
 */
package tv.lanbefen.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import tv.lanbefen.widget.R;

public class MyLineView extends View {
    private final int MIN_VERTICAL_GRID_NUM = 4;
    private final int MIN_HORIZONTAL_GRID_NUM = 1;
    private final int BOTTOM_TEXT_COLOR = Color.parseColor("#ffffff");
    private final int backgroundLineColor = Color.argb(150, 255, 255, 255);
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    /**
     * Column widths for the DAY, WEEK and MONTH types, set once by caculateWidth from the screen
     * width in pixels.
     */
    private int dayWidth;
    private int weekWidth;
    private int monthWidth;
    private int topLineLength = MyUtils.dip2px(getContext(), 12);
    private int bottomLineLength = MyUtils.sp2px(getContext(), 0);
    /**
     * Inset of the first column from the grid origin; setBottomTextList can raise it to half the
     * widest label but never lowers it.
     */
    private int sideLineLength = (int) getResources().getDimension(R.dimen.margin45) / 3 * 2;
    private int backgroundGridWidth;
    private int bottomTextTopMargin = (int) getResources().getDimension(R.dimen.margin20);
    /**
     * Largest distance any label's bounds reach below the baseline, used to lift labels and grid
     * so descenders stay inside the view.
     */
    private int bottomTextDescent;
    //新加的数据Y坐标纵轴值靠左的距离
    private final int YCOORD_TEXT_LEFT_MARGIN = (int) getResources().getDimension(R.dimen.margin20);
    private ArrayList<Integer> xCoordinateList = new ArrayList<>();
    private ArrayList<Integer> yCoordinateList = new ArrayList<>();
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<Integer> dataListBlue;
    private ArrayList<Integer> dataListWhite;
    private ArrayList<Dot> drawDotListBlue = new ArrayList<>();
    private ArrayList<Dot> drawDotListWhite = new ArrayList<>();

    /**
     * Both flags are only set here, so the grid step and column width are always derived from the
     * data and labels.
     */
    private boolean autoSetDataOfGird = true;
    private boolean autoSetGridWidth = true;
    private int dataOfAGird = 10;//纵坐标一格代表的数据量

    /**
     * Tallest label bounds seen so far; unlike bottomTextDescent it is not reset, so it only grows
     * across label lists.
     */
    private int bottomTextHeight = 0;
    private int mViewHeight;
    private boolean isDrawLine = false;//是否画连接线
    private boolean isDrawBar = false;//是否画立柱

    private Paint bottomTextPaint = new Paint();
    private Paint ycoordTextPaint = new Paint();

    public MyLineView(Context context) {
        this(context, null);
    }

    public MyLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors come here, so every view sets the column widths and text
        // paints.
        caculateWidth();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(getResources().getDimension(R.dimen.textSize20));
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(BOTTOM_TEXT_COLOR);

        ycoordTextPaint.setAntiAlias(true);
        ycoordTextPaint.setTextSize(getResources().getDimension(R.dimen.textSize20));
        ycoordTextPaint.setTextAlign(Paint.Align.LEFT);
        ycoordTextPaint.setStyle(Paint.Style.FILL);
        ycoordTextPaint.setColor(BOTTOM_TEXT_COLOR);

    }

    /**
     * Only the exact pixel widths 720 and 1200 get their own widths; any other screen gets the
     * middle set.
     */
    private void caculateWidth() {
        if (getResources().getDisplayMetrics().widthPixels == 720) {
            dayWidth = MyUtils.dip2px(getContext(), 33.3f);
            weekWidth = MyUtils.dip2px(getContext(), 50);
            monthWidth = MyUtils.dip2px(getContext(), 40);

        } else if (getResources().getDisplayMetrics().widthPixels == 1200) {
            dayWidth = MyUtils.dip2px(getContext(), 66.6f);
            weekWidth = MyUtils.dip2px(getContext(), 100);
            monthWidth = MyUtils.dip2px(getContext(), 80);

        } else {
            dayWidth = MyUtils.dip2px(getContext(), 43.3f);
            weekWidth = MyUtils.dip2px(getContext(), 65);
            monthWidth = MyUtils.dip2px(getContext(), 52);
        }
    }

    /**
     * A type other than DAY, WEEK or MONTH leaves backgroundGridWidth as it was. Labels are
     * measured with bottomTextPaint, so they must be set after the paint is configured.
     */
    public void setBottomTextList(int type, ArrayList<String> dataList) {
        this.dataListBlue = null;
        this.bottomTextList = dataList;
        switch (type) {
            case DAY:
                backgroundGridWidth = dayWidth;
                break;
            case WEEK:
                backgroundGridWidth = weekWidth;
                break;
            case MONTH:
                backgroundGridWidth = monthWidth;
                break;
            default:
                break;
        }
        Rect r = new Rect();
        int longestWidth = 0;
        String longestStr = "";
        bottomTextDescent = 0;
        // One pass over the labels finds the tallest, the widest and the deepest descent at once.
        for (String s : bottomTextList) {
            bottomTextPaint.getTextBounds(s, 0, s.length(), r);
            if (bottomTextHeight < r.height()) {
                bottomTextHeight = r.height();
            }
            if (autoSetGridWidth && longestWidth < r.width()) {
                longestWidth = r.width();
                longestStr = s;
            }
            if (bottomTextDescent < Math.abs(r.bottom)) {
                bottomTextDescent = Math.abs(r.bottom);
            }
        }
        if (autoSetGridWidth) {
            if (backgroundGridWidth < longestWidth) {
                // Example: a 90 px widest label in a 66 px column widens it to 90 plus the width
                // of that label's first character, leaving a gap between neighbours.
                backgroundGridWidth = longestWidth + (int) (bottomTextPaint.measureText(longestStr, 0, 1));
            }
            if (sideLineLength < longestWidth / 2) {
                sideLineLength = longestWidth / 2;
            }
        }
        // X positions depend only on the label count and column width, so they are rebuilt here
        // and not on measure.
        refreshXCoordinateList(getHorizontalGridNum());
        refreshAfterDataChanged();
    }

    /**
     * The list is stored even when it has more values than labels. In that case the scale and
     * layout are not refreshed here.
     */
    public void setDataList(ArrayList<Integer> dataList) {
        this.dataListBlue = dataList;
        if (dataList.size() <= bottomTextList.size()) {
            if (autoSetDataOfGird) {
                int biggestData = 0;
                for (int i : dataList) {
                    if (biggestData < i) {
                        biggestData = i;
                    }
                }
                // Picks the grid step as the power of ten that keeps about ten rows between lines.
                // Example: largest value 250 gives 25 > 1, then 25 > 10, so the step is 100; a
                // largest value of 99 gives 10; any largest value below 20 gives 1.
                dataOfAGird = 1;
                while (biggestData / 10 > dataOfAGird) {
                    dataOfAGird *= 10;
                }
            }
            refreshAfterDataChanged();
            setMinimumWidth(0);
            postInvalidate();
        }
    }

    public void setDataListWhite(ArrayList<Integer> dataListWhite) {
        this.dataListWhite = dataListWhite;
        if (dataListWhite.size() <= bottomTextList.size()) {
            // White values can widen the scale, which moves the blue dots too.
            refreshAfterDataChanged();
            setMinimumWidth(0);
            postInvalidate();
        }
    }

    /**
     * Reuses existing Dots so they glide from their current positions to new targets, and only
     * adds or trims Dots as the value count changes.
     */
    private void refreshDrawDotList(int verticalGridNum) {
        try {
            int drawDotSize = 0;
            if (dataListBlue != null && !dataListBlue.isEmpty()) {
                if (!drawDotListBlue.isEmpty()) {
                    drawDotSize = drawDotListBlue.size();
                }
                for (int i = 0; i < dataListBlue.size(); i++) {
                    int x = xCoordinateList.get(i);
                    // Row index 0 is the top of the plot and row verticalGridNum the bottom. With
                    // 8 rows, a value of 3 lands on row 5 and a value of 0 on the bottom line.
                    int y = yCoordinateList.get(verticalGridNum - dataListBlue.get(i));
                    if (i > drawDotSize - 1) {
                        // New Dots start at y 0, the top edge, so they drop into place.
                        drawDotListBlue.add(new Dot(x, 0, x, y, dataListBlue.get(i)));
                    } else {
                        drawDotListBlue.set(i, drawDotListBlue.get(i).setTargetData(x, y, dataListBlue.get(i)));
                    }
                }
                // Drops trailing Dots left from a longer earlier series.
                int extraDots = drawDotListBlue.size() - dataListBlue.size();
                for (int i = 0; i < extraDots; i++) {
                    drawDotListBlue.remove(drawDotListBlue.size() - 1);
                }
            }
            // Removing first keeps only one pending animator run, however often data changes.
            removeCallbacks(animator);
            post(animator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshDrawDotListWhite(int verticalGridNum) {
        if (dataListWhite != null && !dataListWhite.isEmpty()) {
            int drawDotSize;
            if (drawDotListWhite.isEmpty()) {
                drawDotSize = 0;
            } else {
                drawDotSize = drawDotListWhite.size();
            }
            int i;
            for (i = 0; i < dataListWhite.size(); i++) {
                int x = xCoordinateList.get(i);
                // The grid is sized from both series, so each white value that is not negative
                // has its row.
                int y = yCoordinateList.get(verticalGridNum - dataListWhite.get(i));
                if (i > drawDotSize - 1) {
                    drawDotListWhite.add(new Dot(x, 0, x, y, dataListWhite.get(i)));
                } else {
                    drawDotListWhite.set(i, drawDotListWhite.get(i).setTargetData(x, y, dataListWhite.get(i)));
                }
            }
            int extraDots = drawDotListWhite.size() - dataListWhite.size();
            for (i = 0; i < extraDots; i++) {
                drawDotListWhite.remove(drawDotListWhite.size() - 1);
            }
        }
        removeCallbacks(animator);
        post(animator);
    }

    /**
     * Each run moves every Dot by one step, redraws, and schedules a next frame only while some
     * Dot is still moving.
     */
    private Runnable animator = new Runnable() {
        @Override
        public void run() {

            boolean needNewFrameBlue = false;
            boolean needNewFrameWhite = false;
            for (Dot dot : drawDotListBlue) {
                dot.update();
                if (!dot.isAtRest()) {
                    needNewFrameBlue = true;
                }
            }
            if (needNewFrameBlue) {
                // One next frame, 20 ms on, while either list is still moving: the white list
                // posts it only when the blue list has not.
                postDelayed(this, 20);
            }
            for (Dot dot : drawDotListWhite) {
                dot.update();
                if (!dot.isAtRest()) {
                    needNewFrameWhite = true;
                }
            }
            if (needNewFrameWhite && !needNewFrameBlue) {
                postDelayed(this, 20);
            }
            invalidate();
        }
    };

    /**
     * Grid and labels come first so the lines and bars paint over them. Both lines and bars are
     * drawn when both flags are set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackgroundLines(canvas);
        if (isDrawLine) {
            drawLines(canvas);
        }
        if (isDrawBar) {
            drawBar(canvas);
        }

    }

    /**
     * The series named white is stroked in #0080d7 and the one named blue in #ffffff; blue is
     * drawn second, so it lies on top where they cross.
     */
    private void drawLines(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#0080d7"));
        linePaint.setStrokeWidth(MyUtils.dip2px(getContext(), 2));
        for (int i = 0; i < drawDotListWhite.size() - 1; i++) {
            // The same shift as the vertical grid lines, so each point sits on its column's line.
            int x1 = drawDotListWhite.get(i).getPoint().x + 30 + YCOORD_TEXT_LEFT_MARGIN - 10;
            int x2 = drawDotListWhite.get(i + 1).getPoint().x + 30 + YCOORD_TEXT_LEFT_MARGIN - 10;
            canvas.drawLine(x1, drawDotListWhite.get(i).getPoint().y,
                    x2, drawDotListWhite.get(i + 1).getPoint().y, linePaint);
        }
        Paint linePaint1 = new Paint();
        linePaint1.setAntiAlias(true);
        linePaint1.setColor(Color.parseColor("#ffffff"));
        linePaint1.setStrokeWidth(MyUtils.dip2px(getContext(), 2));
        for (int i = 0; i < drawDotListBlue.size() - 1; i++) {
            int x1 = drawDotListBlue.get(i).getPoint().x + 30 + YCOORD_TEXT_LEFT_MARGIN - 10;
            int x2 = drawDotListBlue.get(i + 1).getPoint().x + 30 + YCOORD_TEXT_LEFT_MARGIN - 10;
            canvas.drawLine(x1, drawDotListBlue.get(i).getPoint().y,
                    x2, drawDotListBlue.get(i + 1).getPoint().y, linePaint1);
        }
    }

    /**
     * Each bar runs from 10 px below its Dot down to the bottom of the plot. Bars take the same
     * two colours as drawLines and are 5 dp wide.
     */
    private void drawBar(Canvas canvas) {
        Paint linePaint_blue = new Paint();
        linePaint_blue.setAntiAlias(true);
        linePaint_blue.setColor(Color.parseColor("#0080d7"));
        linePaint_blue.setStrokeWidth(MyUtils.dip2px(getContext(), 5));
        Paint linePaint_white = new Paint();
        linePaint_white.setAntiAlias(true);
        linePaint_white.setColor(Color.parseColor("#ffffff"));
        linePaint_white.setStrokeWidth(MyUtils.dip2px(getContext(), 5));

        int i;
        for (i = 0; i < drawDotListWhite.size(); i++) {
            int x = drawDotListWhite.get(i).getPoint().x + 30 + YCOORD_TEXT_LEFT_MARGIN;
            // The grid line is at x - 10, so this bar sits 5 px left of it and the other series'
            // bar 5 px right, side by side.
            canvas.drawLine(x - 15, drawDotListWhite.get(i).getPoint().y + 10,
                    x - 15, mViewHeight - bottomTextTopMargin - bottomTextHeight + 10, linePaint_blue);
        }

        for (i = 0; i < drawDotListBlue.size(); i++) {
            int x = drawDotListBlue.get(i).getPoint().x + 30 + YCOORD_TEXT_LEFT_MARGIN;
            canvas.drawLine(x - 5, drawDotListBlue.get(i).getPoint().y + 10,
                    x - 5, mViewHeight - bottomTextTopMargin - bottomTextHeight + 10, linePaint_white);
        }
    }

    /**
     * A new Paint is built on each draw. Vertical lines mark every column, and horizontal lines
     * and y labels mark every dataOfAGird-th row.
     */
    private void drawBackgroundLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(MyUtils.dip2px(getContext(), 1));
        paint.setColor(backgroundLineColor);
        int i;
        for (i = 0; i < xCoordinateList.size(); i++) {
            int x = xCoordinateList.get(i) + 30;
            x+=YCOORD_TEXT_LEFT_MARGIN;
            canvas.drawLine(x - 10, -10, x - 10, mViewHeight
                    - bottomTextTopMargin - bottomTextHeight + 10 - bottomTextDescent, paint);
        }

        for (i = 0; i < yCoordinateList.size(); i++) {
            // Row i holds the value size - 1 - i. Example: with rows 0 to 251 and a step of 100,
            // only the rows for 200, 100 and 0 get a line and a number.
            if ((yCoordinateList.size() - 1 - i) % dataOfAGird == 0) {
                canvas.drawLine(80, yCoordinateList.get(i) + 10,
                        getWidth() - 110, yCoordinateList.get(i) + 10, paint);
            }
        }

        //写y轴的数字
        for (i = 0; i < yCoordinateList.size(); i++) {
            if ((yCoordinateList.size() - 1 - i) % dataOfAGird == 0) {
                int y = yCoordinateList.get(i);
                canvas.drawText(String.valueOf(yCoordinateList.size() - i - 1), 0, y + 10, ycoordTextPaint);
            }
        }

        if (bottomTextList != null) {
            for (i = 0; i < bottomTextList.size(); i++) {
                // Centred 10 px right of its column's grid line, because the grid line uses the
                // same x minus 10.
                int x = sideLineLength + backgroundGridWidth * i + 30;
                x += YCOORD_TEXT_LEFT_MARGIN;
                // The baseline is raised by the deepest descent so no label is clipped at the
                // bottom edge.
                canvas.drawText(bottomTextList.get(i), x, mViewHeight - bottomTextDescent, bottomTextPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mViewWidth = measureWidth(widthMeasureSpec);
        // Y positions depend on mViewHeight, so they are recomputed on every measure.
        mViewHeight = measureHeight(heightMeasureSpec);
        refreshAfterDataChanged();

        setMeasuredDimension(mViewWidth, mViewHeight);

    }

    /**
     * The preferred width covers the columns plus an inset on each side. Example: 7 labels give 6
     * columns, so 6 × 65 + 2 × 30 = 450 px.
     */
    private int measureWidth(int measureSpec) {
        int horizontalGridNum = getHorizontalGridNum();
        int preferred = backgroundGridWidth * horizontalGridNum + sideLineLength * 2;
        return getMeasurement(measureSpec, preferred);
    }

    private int measureHeight(int measureSpec) {
        // With a preferred height of 0, an AT_MOST or UNSPECIFIED height measures to 0, so only an
        // exact height gives the chart room.
        int preferred = 0;
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * UNSPECIFIED falls to the default branch and takes the preferred size unchanged.
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement = 0;
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // Take the minimum of the preferred size and what we were told to be.
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }
        return measurement;
    }

    /**
     * 刷新必要的数据
     * 调用之前必须测量view的高
     */
    private void refreshAfterDataChanged() {
        // The row count comes from both series before either is laid out, so the blue and white
        // Dots share one scale.
        int verticalGridNum = getVerticalGridlNum();
        refreshYCoordinateList(verticalGridNum);
        refreshDrawDotList(verticalGridNum);
        // Like setDataListWhite, white data longer than the labels is not laid out.
        if (dataListWhite != null && dataListWhite.size() <= bottomTextList.size()) {
            refreshDrawDotListWhite(verticalGridNum);
        }
    }

    private int getVerticalGridlNum() {
        // The scale is always at least 4 rows, and otherwise one more than the largest blue or
        // white value, so the top row stays empty.
        int verticalGridNum = MIN_VERTICAL_GRID_NUM;
        if (dataListBlue != null && !dataListBlue.isEmpty()) {
            for (int i : dataListBlue) {
                if (verticalGridNum < i + 1) {
                    verticalGridNum = i + 1;
                }
            }
        }
        if (dataListWhite != null) {
            for (int i : dataListWhite) {
                if (verticalGridNum < i + 1) {
                    verticalGridNum = i + 1;
                }
            }
        }
        return verticalGridNum;
    }

    /**
     * Example: 7 labels give 6 columns and 7 x positions; 0 or 1 label still give 1 column and 2 x
     * positions.
     */
    private int getHorizontalGridNum() {
        int horizontalGridNum = bottomTextList.size() - 1;
        if (horizontalGridNum < MIN_HORIZONTAL_GRID_NUM) {
            horizontalGridNum = MIN_HORIZONTAL_GRID_NUM;
        }
        return horizontalGridNum;
    }

    /**
     * Holds horizontalGridNum + 1 positions, one per label slot, measured from the grid's left
     * edge before the draw offsets.
     */
    private void refreshXCoordinateList(int horizontalGridNum) {
        xCoordinateList.clear();
        for (int i = 0; i < horizontalGridNum + 1; i++) {
            xCoordinateList.add(sideLineLength + backgroundGridWidth * i);
        }

    }

    private void refreshYCoordinateList(int verticalGridNum) {
        yCoordinateList.clear();
        for (int i = 0; i < verticalGridNum + 1; i++) {
            // Multiplying before dividing keeps integer rounding small. Example: a 243 px plot
            // with 4 rows and a 12 px top inset gives 12, 72, 133, 194 and 255.
            yCoordinateList.add(topLineLength + (mViewHeight - topLineLength
                    - bottomTextHeight - bottomTextTopMargin - bottomLineLength - bottomTextDescent) * i / verticalGridNum);
        }
    }

    /**
     * Neither setter invalidates, so a change shows on the next draw.
     */
    public void setDrawLine(boolean isDrawLine) {
        this.isDrawLine = isDrawLine;
    }

    public void setDrawBar(boolean isDrawBar) {
        this.isDrawBar = isDrawBar;
    }

    /**
     * Steps one velocity toward target and snaps once within a step. Example: 0 toward 25 at 10
     * gives 10, then 20, then 25.
     */
    private int updateSelf(int origin, int target, int velocity) {
        if (origin < target) {
            origin += velocity;
        } else if (origin > target) {
            origin -= velocity;
        }
        return Math.abs(target - origin) < velocity ? target : origin;
    }

    /**
     * One animated point: the current x and y follow targetX and targetY, one updateSelf step per
     * animator frame.
     */
    class Dot {
        int x;
        int y;
        int targetX;
        int targetY;
        int data;
        /**
         * Converted from dp to pixels, so the speed per 20 ms frame matches across screen
         * densities.
         */
        int velocity = MyUtils.dip2px(getContext(), 10);

        Dot(int x, int y, int targetX, int targetY, Integer data) {
            this.x = x;
            this.y = y;
            setTargetData(targetX, targetY, data);
        }

        /**
         * Returns a new Point each call, so callers cannot move the Dot through it.
         */
        Point getPoint() {
            return new Point(x, y);
        }

        /**
         * Returns this so a Dot can be retargeted and stored back in its list in one expression.
         */
        Dot setTargetData(int targetX, int targetY, Integer data) {
            this.targetX = targetX;
            this.targetY = targetY;
            this.data = data;
            return this;
        }

        boolean isAtRest() {
            return x == targetX && y == targetY;
        }

        void update() {
            x = updateSelf(x, targetX, velocity);
            y = updateSelf(y, targetY, velocity);
        }
    }


}
