/*
 * Measures, lays out and draws the company chart views on a plain activity, without the app's
 * screens. The line view's scale, width and point positions are read back through a Canvas that
 * records circles and through private fields. The ranking views are checked for their own
 * attributes, and for their height and percent handling when nested in code.
 */
package com.zenvobex.nx.company;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.nx.commonlibrary.bean.ModelValue;
import com.zenvobex.nx.company.model.ModelRank;
import com.zenvobex.nx.company.view.CityAreaStandardView;
import com.zenvobex.nx.company.view.CityStandardView;
import com.zenvobex.nx.company.view.LineView;
import com.zenvobex.nx.company.view.NoPullDownDragScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The company chart views as their screens use them: the outlet history line and the emission ranking bars. */
@RunWith(RobolectricTestRunner.class)
public class CompanyChartTest {
    /**
     * The activity supplies the context for every view, and its density converts the 30dp ranking
     * rows to pixels.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final float density = activity.getResources().getDisplayMetrics().density;

    /** Draws the view and returns the centres of the circles that fall inside it. */
    private static List<float[]> circles(View view) {
        // The anonymous Canvas records only the centres passed to drawCircle, and only those with
        // cy between 0 and the view's height. All other drawing still goes to the bitmap and is
        // not checked.
        List<float[]> found = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (cy >= 0 && cy <= view.getHeight()) {
                    found.add(new float[]{cx, cy});
                }
            }
        });
        return found;
    }

    private static void measure(View view, int width, int widthMode, int heightMode) {
        // Only the width and its mode vary; the height is always 800 in the given mode. Layout
        // then uses the measured size, so getWidth reflects what the view asked for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(800, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void lineTakesOfferedWidthUpperLimitAloneAndDrawsLastPointAfterGap() {
        LineView line = new LineView(activity, Robolectric.buildAttributeSet().build());
        measure(line, 480, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
        // Under AT_MOST 480 the line view takes the whole 480 rather than something smaller.
        assertEquals(480, line.getWidth());

        ArrayList<ModelValue> values = new ArrayList<>();
        values.add(new ModelValue("2026-12-17 09", "4"));
        values.add(new ModelValue("2026-12-17 10", ""));
        values.add(new ModelValue("2026-12-17 11", "6"));
        line.setLineViewData(2, values, 0, "50", "");
        // The values top out at 6, but the limit of 50 alone sets maxNum to 50.
        assertEquals(50.0, (double) ReflectionHelpers.getField(line, "maxNum"), 0);

        // The first point with its white centre, then the last one, alone after the gap, at the right end.
        List<float[]> drawn = circles(line);
        // Four circles are recorded: two for the first point (outer and white centre) and two for
        // the last. The empty middle value draws nothing.
        assertEquals(4, drawn.size());
        // Index 2 is the last point's first circle, at x = 450, which is 30 pixels in from the
        // 480-pixel right edge.
        assertEquals(480 - 30, drawn.get(2)[0], 0.01);
    }

    @Test
    public void rankingBarsReadOwnAttributes() {
        CityAreaStandardView chart = new CityAreaStandardView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text_size_scro, "14px").addAttribute(R.attr.text_color_scro, "#112233").build());
        // Colour and text size come from the view's own attributes: "#112233" and 14px are read
        // back as that colour and as 14.
        assertEquals(Color.parseColor("#112233"), (int) ReflectionHelpers.getField(chart, "mTextColor"));
        assertEquals(14, (int) ReflectionHelpers.getField(chart, "mMsgTextSize"));
    }

    /** The ranking as FactorOrderActivity nests it, built in code: the rows fit before the first draw. */
    @Test
    public void rankingMadeInCodeFitsRowsAndDrawsBadPercentAsZero() {
        // The nesting is axis view, scroll view, linear layout, then the chart, and it is built in
        // code with no XML.
        CityStandardView axis = new CityStandardView(activity);
        NoPullDownDragScrollView scroll = new NoPullDownDragScrollView(activity);
        LinearLayout rows = new LinearLayout(activity);
        CityAreaStandardView chart = new CityAreaStandardView(activity);
        rows.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        scroll.addView(rows);
        axis.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ArrayList<ModelRank> ranks = new ArrayList<>();
        // The loop builds two ranks, 企业0 at 62.3 and 企业1 with a null percent.
        for (String percent : new String[]{"62.3", null}) {
            ModelRank rank = new ModelRank();
            rank.setName("企业" + ranks.size());
            rank.setPercent(percent);
            ranks.add(rank);
        }
        chart.setData(ranks);
        axis.setMaxValue(70);
        measure(axis, 480, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
        // The expected height is two rows of the 30dp row height, truncated to pixels, plus 2
        // each. At density 1.5 that gives 2×(45+2) = 94.
        assertEquals(2 * ((int) (30 * density) + 2), chart.getHeight());

        axis.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        float[] percents = ReflectionHelpers.getField(chart, "notStandardNums");
        // After one draw, the null percent of the second rank is stored as 0.
        assertEquals(0f, percents[1], 0);
    }
}
