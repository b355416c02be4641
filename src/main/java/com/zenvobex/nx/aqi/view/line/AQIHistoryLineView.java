/*
 * Draws an AQI history line chart from a list of ModelValue items. Each onDraw recomputes the
 * layout rectangles from the current view size, paints six horizontal bands, draws a baseline, and
 * then plots the points. Points are spaced evenly by list index. The y position is piecewise
 * linear, with each band covering 50 AQI units up to 200, 100 units from 201 to 300 and 200 units
 * from 301 to 500. drawBackground sets itemHeight, which drawXY and getDataPoint read, so the call
 * order in drawLine matters.
 */
package com.zenvobex.nx.aqi.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.aqi.R;
import com.zenvobex.nx.commonlibrary.bean.ModelValue;

import java.util.List;

public class AQIHistoryLineView extends View {

    //背景行数
    private int BackgroundRowCount = 6;


    private Context mContext;
    private Paint textPaint;

    private int marginTop = 10;
    private int marginRight = 0;
    private int marginLeft = 0;
    private int marginBottom = 30;

    /**
     * Width of yRect, 30dp once initGraphiceValue has run.
     */
    int width = 0;
    Rect yRect = null;
    Rect lineRect = null;
    Rect contentRect;
    int yRoundWidth = 0;

    /**
     * Height of one band, set by drawBackground on every draw and zero before the first draw.
     */
    int itemHeight;


    /**
     * Values in display order; a null or empty list draws only the bands and baseline.
     */
    List<ModelValue> mDatas = null;

    public AQIHistoryLineView(Context context) {
        super(context);
        initSurfaceView(context);
    }

