/*
 * Passes every horizontal scroll change on to the registered listeners, after the view itself has
 * handled it. Listeners are added with AddOnScrollChangedListener and are never removed. Each
 * listener receives the new and the old offsets.
 */
package com.zenvobex.nx.water.abc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * A HorizontalScrollView that tells its listeners whenever it scrolls, so the report's header and
 * rows can keep the same horizontal position.
 */
public class CHScrollView extends HorizontalScrollView {

    private ArrayList<OnScrollChangedListener> mListeners = new ArrayList<>();

    public CHScrollView(Context context) {
        super(context);
    }

    public CHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Listeners are called in the order they were added. A listener added twice is called
        // twice.
        for (OnScrollChangedListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
