/*
 * Adds no behaviour to ScrollView. Its three constructors pass straight through, so the view can
 * be built in code or inflated from layout XML, with or without a style.
 */
package com.zenvobex.nx.water.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroll view that holds the section detail page.
 */
public class DragScrollView extends ScrollView {

    public DragScrollView(Context context) {
        super(context);
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