    public AQIHistoryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceView(context);
    }

    public List<ModelValue> getmDatas() {
        return mDatas;
    }

    /**
     * Stores the list reference and invalidates, so the next onDraw plots the new data.
     */
    public void setmDatas(List<ModelValue> mDatas) {
        this.mDatas = mDatas;
        invalidate();
    }

    private void initSurfaceView(Context context) {

        mContext = context;
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/helveticaneueltprothcn.ttf");
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.child_monitor_name));
        textPaint.setTextSize(ScreenUtil.dip2px(12));
        textPaint.setTypeface(tf);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        int x = (int) event.getX();
        // Returning true consumes every touch event that reaches this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }


    /******************
     * 绘制曲线
     ******************************/
    private void drawLine(Canvas canvas) {

        // Layout is rebuilt on each draw so size changes are picked up; it must run first because
        // every drawing step reads these rectangles.
        initGraphiceValue();
        // Must precede drawXY and drawPoint, because it sets itemHeight, which both use.
        drawBackground(canvas);
        drawXY(canvas);
        drawPoint(canvas);
    }

    private void initGraphiceValue() {
        width = ScreenUtil.dip2px(30);
        contentRect = new Rect();
        contentRect.top = ScreenUtil.dip2px(marginTop);
        contentRect.left = ScreenUtil.dip2px(marginLeft);
        contentRect.right = getWidth() - ScreenUtil.dip2px(marginRight);
        // Leaves 20dp under the chart, where the time labels are drawn 14dp below lineRect.bottom.
        contentRect.bottom = getHeight() - ScreenUtil.dip2px(20);
        yRect = new Rect(0,
                contentRect.top,
                contentRect.left + width,
                contentRect.bottom);
        // Spans from x 0 to the content right edge, with the same top and bottom as contentRect.
        lineRect = new Rect(0, contentRect.top, contentRect.right, contentRect.bottom);
        yRoundWidth = ScreenUtil.dip2px(6);
    }

    /********************
     * 绘制曲线上每点
     ********************************/
    private void drawPoint(Canvas canvas) {

        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setColor(getResources().getColor(R.color.nav_home_weather_color));
        tempPaint.setStrokeWidth(ScreenUtil.dip2px(1));
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.white));
        circlePaint.setStrokeWidth(ScreenUtil.dip2px(1));

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.historyline_divder_color));

        Paint pathPaint = new Paint();
        pathPaint.setColor(getResources().getColor(R.color.nav_home_weather_color));
        pathPaint.setAlpha(20);

        //绘制曲线
        Point mPoint = null;
        Point nPoint = null;
        // A null or empty list skips all point drawing.
        if (mDatas != null && mDatas.size() != 0) {
            ModelValue item = null;
            for (int i = 0; i < mDatas.size(); i++) {
                item = mDatas.get(i);
                mPoint = getDataPoint(item);

                // A segment and the marker of the previous point are drawn once the following item
                // is reached; the last point's marker is drawn after the loop.
                if (i != 0) {
                    // A segment is drawn only when both ends hold a non-empty, non-"0" value, so
                    // such a value breaks the line on either side.
                    if (!isDataEmpty(item.getValue()) && !isDataEmpty(mDatas.get(i - 1).getValue()))
                        canvas.drawLine(nPoint.x, nPoint.y - 1, mPoint.x, mPoint.y - 1, tempPaint);
                    if (!isDataEmpty(mDatas.get(i - 1).getValue())) {
                        // A 5px circle in the line colour under a 3px white circle forms a ring
                        // marker; the radii are raw pixels, not dp.
                        canvas.drawCircle(nPoint.x, nPoint.y - 1, 5, tempPaint);
                        canvas.drawCircle(nPoint.x, nPoint.y - 1, 3, circlePaint);
                    }
                }
                // With 10 items, the divider lines and time labels fall at indices 0, 4 and 8.
                if (i % 4 == 0) {
                    //每隔4个点展示一条竖直分割线和时间
                    canvas.drawLine(mPoint.x, lineRect.top, mPoint.x, lineRect.bottom - 1, linePaint);
                    canvas.drawText(item.getTime(), mPoint.x, lineRect.bottom + ScreenUtil.dip2px(14), textPaint);
                }
                // Keeps this point as the start of the next segment.
                nPoint = mPoint;
            }
            // The loop marks each point only when it reaches the following item, so the last point
            // is marked here.
            if (!isDataEmpty(item.getValue())) {
                canvas.drawCircle(mPoint.x, mPoint.y - 1, 5, tempPaint);
                canvas.drawCircle(mPoint.x, mPoint.y - 1, 3, circlePaint);
            }
            // With fewer than 26 items the final time is labelled too; for example, 10 items get
            // labels at indices 0, 4, 8 and 9.
            if (mPoint != null && mDatas.size() < 26)
                canvas.drawText(item.getTime(), mPoint.x, lineRect.bottom + ScreenUtil.dip2px(14), textPaint);//节点过少直接补充截止时间

        }

    }

    /**
     * Only empty text or exactly "0" counts as missing; "0.0" is treated as data.
     */
    public boolean isDataEmpty(String str) {
        return StringTool.isEmpty(str) || str.equals("0");
    }

    /******
     * 获取数据点的位置
     *****/
    private Point getDataPoint(ModelValue md) {

        Point mPoint = new Point();
        // Integer division: a 1000px lineRect with 12 items gives 83px spacing, so the last point
        // sits at x 913.
        int itemwidth = lineRect.width() / mDatas.size();
        // indexOf returns the first element equal to md, and x follows that position.
        mPoint.x = lineRect.left + mDatas.indexOf(md) * itemwidth;

        String text = md.getValue();

        // Empty text is plotted as 0, which puts the point on the baseline.
        if (StringTool.isEmpty(text))
            text = "0";

        // The text is parsed as a float and truncated, so "85.7" plots as 85; non-numeric text
        // throws here.
        int value = (int) Float.valueOf(text).floatValue();
        if (value >= 0 && value <= 50) {
            // With itemHeight 50 and value 75, the next branch gives bottom - 50 - (50*25)/50 =
            // bottom - 75; negative values match no branch and keep y at 0.
            mPoint.y = lineRect.bottom - (itemHeight * value) / 50;
        } else if (value > 50 && value <= 100) {
            mPoint.y = lineRect.bottom - itemHeight - ((itemHeight * (value - 50)) / 50);
        } else if (value > 100 && value <= 150) {
            mPoint.y = lineRect.bottom - itemHeight * 2 - ((itemHeight * (value - 100)) / 50);
        } else if (value > 150 && value <= 200) {
            mPoint.y = lineRect.bottom - itemHeight * 3 - ((itemHeight * (value - 150)) / 50);
        } else if (value > 200 && value <= 300) {
            // From 201 to 300 one band covers 100 units.
            mPoint.y = lineRect.bottom - itemHeight * 4 - ((itemHeight * (value - 200)) / 100);
        } else if (value > 300 && value < 500) {
            // From 301 to 499 one band covers 200 units.
            mPoint.y = lineRect.bottom - itemHeight * 5 - ((itemHeight * (value - 300)) / 200);
        } else if (value >= 500) {
            // Values of 500 and above are clamped to the top of the sixth band.
            mPoint.y = lineRect.bottom - itemHeight * 5 - itemHeight;
        }


        return mPoint;
    }


    /****************绘制XY轴**************/
    private void drawXY(Canvas canvas) {

        Rect XRect = yRect;
        int left = XRect.left + (XRect.width() - yRoundWidth);//首部坐标最小值

        int centl = XRect.left;

        Paint p = new Paint();
        p.setAntiAlias(true);

        // Draws the chart baseline across the width at six band heights below the top, using the
        // text paint.
        canvas.drawLine(0, XRect.top + itemHeight * 6, contentRect.right, XRect.top + itemHeight * 6, this.textPaint);
    }

    /********************
     * 绘制背景颜色
     ***************************/
    private void drawBackground(Canvas canvas) {
        Paint p1 = new Paint();
        p1.setAntiAlias(true);
        p1.setColor(Color.parseColor("#f2f2f2"));

        Paint p2 = new Paint();
        p2.setAntiAlias(true);
        p2.setColor(Color.TRANSPARENT);

        Rect bgRect = lineRect;
        // Integer division drops the remainder; a 301px lineRect gives 50px bands covering 300px.
        itemHeight = bgRect.height() / BackgroundRowCount;
        for (int i = 0; i < BackgroundRowCount; i++) {
            // Even rows are filled with p1 and odd rows with a transparent paint, which produces
            // alternating stripes.
            Rect tempRect = new Rect(0, bgRect.top + itemHeight * i, bgRect.right, bgRect.top + itemHeight * (i + 1));//绘制6行背景
            if (i % 2 == 0)
                canvas.drawRect(tempRect, p1);
            else
                canvas.drawRect(tempRect, p2);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
