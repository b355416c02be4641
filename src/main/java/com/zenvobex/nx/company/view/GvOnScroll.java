/*
 * GridView subclass that always measures to the full height of its content.
 */
package com.zenvobex.nx.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在ScrollView中的GridView：按全部内容测量高度，所有行都显示出来，不再自行滚动。
 */
public class GvOnScroll extends GridView {
    public GvOnScroll(Context context) {
        super(context);
    }

    public GvOnScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GvOnScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE shifted right by two is the largest size a MeasureSpec can hold,
        // because its top two bits store the mode. With AT_MOST, the grid takes all the height its
        // rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
