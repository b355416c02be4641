package com.zenvobex.nx.company.util;

import android.view.View;
import android.view.ViewGroup;

public class UIHelper {
    /**
     * Sets the view's margins in pixels. Views whose layout params carry no margins are left
     * unchanged.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
