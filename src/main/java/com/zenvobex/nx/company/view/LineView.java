/*
 * Draws a line chart of values on a five-step Y axis, with optional upper and lower limit lines
 * and X labels shown every secNum columns. setLineViewData parses the values, labels and axis
 * maximum into fields and calls invalidate. onDraw then runs drawLineView, which calls initValue
 * to round the axis maximum up to a multiple of five and then draws grid, labels, limit lines,
 * points and segments. The plot runs from y 30 down to 30 plus five row heights, and data x spans
 * 90 to the width minus 30. onMeasure gives six row heights under wrap_content.
 */
package com.zenvobex.nx.company.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenvobex.mobile.utils.NumberUtil;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.commonlibrary.bean.ModelValue;
import com.zenvobex.nx.company.R;

import java.util.ArrayList;

public class LineView extends View {

    private Paint paint;
    /**
     * Integer axis maximum; initValue raises it to a multiple of 5 that is at least maxNum.
     */
    private int mMaxX = 0;
    /**
     * Value step between the six Y tick labels.
     */
    private int mNum = 0;
    private int textSize = 12;//字体大小
    private ArrayList<ModelValue> linedata;
    private int mSecNum;
    private String[] strs;
    private int mAverageX;
    /**
     * Stays 0 until data has been set, and drawLineView draws nothing while it is 0.
     */
    private int mHeight;
    private String upValue;
    private String downValue;
    /**
     * Largest data value or limit, used before rounding into mMaxX.
     */
    double maxNum = 0;
    /**
     * 0 draws every non-empty point, 1 leaves out points whose value is zero.
     */
    int mFlag = 0;
    /**
     * Row height in dp, turned into pixels by the two-argument constructor; the plot is five rows
     * tall.
     */
    private int height = 25;
    private String upColor = "#ff0000";
    private String downColor = "#ff0000";

