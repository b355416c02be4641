package com.zenvobex.mobile.view.viewpager;

public class LazyFragmentPagerAdapter {
    /** Marks a page fragment that is created only when it is first shown. */
    public interface Laziable {
    }
}
