package com.zenvobex.nx.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of CityStandardView: a ScrollView that shows no over-scroll pull at its
 * edges.
 */
public class NoPullDownDragScrollView extends ScrollView {
    public NoPullDownDragScrollView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NoPullDownDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
