/*
 * Draws an AQI colour legend as six stacked bars at the right edge of the content area. Each bar
 * is labelled at the left with its upper threshold, from 500 at the top down to 50. Geometry is
 * rebuilt in drawXY on every draw, using the same margins and six-way split as AQIHistoryLineView.
 * With equal view heights, the legend rows line up with that chart's bands.
 */
package com.zenvobex.nx.aqi.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.mobile.utils.ScreenUtil;
import com.zenvobex.nx.aqi.R;

public class AQILevelColorView extends View {

    private Context mContext;


    private Paint textPaint;
    Rect yRect = null;
    Rect lineRect = null;
    Rect contentRect;
    int yRoundWidth = 0;
    /**
     * Height of one legend row, recomputed in drawXY on each draw.
     */
    int itemHeight;

    private int marginTop = 10;
    private int marginRight = 0;
    private int marginLeft = 0;
    private int marginBottom = 30;

    public AQILevelColorView(Context context) {
        super(context);
        initSurfaceView(context);
    }

    public AQILevelColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceView(context);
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
    }


    /******************
     * 绘制曲线
     ******************************/
    private void drawLine(Canvas canvas) {

        drawXY(canvas);
    }

    /****************绘制XY轴**************/
    private void drawXY(Canvas canvas) {

        // Offset in raw pixels from the top of each row to its label's text baseline.
        int itemtextMarginTop = 5;
        contentRect = new Rect();
        contentRect.top = ScreenUtil.dip2px(marginTop);
        contentRect.left = ScreenUtil.dip2px(marginLeft);
        contentRect.right = getWidth() - ScreenUtil.dip2px(marginRight);
        contentRect.bottom = getHeight() - ScreenUtil.dip2px(20);
        Rect XRect = contentRect;
        // This matches the history view's band height, because the top, the bottom and the six-way
        // integer split are the same.
        itemHeight = contentRect.height() / 6;

        yRoundWidth = ScreenUtil.dip2px(6);
        // left equals XRect.right - yRoundWidth, so each bar is a 6dp-wide strip against the right
        // edge.
        int left = XRect.left + (XRect.width() - yRoundWidth);//首部坐标最小值

        // All labels start at the left edge of the content area.
        int centl = XRect.left;

        Paint p = new Paint();
        p.setAntiAlias(true);

        // Paint p colours the bars only; the labels use textPaint.
        p.setColor(Color.parseColor("#990000"));
        // The y value is the text baseline, 5px below the row top, so the label sits at the row's
        // upper boundary.
        canvas.drawText("500", centl, XRect.top + itemtextMarginTop, textPaint);
        Rect rt1 = new Rect(left, XRect.top, XRect.right, XRect.top + itemHeight);
        canvas.drawRect(rt1, p);

        p.setColor(Color.parseColor("#990099"));
        canvas.drawText("300", centl, XRect.top + itemHeight + itemtextMarginTop, textPaint);
        Rect rt2 = new Rect(left, XRect.top + itemHeight, XRect.right, XRect.top + itemHeight * 2);
        canvas.drawRect(rt2, p);

        p.setColor(Color.parseColor("#FF0200"));
        canvas.drawText("200", centl, XRect.top + itemHeight * 2 + itemtextMarginTop, textPaint);
        Rect rt3 = new Rect(left, XRect.top + itemHeight * 2, XRect.right, XRect.top + itemHeight * 3);
        canvas.drawRect(rt3, p);

        p.setColor(Color.parseColor("#FF9902"));
        canvas.drawText("150", centl, XRect.top + itemHeight * 3 + itemtextMarginTop, textPaint);
        Rect rt4 = new Rect(left, XRect.top + itemHeight * 3, XRect.right, XRect.top + itemHeight * 4);
        canvas.drawRect(rt4, p);

        p.setColor(Color.parseColor("#FFD902"));
        canvas.drawText("100", centl, XRect.top + itemHeight * 4 + itemtextMarginTop, textPaint);
        Rect rt5 = new Rect(left, XRect.top + itemHeight * 4, XRect.right, XRect.top + itemHeight * 5);
        canvas.drawRect(rt5, p);

        p.setColor(Color.parseColor("#30D385"));
        // The leading spaces pad the two-digit label toward the width of the three-digit ones.
        canvas.drawText("  50", centl, XRect.top + itemHeight * 5 + itemtextMarginTop, textPaint);
        Rect rt6 = new Rect(left, XRect.top + itemHeight * 5, XRect.right, XRect.top + itemHeight * 6);
        canvas.drawRect(rt6, p);

        // Closes the legend with a line at the same height as the history view's baseline.
        canvas.drawLine(left, XRect.top + itemHeight * 6, XRect.right, XRect.top + itemHeight * 6, this.textPaint);
    }
}
