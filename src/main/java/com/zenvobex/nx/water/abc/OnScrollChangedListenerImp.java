/*
 * Keeps a group of CHScrollView rows scrolled together: when the source view reports a scroll,
 * every other view in the shared list is smoothly moved to the same offsets.
 */
package com.zenvobex.nx.water.abc;

import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class OnScrollChangedListenerImp implements CHScrollView.OnScrollChangedListener {
    private ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    private HorizontalScrollView mScrollViewArg;

    public OnScrollChangedListenerImp(HorizontalScrollView scrollViewar, ArrayList<CHScrollView> mHScrollViews) {
        // The caller's list is kept by reference, so views added to it later are synced too.
        this.mHScrollViews = mHScrollViews;
        mScrollViewArg = scrollViewar;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for(CHScrollView scrollView : mHScrollViews) {
            //防止重复滑动
            if(mScrollViewArg != scrollView)
            {
                scrollView.smoothScrollTo(l, t);
            }
        }
    }
}
