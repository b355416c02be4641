/*
 * A LinearLayout that draws a numeric scale along its top edge and lays out its first child, a
 * NoPullDownDragScrollView, below that scale. setMaxValue stores the maximum and clears mHeight,
 * so the next onDraw rounds the maximum up to a multiple of five, builds six evenly spaced tick
 * labels and computes grade. grade is the pixels per unit that CityAreaStandardView reads to size
 * its bars. Touches that reach this view itself are consumed.
 */
package com.zenvobex.nx.company.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zenvobex.nx.company.R;

/**
 * 已整改城市统计(达标单位)
 */
public class CityStandardView extends LinearLayout {
    /**自定义view的属性 start*/
    private int mTextColor;
    private int mLineColor;
    /**自定义view的属性 end*/
    private int mWidth;
    private int mHeight;
    private int[] mGradesX;
    private String[] grades;
    private double mXLineLength;
    private int mMaxX;
    private float mDensity;
    /**
     * Scale start x, 90 dp in pixels after the constructor, the same offset CityAreaStandardView
     * uses for its axis.
     */
    public int mXLineX=90;
    /**
     * Height of the band above the child where the scale is drawn, 20 dp in pixels after the
     * constructor.
     */
    public int mXLineDrawY=20;
    /**
     * Pixels per scale unit; stays 0 until a draw happens with a positive maximum.
     */
    public double grade;
    private NoPullDownDragScrollView dragScrollView;
    private int mMsgTextSize;
    public CityStandardView(Context context) {
        this(context, null);
    }
    public CityStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CityStandardView);
        mTextColor=typedArray.getColor(R.styleable.CityStandardView_text_color_city, Color.parseColor("#536271"));
        mLineColor=typedArray.getColor(R.styleable.CityStandardView_line_color_city, Color.parseColor("#536271"));
        mDensity = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mMsgTextSize = typedArray.getDimensionPixelSize(R.styleable.CityStandardView_text_size_city,(int)(12*scaledDensity));
        mXLineX=(int)(mXLineX*mDensity);
        mXLineDrawY=(int)(mXLineDrawY*mDensity);
        typedArray.recycle();
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only child 0 is laid out, and it must be a NoPullDownDragScrollView or the cast throws.
        // It is placed at y = mXLineDrawY, with its bottom edge at its measured height.
        dragScrollView = (NoPullDownDragScrollView) getChildAt(0);
        //判断是否可见
        if (dragScrollView.getVisibility() != GONE) {
            int childWidth = dragScrollView.getMeasuredWidth();
            int childHeight = dragScrollView.getMeasuredHeight();
            dragScrollView.layout(0, mXLineDrawY, childWidth, childHeight );
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true claims every touch that reaches this view, so those events are not passed
        // up to the parent.
        return true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mHeight==0){
            setHeightAnd();
        }
        drawXLine(canvas);
    }
    private void setHeightAnd() {
        mHeight=getHeight();
        mWidth=getWidth();
        int i = mWidth /2;
        initValue();
        // The usable scale length leaves 25 px at the right; e.g. a width of 1080 with mXLineX at
        // 270 gives 785 px, and a maximum of 25 gives a grade of 31.4.
        mXLineLength = mWidth -mXLineX-25;
        if (mMaxX>0){
            grade = mXLineLength/ mMaxX;
        }
    }
    private void initValue() {
        int m = 5;
        // Rounds mMaxX up in place to a multiple of 5, e.g. 23 becomes 25 with ticks 0, 5, 10, 15,
        // 20, 25; grade is then computed from the rounded value.
        while (mMaxX % m != 0){
            mMaxX +=1;
        }
        int num = mMaxX / m ;
        grades = new String[m+1];
        mGradesX = new int[m+1];
        // A maximum of 0 gives blank labels, all drawn at x 0.
        if(num == 0){
            for (int i = 0;i<grades.length;i++){
                grades[i] = "";
            }
        }else{

            // Tick spacing is truncated to an int; e.g. 786 / 5 = 157 px, so the last tick lands 1
            // px before the scale end.
            int lenght = (mWidth -mXLineX-25)/m;
            for (int i = 0;i<=m;i++){
                grades[i] = String.valueOf(i*num );
                mGradesX[i] = mXLineX+i*lenght;
            }
        }
    }
    private void drawXLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mTextColor);
        paint.setTextSize(mMsgTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for(int i=0;i<grades.length;i++){
            // Labels are centered on their tick and sit 10 px above the line.
            canvas.drawText(grades[i],mGradesX[i],mXLineDrawY-10,paint);
        }
        // The scale line runs to the full width, past the last tick.
        canvas.drawLine(mXLineX,mXLineDrawY,mWidth,mXLineDrawY,paint);
    }

    private void setGrades(String[] grades) {
        this.grades = grades;
    }

    /**
     * Clearing mHeight forces the ticks and grade to be recomputed on the next draw.
     */
    public void setMaxValue(int maxV) {
        mHeight=0;
        mMaxX=maxV;
        invalidate();
    }
}
