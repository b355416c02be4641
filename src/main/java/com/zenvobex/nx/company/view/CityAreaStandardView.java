/*
 * Draws a horizontal bar chart of percentages with one row per ModelRank: the name sits left of a
 * vertical axis, and a coloured bar with a percent label extends right of it. setData fills the
 * row arrays, resets mHeight and requests layout, so onMeasure sizes the height from the row count
 * and the next onDraw recomputes the row positions. Bar length is percent times levelLength, a
 * pixels-per-unit scale read from the enclosing CityStandardView so the bars share that view's
 * tick scale. The view must therefore sit exactly three parents below a CityStandardView.
 */
package com.zenvobex.nx.company.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.mobile.utils.NumberUtil;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.model.ModelRank;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 待整改城市统计(不达标单位)
 */
public class CityAreaStandardView extends View {
    private int mWidth;
    private int mHeight;
    /**
     * Axis x position; starts as 90 dp and is converted to pixels in the constructor.
     */
    private int mXLineX=90;
    private int mTextColor;
    private int mLineColor;
    private int mMsgTextSize;
    private int mNumTextSize;
    private float mTextSpace;
    private float mDensity;
    private float mSpace;
    /**
     * Pixels per percent unit, copied from CityStandardView.grade; e.g. a grade of 3.0 makes a 50%
     * bar 150 px long.
     */
    private double levelLength;
    /**
     * Bar thickness, 15 dp converted to pixels in the constructor; each bar is centered on its row
     * midpoint.
     */
    private int mRectHeight=15;
    private String []mContent;
    /**
     * Row boundaries: row i spans mPointY[i] to mPointY[i+1], so the array has one more entry than
     * there are rows.
     */
    private int []mPointY;
    /**
     * Both arrays hold each row's parsed percent: the float copy sets bar length and colour band,
     * and the Double copy is printed in the label.
     */
    private float[] notStandardNums;
    private Double[] resultDbs;
    private Paint mUnStandardPaint;
    DecimalFormat df = new DecimalFormat("#.##");
    private Paint mTextPaint;
    /**
     * Row count from the last non-null setData; onMeasure uses it for the wrap-content height.
     */
    int size=0;
    private ArrayList<String> paintColors=new ArrayList<>();
    public CityAreaStandardView(Context context) {
        this(context, null);
    }
    public CityAreaStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes come from the CountryCountView styleable; both text sizes read
        // text_size_scro, so a value set there applies to both, otherwise names default to 12 sp
        // and numbers to 10 sp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountryCountView);
        mTextColor=typedArray.getColor(R.styleable.CountryCountView_text_color_scro, Color.parseColor("#536271"));
        mLineColor=typedArray.getColor(R.styleable.CountryCountView_line_color_scro,Color.parseColor("#536271"));
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mMsgTextSize = typedArray.getDimensionPixelSize(R.styleable.CountryCountView_text_size_scro,(int)(12*scaledDensity));
        mNumTextSize = typedArray.getDimensionPixelSize(R.styleable.CountryCountView_text_size_scro,(int)(10*scaledDensity));
        typedArray.recycle();
        mDensity = getResources().getDisplayMetrics().density;
        mTextSpace = 4*mDensity;
        mSpace = 12*mDensity;
        mXLineX=(int)(mXLineX*mDensity);
        mRectHeight=(int)(mRectHeight*mDensity);
        // Shared label paint that centers text on its x; its colour is overwritten before each row
        // is drawn.
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mNumTextSize);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An mHeight of 0 marks the row positions as stale; setData resets it, so the first draw
        // after new data recomputes them.
        if(mHeight==0){
            setHeightAndX();
        }
        drawLine(canvas);
        drawLoaf(canvas);
    }
    private void setHeightAndX() {
        mWidth=getWidth();
        mHeight=getHeight();
        // Rows are 30 dp tall; at density 3 that is 90 px, so row i starts at y = 90 * i.
        mPointLength=(int) (30* mDensity);
        if(mContent!=null){
            // Runs up to length inclusive to fill the extra closing boundary.
            for(int i = 0; i<=mContent.length; i++){
                mPointY[i] = mPointLength*i;
            }
        }
        // Throws ClassCastException unless the third ancestor is a CityStandardView. Its grade is
        // set only after it has drawn with a positive maximum, so until then it is 0 and bars have
        // no length. levelLength is read only here, so a later change to grade appears after the
        // next setData.
        CityStandardView parent = (CityStandardView) getParent().getParent().getParent();
        levelLength = parent.grade;
    }

    private void drawLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mTextColor);
        paint.setTextSize(mMsgTextSize);
        canvas.drawLine(mXLineX,0,mXLineX,mHeight,paint);

        if(mContent!=null){
            for (int i = 0; i<mContent.length;i++){
                // Names longer than six characters are cut to six plus a dot and stored back; the
                // stored seven-character string is cut to the same value on each redraw, so
                // repeated draws are stable.
                if(mContent[i].length()>6){
                    mContent[i] = mContent[i].substring(0,6)+".";
                }
                // The name ends 5 dp left of the axis, with its baseline about half a text height
                // below the row midpoint.
                float textWidth = paint.measureText(mContent[i]);
                canvas.drawText(mContent[i],mXLineX-textWidth-5* mDensity,(mPointY[i + 1] + mPointY[i]) / 2 + mMsgTextSize / 2 - 4, paint);
            }
        }

    }
    private void drawLoaf(Canvas canvas) {
        mUnStandardPaint = new Paint();
        mUnStandardPaint.setAntiAlias(true);

        // Nothing is drawn until setData has supplied numbers; mContent and notStandardNums always
        // have the same length because setData allocates them together.
        if(notStandardNums!=null){
            for(int i=0;i<mContent.length;i++){
                //百分比
                mTextPaint.setColor(getResources().getColor(R.color.factor_paint));
                // Colour bands: 80 and above, 40 to below 80, and 1 to below 40 each use their own
                // colour resource; the finer tests inside those bands only change where the label
                // goes.
                if(notStandardNums[i]>=80){
                    mUnStandardPaint.setColor(getResources().getColor(R.color.eightten_color));
                    // The bar starts 1 px right of the axis and ends at mXLineX + levelLength *
                    // percent. For example, with 90 px rows and a 45 px bar height, row 0 spans y
                    // 23 to 67.
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    // Above 100 the bar keeps its full length, but the label is pinned at the 100%
                    // position; e.g. 120 with levelLength 3 puts the label at mXLineX + 300 + 15 -
                    // 20 dp.
                    if(notStandardNums[i]>100)
                        canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*100+15-20* mDensity),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                    else
                        canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]+15-20* mDensity),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                   }else if(notStandardNums[i]>=60) {
                    mUnStandardPaint.setColor(getResources().getColor(R.color.foureight_color));
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    // The label is centered at the bar end plus 15 px minus 20 dp, with its
                    // baseline at the row midpoint plus (number text size - 5) / 2. The text uses
                    // Double's toString, so 45 prints as 45.0%.
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]+15-20* mDensity),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                }else if(notStandardNums[i]>=40) {
                    mUnStandardPaint.setColor(getResources().getColor(R.color.foureight_color));
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]+15-20* mDensity),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                }else if(notStandardNums[i]>=20){
                    mUnStandardPaint.setColor(getResources().getColor(R.color.zerofour_color));
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]+15-20* mDensity),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                }else if(notStandardNums[i]>7){
                    mUnStandardPaint.setColor(getResources().getColor(R.color.zerofour_color));
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    // For values above 7 and below 20, the label is centered at three quarters of
                    // the bar length plus a small pixel offset instead of at the bar end.
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]*6/8+15-12),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                }else if(notStandardNums[i]>3){
                    mUnStandardPaint.setColor(getResources().getColor(R.color.zerofour_color));
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]*6/8+15),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                }else if(notStandardNums[i]==3){
                    mUnStandardPaint.setColor(getResources().getColor(R.color.zerofour_color));
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    // From 1 up to just above 3, the label is placed at 13/8 of the bar length
                    // plus fixed pixel offsets, past the bar end; e.g. 2 with levelLength 3 gives
                    // a 6 px bar and a label at mXLineX + 9.75 + 15.
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]*13/8+15-7),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                }else if(notStandardNums[i]>=2){
                    mUnStandardPaint.setColor(getResources().getColor(R.color.zerofour_color));
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]*13/8+15),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
            }else if(notStandardNums[i]>=1){
                    mUnStandardPaint.setColor(getResources().getColor(R.color.zerofour_color));
                    canvas.drawRect(mXLineX+1,(mPointY[i + 1] + mPointY[i]) / 2 -mRectHeight/2, (float) (mXLineX+levelLength*notStandardNums[i]), (mPointY[i + 1] + mPointY[i]) / 2 + mRectHeight/2, mUnStandardPaint);
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*notStandardNums[i]*13/8+15+5),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                }else if(notStandardNums[i]>0){
                    // Between 0 and 1 no bar is drawn, only the label, at a fixed spot 4 units
                    // right of the axis plus 13 px; zero and negative values draw nothing.
                    canvas.drawText(resultDbs[i]+"%",(float) (mXLineX+levelLength*4+5+8),(mPointY[i + 1] + mPointY[i]+ mNumTextSize-5)/2, mTextPaint);
                }else if(notStandardNums[i]==0){
                }

            }
        }

    }
    int mPointLength;

    /**
     * Replaces all rows from the list. A null list keeps the old rows but still marks their
     * positions stale, and an empty list sets size to 0, so onMeasure falls back to the offered
     * height.
     */
    public void setData(final ArrayList<ModelRank> factorList){
        mHeight=0;
        if(factorList !=null){
            paintColors.clear();
            // The row height is known before the first draw, so a wrap-content measure fits all rows.
            mPointLength=(int) (30* mDensity);
            size=factorList.size();
            mContent = new String[size];
            notStandardNums =new float[size];
            resultDbs= new Double[size];
            mPointY= new int[size+1];

            for(int i=0;i<size;i++){
                // A null name becomes a single space, so the truncation check and measureText
                // never see null.
                if(factorList.get(i).getName()!=null){
                    mContent[i]=factorList.get(i).getName();
                }else{
                    mContent[i]=" ";
                }

                // A null or non-numeric percent counts as 0.
                notStandardNums[i]= (float) NumberUtil.parseDouble(factorList.get(i).getPercent());
                resultDbs[i] = NumberUtil.parseDouble((factorList.get(i).getPercent()));
                if (StringTool.isEmpty(factorList.get(i).getColor())){
                    paintColors.add("3BB75D");
                }else{
                    paintColors.add(factorList.get(i).getColor());
                }
            }

            // invalidate redraws with the new data, and requestLayout makes onMeasure recompute
            // the height for the new row count.
            invalidate();
            requestLayout();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        // Width takes the offered size under EXACTLY and AT_MOST; under UNSPECIFIED it stays 0.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        }
        //高度根据数据条数自适应
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // With no rows, the view takes the full offered height.
            if (size == 0) {
                height = heightSize;
            } else {
                // Wrap-content height is (row height + 2px) per row, e.g. (90 + 2) * 10 = 920px.
                height = Math.round((mPointLength+2) * (size));
            }
        } else {
            // An exact height from the parent is used as given, even if the rows need more.
            height = heightSize;
        }
        setMeasuredDimension(width, height);// 保存测量宽度和测量高度


    }
}