    public LineView(Context context) {
        // This constructor does no density scaling, so textSize and height stay at 12 and 25
        // pixels.
        super(context);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density; // 获取当前屏幕密度
        float densityFont = getResources().getDisplayMetrics().scaledDensity; // 获取当前字体密度
        // Adding 0.5 before the int cast rounds to nearest, e.g. 25 × 2.75 = 68.75, plus 0.5 gives
        // 69.
        textSize = (int) (textSize * densityFont + 0.5f);

        height = (int) (height * density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLineView(canvas);
    }

    /**
     * @param secNum 列数
     * @param values 数据
     * @param flag   判断如果是1,显示那些不为空的点（即不显示y轴为0的点）
     *               如果为0,显示values集合里面的数据
     * @param upValue
     * @param downValue
     */
    public void setLineViewData(int secNum, ArrayList<ModelValue> values, int flag, String upValue, String downValue) {
        ArrayList<ModelValue> mLineViewData = new ArrayList<ModelValue>();
        // An empty list leaves the previous data in place and triggers no redraw.
        if (values.size() != 0) {
            mLineViewData.clear();
            maxNum = 0;
            String[] str = new String[values.size()];
            for (int i = 0; i < values.size(); i++) {
                if (!StringTool.isEmpty(values.get(i).getValue())) {
                    // maxNum starts at 0, so with only negative values it stays 0.
                    if (Double.parseDouble(values.get(i).getValue()) >= maxNum)
                        maxNum = Double.parseDouble(values.get(i).getValue());

                    // The stored time is the entry's index, which drawLineView divides by the
                    // label count minus one to get x. Values are re-serialised through Double, so
                    // 1234567 becomes "1234567.0" and never matches the empty marker.
                    ModelValue atom = new ModelValue(i + "", Double.parseDouble(values.get(i).getValue()) + "");
                    mLineViewData.add(atom);
                } else {
                    // 空值用占位值1234567标记
                    ModelValue atom = new ModelValue(i + "", 1234567 + "");
                    // drawLineView compares values with the string "1234567" to skip these
                    // entries.
                    mLineViewData.add(atom);
                }

                // With a space in the time, the label is the integer after the first space, e.g.
                // "d 08" gives "8". Otherwise it takes characters 8 and 9, the day in a
                // "yyyy-MM-dd" style string.
                if (values.get(i).getTime().split(" ").length > 1) {
                    str[i] = Integer.parseInt(values.get(i).getTime().split(" ")[1]) + "";
                } else {
                    str[i] = values.get(i).getTime().substring(8, 10);
                }
            }
            if (maxNum == 0) {
                // Keeps the axis non-zero when all values are empty or zero; initValue then makes
                // it 5.
                maxNum = 1;
            }
            //开始赋值
            linedata = mLineViewData;
            this.mSecNum = secNum;
            this.upValue = upValue;
            this.downValue = downValue;
            mHeight = 1;

            //比较多个值谁大
            Double itemMax = 0.0;
            // When upValue is set, an empty downValue counts as 0. The larger of the two limits can
            // stretch the axis so both lines stay inside the plot.
            if (!StringTool.isEmpty(upValue) && Double.parseDouble(upValue) > NumberUtil.parseDouble(downValue)) {
                itemMax = Double.parseDouble(upValue);
            } else if (!StringTool.isEmpty(upValue)) {
                itemMax = NumberUtil.parseDouble(downValue);
            }

            if (!StringTool.isEmpty(upValue)) {
                if (itemMax > maxNum)
                    maxNum = itemMax;
            }
            // Truncates, e.g. 23.4 becomes 23; initValue then adds 1 because 23 < 23.4.
            mMaxX = (int) maxNum;
            strs = str;
            // Any flag other than 0 or 1 is treated as 1.
            if (flag > 1 || flag < 0)
                flag = 1;

            mFlag = flag;
            invalidate();
        }
    }

    /**
     * Runs on every draw, but once mMaxX is a multiple of 5 and at least maxNum, repeat calls
     * leave it unchanged. Example: maxNum 23.4 gives 23, then 24, then 25, so mNum is 5 and ticks
     * read 0, 5 … 25.
     */
    private void initValue() {
        if (mMaxX < maxNum)
            mMaxX = mMaxX + 1;
        while (true) {
            if (mMaxX % 5 == 0) {
                break;
            }
            mMaxX++;
        }
        mNum = mMaxX / 5;
    }

    /**
     * 绘制曲线
     *
     * @param canvas
     */
    private void drawLineView(Canvas canvas) {
        // A fresh Paint on each draw, so colour and stroke changes never carry over between
        // frames.
        paint = new Paint();
        paint.setAntiAlias(true);  //抗锯齿
        paint.setColor(getResources().getColor(R.color.linepaint_paint));
        paint.setTextSize(textSize); //设置字体大小
        paint.setTextAlign(Paint.Align.CENTER);
        initValue();
        if (mHeight > 0) {
            int i;
            // Row i puts tick label mNum × i 5 px below its grid line at y height × (5 − i) + 30:
            // the top line is at 30 and the bottom at 30 + 5 × height.
            for (i = 5; i >= 0; i--) {
                canvas.drawText(String.valueOf(mNum * i), 40, (height * (5 - i) + 35), paint);//Y轴刻度
                boolean b = false;

                //如果有上限
                if (!StringTool.isEmpty(upValue)) {
                    float upPercentf = Float.parseFloat(upValue) / mMaxX;
                    // The limit sits at y = 30 + 5 × height × (1 − limit / mMaxX). With height 25,
                    // mMaxX 25 and limit 20 that is 55, the same as row i = 4, so that grid line
                    // is skipped and the limit line is not painted over.
                    if (30 + (height * 5) * (1 - upPercentf) == (height * (5 - i) + 30))
                        b = true;

                    // Limit lines are redrawn on each of the six row passes, each time in the
                    // limit colour.
                    paint.setStrokeWidth(3);
                    paint.setColor(Color.parseColor(upColor));
                    canvas.drawLine(60, 30 + (height * 5) * (1 - upPercentf), getWidth() - 30, 30 + (height * 5) * (1 - upPercentf), paint);
                }


                //如果有下限
                if (!StringTool.isEmpty(downValue)) {
                    paint.setStrokeWidth(3);
                    paint.setColor(Color.parseColor(downColor));
                    float upPercent = Float.parseFloat(downValue) / mMaxX;
                    if (30 + (height * 5) * (1 - upPercent) == (height * (5 - i) + 30))
                        b = true;
                    canvas.drawLine(60, 30 + (height * 5) * (1 - upPercent), getWidth() - 30, 30 + (height * 5) * (1 - upPercent), paint);
                }

                paint.setStrokeWidth(2.5f);
                // Restores the grid colour after a limit line changed it.
                paint.setColor(getResources().getColor(R.color.linepaint_paint));
                if (!b)
                    canvas.drawLine(60, (height * (5 - i) + 30), getWidth() - 30, (height * (5 - i) + 30), paint);//水平网格线
                /**
                 * 绘制X轴标签
                 */
                if (i == 0 && strs.length != 0) {
                    for (int j = 0; j < strs.length; j++) {
                        // Integer spacing (width − 120) / (n − 1). With width 720, 13 labels and
                        // secNum 3, spacing is 50 and labels sit at x 90, 240, 390, 540 and 690.
                        int mLength = strs.length > 1 ? (getWidth() - 120) / (strs.length - 1) : 0;
                        mAverageX = strs.length > 1 ? (getWidth() - 120) / (strs.length - 1) : 0;
                        if (j == 0) {

                            canvas.drawText(strs[j], 90, (height * (5 - i) + 60), paint);
                        } else if (j % mSecNum == 0)
                            canvas.drawText(strs[j], mLength * j + 90, (height * (5 - i) + 60), paint);//X轴
                        if (j == strs.length - 1) {
                        }
                    }
                }
            }

            //画点
            paint.setColor(Color.parseColor("#00bbe4"));
            paint.setStrokeWidth(2.5f);
            if (linedata != null)
                for (i = 0; i < linedata.size(); i++) {

                    // Entries holding the empty marker get no point and no segment.
                    if (!("1234567").equals(linedata.get(i).getValue())) {
                        if (i < (linedata.size() - 1)) {
                            // m2 is the value as a fraction of the axis and m1 the index as a
                            // fraction of the last index. Value 10 with mMaxX 25 and height 25
                            // gives y = 30 + 0.6 × 125 = 105.
                            Double m2 = Double.parseDouble(linedata.get(i).getValue()) / ((mMaxX * 1.0));
                            Double m1 = Double.parseDouble(linedata.get(i).getTime()) / (((strs.length - 1) * 1.0));
                            if (mFlag == 0) {
                                canvas.drawCircle((float) (90 + m1 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m2)) * (height * 5))), 5f, paint);
                            } else if (mFlag == 1 && m2 != 0) {
                                canvas.drawCircle((float) (90 + m1 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m2)) * (height * 5))), 5f, paint);
                            }

