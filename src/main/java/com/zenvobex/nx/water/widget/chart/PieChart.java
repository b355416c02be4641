/*
 * Draws a ring of slices, a centre text and an optional text below the ring. Every setter stores
 * its value and calls invalidate, so each change triggers a redraw. onDraw fits a square into the
 * view's height after subtracting the bottom text's space, and draws each slice as a stroked arc
 * clockwise from the top. It labels each slice at the middle of its arc, then draws the centre
 * text and the bottom text.
 */
package com.zenvobex.nx.water.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A ring chart: the slices it is given, clockwise from the top, with a text in the centre (the
 * total) and a text below the ring (what was counted).
 */
public class PieChart extends View {

    private ArrayList<ChartData> chartData = new ArrayList<>();
    private String aboutChart = "";
    private String downText = "";
    private int aboutTextSize;
    private int downTextSize;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        aboutTextSize = (int) (24 * density);
        downTextSize = (int) (11 * density);
    }

    public void setChartData(ArrayList<ChartData> chartData) {
        this.chartData = chartData == null ? new ArrayList<ChartData>() : chartData;
        invalidate();
    }

    public void setAboutChart(String aboutChart) {
        this.aboutChart = aboutChart;
        invalidate();
    }

    public void setDownText(String downText) {
        this.downText = downText;
        invalidate();
    }

    public void setAboutTextSize(int px) {
        this.aboutTextSize = px;
        invalidate();
    }

    public void setDownTextSize(int px) {
        this.downTextSize = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(downTextSize);
        // The bottom text reserves 1.6 times its size in height, or nothing when it is empty. For
        // example, with downTextSize 33 this gives 52.8.
        float downHeight = TextUtils.isEmpty(downText) ? 0 : downTextSize * 1.6f;
        // Example: a view 300 wide and 340 high with 52.8 reserved gives size = min(300, 287.2) =
        // 287.2. If nothing fits, nothing is drawn.
        float size = Math.min(getWidth(), getHeight() - downHeight);
        if (size <= 0) {
            return;
        }
        // The stroke is a sixth of size, and the radius runs to the middle of the stroke, so the
        // ring's outer edge touches the top of the view. For size 300: ring 50, radius 125, cy
        // 150, and the outer edge is at 150 - 125 - 25 = 0.
        float ring = size / 6;
        float cx = getWidth() / 2f;
        float radius = (size - ring) / 2;
        float cy = ring / 2 + radius;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        // -90 degrees is twelve o'clock. Arcs sweep clockwise, so a slice of 25 percent sweeps 90
        // degrees and ends at three o'clock.
        float start = -90;
        for (ChartData data : chartData) {
            // Percentages are not scaled to fit. A total over 100 makes slices overlap, and a
            // total under 100 leaves a gap in the ring.
            float sweep = data.getPercent() * 360 / 100;
            paint.setColor(data.getColor());
            canvas.drawArc(oval, start, sweep, false, paint);
            if (!TextUtils.isEmpty(data.getName())) {
                double mid = Math.toRadians(start + sweep / 2);
                // Labels are drawn filled, and the style goes back to STROKE straight after, so
                // the next arc is drawn as a ring segment.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(data.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(data.getName(), (float) (cx + radius * Math.cos(mid)),
                        (float) (cy + radius * Math.sin(mid)), paint);
                paint.setStyle(Paint.Style.STROKE);
            }
            start += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
        if (!TextUtils.isEmpty(aboutChart)) {
            paint.setTextSize(aboutTextSize);
            // Lowering the baseline by a third of the text size places the number roughly in the
            // middle of the ring.
            canvas.drawText(aboutChart, cx, cy + aboutTextSize / 3f, paint);
        }
        if (!TextUtils.isEmpty(downText)) {
            paint.setTextSize(downTextSize);
            // The baseline sits 1.2 text sizes below the square, inside the 1.6 reserved for it,
            // which leaves room for letters that hang below the line.
            canvas.drawText(downText, cx, size + downTextSize * 1.2f, paint);
        }
    }
}
