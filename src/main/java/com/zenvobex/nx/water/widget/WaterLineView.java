/*
 * Draws a line chart of water readings over colored horizontal bands with gray grid lines and
 * labels along the bottom. Callers usually go through setLineDatas, which rebuilds the raw points,
 * derives the vertical maximum and the labels, and hands everything to setChartData; that stores
 * the state and invalidates, and onDraw then recomputes band sizes through initValue before
 * painting. When the history object carries thresholds, each value is placed by the band it falls
 * into; otherwise values are scaled linearly against the rounded maximum. Nothing but grid state
 * is computed until setChartData has run once.
 */
package com.zenvobex.nx.water.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.mobile.utils.NumberUtil;
import com.zenvobex.nx.commonlibrary.bean.ModelValue;
import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.model.ModelCoordinate;
import com.zenvobex.nx.water.model.ModelWaterHistoryDto;

import java.util.ArrayList;

/**
 * 折线图
 */
public class WaterLineView extends View {
    private Paint paint;
    /**
     * mYValues holds the threshold maxima in ascending order; mYRate holds each point's position
     * in bands, the integer part being the band counted from the bottom and the fraction the place
     * inside it.
     */
    private Double[] mYValues, mYRate;
    /**
     * Top of the linear scale; initValue raises it to a multiple of mSecNum before each draw.
     */
    private int mMaxY = 0;
    private int mNum = 0;
    /**
     * Number of bands and grid intervals; it is used as a divisor, so it must be non-zero when
     * drawing runs.
     */
    private int mSecNum = 6;
    /**
     * Band colors with index 0 for the top band; at least mSecNum entries are read.
     */
    private String[] colors;
    private String[] strs;
    /**
     * 0 draws every point, 1 hides zero points and any segment touching one; any other value draws
     * no points or lines.
     */
    int mFlag = 0;
    private ArrayList<ModelCoordinate> coordinates = new ArrayList<>();
    private ModelWaterHistoryDto modelWaterHistoryDto;
    private ArrayList<ModelValue> linedata;
    /**
     * Filled by setLineDatas and passed on as linedata, so both fields refer to the same list and
     * the next setLineDatas call clears what was drawn.
     */
    private ArrayList<ModelValue> pointData = new ArrayList<>();
    /**
     * mAverageX keeps the label spacing from the last draw; mMaxYa is the largest rounded-up value
     * found by setLineDatas.
     */
    private int mAverageX, mMaxYa = 0;
    /**
     * mHeight stays 0 until setChartData sets it; grade is the pixel height of one band.
     */
    private int mHeight, grade;
    private String[] mStrX;
    /**
     * Besides the first and last label, only indices divisible by this step are drawn.
     */
    private int mGap;
    private int textSize;

    public WaterLineView(Context context) {
        this(context, null);
    }

    public WaterLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountryView);
        float densityText = getResources().getDisplayMetrics().scaledDensity;
        // Falls back to 12 scaled pixels, converted to px with the current scaledDensity.
        textSize = array.getDimensionPixelSize(R.styleable.CityStandardView_text_size_city, (int) (12 * densityText));
        array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint each frame, so color and stroke changes made below never carry over between
        // draws.
        paint = new Paint();
        paint.setAntiAlias(true);
//灰色
        paint.setColor(Color.parseColor("#757575"));