                            // The next entry's position m3, m4 is computed the same way, so each
                            // segment has both ends.
                            Double m4 = Double.parseDouble(linedata.get(i + 1).getValue()) / (mMaxX * 1.0);
                            Double m3 = Double.parseDouble(linedata.get(i + 1).getTime()) / (((strs.length - 1) * 1.0));
                            if (mFlag == 0) {
                                canvas.drawCircle((float) (90 + m3 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m4)) * (height * 5))), 5f, paint);
                            } else if (mFlag == 1 && m4 != 0) {
                                canvas.drawCircle((float) (90 + m3 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m4)) * (height * 5))), 5f, paint);
                            }

                            // A segment needs a non-empty next entry; under flag 1 both ends must
                            // also be non-zero.
                            if (mFlag == 0) {
                                if (!("1234567").equals(linedata.get(i + 1).getValue())) {
                                    canvas.drawLine((float) (90 + m1 * (getWidth() - 120)),
                                            (float) (30 + (((1 - m2)) * (height * 5))),
                                            (float) (90 + m3 * (getWidth() - 120)),
                                            (float) (30 + (((1 - m4)) * (height * 5))),
                                            paint);
                                }
                            } else if (mFlag == 1 && !("1234567").equals(linedata.get(i + 1).getValue()) && m4 != 0 && m2 != 0) {
                                canvas.drawLine((float) (90 + m1 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m2)) * (height * 5))),
                                        (float) (90 + m3 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m4)) * (height * 5))),
                                        paint);
                            }
                            // A white radius-3 circle inside each radius-5 blue one makes the
                            // points look like rings.
                            paint.setColor(Color.WHITE);

                            if (mFlag == 0) {
                                canvas.drawCircle((float) (90 + m1 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m2)) * (height * 5))), 3f, paint);
                            } else if (mFlag == 1 && m2 != 0) {
                                canvas.drawCircle((float) (90 + m1 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m2)) * (height * 5))), 3f, paint);
                            }

                            if (mFlag == 0) {
                                canvas.drawCircle((float) (90 + m3 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m4)) * (height * 5))), 3f, paint);
                            } else if (mFlag == 1 && m4 != 0) {
                                canvas.drawCircle((float) (90 + m3 * (getWidth() - 120)),
                                        (float) (30 + (((1 - m4)) * (height * 5))), 3f, paint);
                            }
                            // Back to blue so the next pass starts with the point colour.
                            paint.setColor(Color.parseColor("#00bbe4"));
                        } else if (i == 0 || ("1234567").equals(linedata.get(i - 1).getValue())) {
                            // A last point with no point before it has no pair, so it is drawn alone.
                            Double m2 = Double.parseDouble(linedata.get(i).getValue()) / ((mMaxX * 1.0));
                            // A last entry after an empty one sits at the right edge width − 30; a
                            // single entry sits at x 90.
                            float x = i > 0 ? getWidth() - 30 : 90;
                            if (mFlag == 0 || m2 != 0) {
                                canvas.drawCircle(x, (float) (30 + (((1 - m2)) * (height * 5))), 5f, paint);
                                paint.setColor(Color.WHITE);
                                canvas.drawCircle(x, (float) (30 + (((1 - m2)) * (height * 5))), 3f, paint);
                                paint.setColor(Color.parseColor("#00bbe4"));
                            }
                        }
                    }
                }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int mWidth = widthSize;
        // Six rows: five for the plot, plus room for the X labels below it.
        int mHeights = height * 6;

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // Under wrap_content the chart takes the whole width offered. When neither dimension
            // is AT_MOST, the size from super.onMeasure stands.
            setMeasuredDimension(mWidth, mHeights);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Width is AT_MOST but height is not: the offered width is taken and the given height
            // is kept.
            setMeasuredDimension(mWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Height is AT_MOST but width is not: the height is fixed at six rows.
            setMeasuredDimension(widthSize, mHeights);
        }
    }

}