//字体大小
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        //初始化数据
        initValue();
        if (mHeight > 0) {
            // Walks from the top grid line (i = mSecNum) down to the baseline (i = 0); row k =
            // mSecNum - i sits at y = 30 + grade * k.
            for (int i = mSecNum; i >= 0; i--) {
//画出有颜色的矩形块
                if (i != 0) {
                    paint.setColor(Color.parseColor(colors[mSecNum - i]));
                    // The block for row k spans from its line to the next one down, starting 2px
                    // above, so colors[0] fills the top band.
                    canvas.drawRect(40, 28 + grade * (mSecNum - i), 60, 28 + grade * (mSecNum - i + 1), paint);
                }
//灰色线条颜色
                paint.setColor(Color.parseColor("#757575"));
                canvas.drawLine(60, 30 + grade * (mSecNum - i), getWidth() - 30, 30 + grade * (mSecNum - i), paint);
                if (i == 0 && strs.length != 0) {
                    // 只有一个标签时不做除法
                    int mLength = strs.length > 1 ? (getWidth() - 120) / (strs.length - 1) : 0;
                    mAverageX = mLength;
                    // Labels sit at x = 90 + j * spacing; with width 720 and 7 labels the spacing
                    // is 600 / 6 = 100, giving 90, 190, ..., 690.
                    for (int j = 0; j < strs.length; j++) {
                        // The first and last labels always show and others only every mGap steps,
                        // so mGap must be non-zero when there are two or more labels; a last index
                        // divisible by mGap is drawn twice in the same spot.
                        if (j == 0) {
                            canvas.drawText(strs[j], 90, 60 + grade * (mSecNum - i), paint);
                        } else if (j % mGap == 0) {
                            canvas.drawText(strs[j], mLength * j + 90, 60 + grade * (mSecNum - i), paint);
                        }
                        if (j == strs.length - 1) {
                            canvas.drawText(strs[j], mLength * j + 90, 60 + grade * (mSecNum - i), paint);
                        }
                    }
                }
            }
            // The history object must be set here; a non-empty coordinate list switches to
            // threshold-based placement.
            coordinates = modelWaterHistoryDto.getCoordinates();
            if (!CollectionUtils.isEmpty(coordinates)) {
                mYValues = new Double[coordinates.size()];
                for (int i = 0; i < coordinates.size(); i++) {
                    // Thresholds are stored ascending, so a descending list, judged by its first
                    // two entries, is read in reverse. A single coordinate is read as it is.
                    if (coordinates.size() > 1 && NumberUtil.parseDouble(coordinates.get(0).getMax()) > NumberUtil.parseDouble(coordinates.get(1).getMax())) {
                        mYValues[i] = NumberUtil.parseDouble(coordinates.get(coordinates.size() - 1 - i).getMax());
                    } else {
                        mYValues[i] = NumberUtil.parseDouble(coordinates.get(i).getMax());
                    }
                }
                paint.setColor(Color.parseColor("#00bbe4"));
                paint.setStrokeWidth(2.5f);
                if (!CollectionUtils.isEmpty(linedata)) {
                    mYRate = new Double[linedata.size()];
                    for (int i = 0; i < linedata.size(); i++) {
                        Double mResult = NumberUtil.parseDouble(linedata.get(i).getValue());
                        // Each value goes to the first threshold it does not exceed: at or below
                        // the first gives value / threshold, otherwise j plus the fraction between
                        // thresholds j-1 and j. With thresholds 10, 20, 40 a value of 30 gives 2 +
                        // 10 / 20 = 2.5. A value above every threshold leaves its rate null.
                        for (int j = 0; j < mYValues.length; j++) {
                            if (mResult <= mYValues[j]) {
                                Double m = 0.0;
                                if (j != 0) {
                                    m = ((mResult - mYValues[j - 1])) / (mYValues[j] - mYValues[j - 1]) + j;
                                } else {
                                    m = mResult / mYValues[j];
                                }
                                mYRate[i] = m;
                                break;
                            }
                        }

                    }
                    if (linedata != null) {
                        // Each pass joins point i to point i+1, so a list with one point draws
                        // nothing.
                        for (int i = 0; i < linedata.size(); i++) {
                            if (i < linedata.size() - 1) {
                                Double m = 0.0;
                                // Dividing by mSecNum turns the rate into a fraction of the chart
                                // height, and a null rate counts as 0 on the baseline. Rate 2.5
                                // with 6 bands gives 0.4167, drawn at y = 30 + 0.5833 * grade * 6.
                                if (mSecNum != 0 && mYRate[i] != null) {
                                    m = (mYRate[i]) / mSecNum;
                                }
                                Double m1 = 0.0;
                                // The x fraction is the point's time divided by the last label
                                // index; a time of 3 with 7 labels gives 3 / 6 of the 600px usable
                                // width plus 90, which is 390, the x of label 3.
                                if ((strs.length - 1) * 1.0 != 0 && linedata.get(i) != null) {
                                    m1 = NumberUtil.parseDouble(linedata.get(i).getTime()) / ((strs.length - 1) * 1.0);
                                }
                                // The 5px dots and the segment use the line color; the 3px white
                                // dots drawn after them turn each marker into a ring over the
                                // segment end.
                                if (mFlag == 0) {
                                    canvas.drawCircle((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), 5, paint);
                                } else if (mFlag == 1 && m != 0) {
                                    canvas.drawCircle((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), 5, paint);
                                }
                                Double m2 = 0.0;
                                // The next point is computed the same way and is drawn again as
                                // point i on the following pass.
                                if (mSecNum != 0 && mYRate[i + 1] != null) {
                                    m2 = (mYRate[i + 1]) / mSecNum;
                                }
                                Double m3 = 0.0;
                                if ((strs.length - 1) * 1.0 != 0 && linedata.get(i + 1) != null) {
                                    m3 = NumberUtil.parseDouble(linedata.get(i + 1).getTime()) / ((strs.length - 1) * 1.0);
                                }

                                if (mFlag == 0) {
                                    canvas.drawCircle((float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), 5, paint);
                                } else if (mFlag == 1 && m2 != 0) {
                                    canvas.drawCircle((float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), 5, paint);
                                }
                                if (mFlag == 0) {
                                    canvas.drawLine((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), (float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), paint);
                                } else if (mFlag == 1 && m2 != 0 && m != 0) {
                                    canvas.drawLine((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), (float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), paint);
                                }
                                paint.setColor(Color.WHITE);
                                if (mFlag == 0) {
                                    canvas.drawCircle((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), 3, paint);
                                } else if (mFlag == 1 && m != 0) {
                                    canvas.drawCircle((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), 3, paint);
                                }
                                if (mFlag == 0) {
                                    canvas.drawCircle((float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), 3, paint);
                                } else if (mFlag == 1 && m2 != 0) {
                                    canvas.drawCircle((float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), 3, paint);
                                }
                                // Restores the line color for the next pair, since the white dots
                                // changed it.
                                paint.setColor(Color.parseColor("#00bbe4"));
                            }
                        }
                    }
                }
            } else {
                paint.setColor(Color.parseColor("#00bbe4"));
                paint.setStrokeWidth(2.5f);
                if (linedata != null) {
                    for (int i = 0; i < linedata.size(); i++) {
                        if (i < linedata.size() - 1) {
                            // Without thresholds a value takes value / mMaxY of the height; with
                            // mMaxY rounded to 18, a value of 9 sits halfway, at y = 30 + 0.5 *
                            // grade * mSecNum.
                            Double m = NumberUtil.parseDouble(linedata.get(i).getValue()) / (mMaxY * 1.0);
                            Double m1 = NumberUtil.parseDouble(linedata.get(i).getTime()) / ((strs.length - 1) * 1.0);
                            if (mFlag == 0) {
                                canvas.drawCircle((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), 5, paint);
                            } else if (mFlag == 1 && m != 0) {
                                canvas.drawCircle((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), 5, paint);
                            }
                            Double m2 = NumberUtil.parseDouble(linedata.get(i + 1).getValue()) / (mMaxY * 1.0);
                            Double m3 = NumberUtil.parseDouble(linedata.get(i + 1).getTime()) / ((strs.length - 1) * 1.0);
                            if (mFlag == 0) {
                                canvas.drawCircle((float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), 5, paint);
                            } else if (mFlag == 1 && m2 != 0) {
                                canvas.drawCircle((float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), 5, paint);
                            }
                            if (mFlag == 0) {
                                canvas.drawLine((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), (float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), paint);
                            } else if (mFlag == 1 && m2 != 0 && m != 0) {
                                canvas.drawLine((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), (float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), paint);
                            }
                            paint.setColor(Color.WHITE);
                            if (mFlag == 0) {
                                canvas.drawCircle((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), 3, paint);
                            } else if (mFlag == 1 && m != 0) {
                                canvas.drawCircle((float) (m1 * (getWidth() - 120) + 90), (float) (30 + (1 - m) * (grade * mSecNum)), 3, paint);
                            }
                            if (mFlag == 0) {
                                canvas.drawCircle((float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), 3, paint);
                            } else if (mFlag == 1 && m2 != 0) {
                                canvas.drawCircle((float) (m3 * (getWidth() - 120) + 90), (float) (30 + (1 - m2) * (grade * mSecNum)), 3, paint);
                            }
                            paint.setColor(Color.parseColor("#00bbe4"));
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置数据
     */
    public void setChartData(int maxY, int secNum, String[] colors, String[] string, int gap, ArrayList<ModelValue> linedata, ModelWaterHistoryDto modelWaterHistoryDto, int flag) {
        // Setting mHeight lets onDraw start painting data; the arrays and lists are kept as the
        // references passed in.
        mHeight = 1;
        this.mMaxY = maxY;
        this.mSecNum = secNum;
        this.colors = colors;
        this.strs = string;//X轴方向数据
        this.mGap = gap;//X轴每隔gap个显示一个标签
        this.linedata = linedata;
        this.mFlag = flag;
        this.modelWaterHistoryDto = modelWaterHistoryDto;
        // Only schedules a redraw; the stored values are read when onDraw runs.
        invalidate();
    }

    /**
     * 指标折线图
     */
    public void setLineDatas(String[] colors, int mGap, ArrayList<ModelValue> mPointData, ModelWaterHistoryDto modelWaterHistoryDto, int flag) {
        // Resets the buffer and both maxima so each call starts from the new points alone.
        pointData.clear();
        mMaxY = 0;
        mMaxYa = 0;
        mStrX = new String[mPointData.size()];
        for (int i = 0; i < mPointData.size(); i++) {
            if (mPointData.get(i).getValue() != null) {
                // Each point is rebuilt from its index as text and its value parsed with
                // Double.parseDouble, which throws on non-numeric text.
                ModelValue modelFactor = new ModelValue(i + "", Double.parseDouble(mPointData.get(i).getValue()) + "");
                // The maximum is tracked on values rounded up, so 12.8 counts as 13.
                if ((int) Math.ceil(Double.parseDouble(mPointData.get(i).getValue())) >= mMaxYa) {
                    mMaxYa = (int) Math.ceil(Double.parseDouble(mPointData.get(i).getValue()));
                }
                pointData.add(modelFactor);
            } else {
                // A missing value is stored as 0 and leaves the maximum unchanged.
                ModelValue modelFactor = new ModelValue(i + "", "0");
                pointData.add(modelFactor);
            }
            if(mPointData.get(i).getTime() != null){
                // The label is the integer parsed from the second dash-separated part of the time
                // followed by 月, so the time must contain a dash; a null time gives the label 00.
                mStrX[i] = NumberUtil.parseInteger(mPointData.get(i).getTime().split("-")[1]) + "月";
            } else {
                mStrX[i] = "00";
            }
        }
        // With no positive value the maximum would stay 0 and divide the values in onDraw, so it
        // is raised to 1.
        if (mMaxYa == 0) {
            mMaxYa = 1;
        }
        // One band per color, so colors.length becomes mSecNum.
        setChartData(mMaxYa, colors.length, colors, mStrX, mGap, pointData, modelWaterHistoryDto, flag);
    }

    /**
     * 初始化基本数据
     */
    private void initValue() {
        // Rounds mMaxY up to the next multiple of mSecNum, so 13 with 6 bands becomes 18 and each
        // band covers a whole number of units (mNum = 3).
        while (mMaxY % mSecNum != 0) {
            mMaxY += 1;
        }
        mNum = mMaxY / mSecNum;
        // Band height is the view height split by mSecNum, less 30px; a 600px view with 6 bands
        // gives 100 - 30 = 70.
        grade = (getHeight() / mSecNum) - 30;
    }
}
