/*
 * Splits a grid's column gap across the cells so that inner gaps are equal and the outer edges get
 * no side space. Every row except the first gets the row gap above it.
 */
package com.zenvobex.nx.aqi.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表间距：列间距 horizontalSpace，行间距 verticalSpace(首行上方不留)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private int horizontalSpace;
	private int verticalSpace;

	public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Layouts that are not grids count as one column, so items get no side offsets (left 0,
		// right 30−30 = 0) and only the top gap.
		int spanCount = 1;
		if (parent.getLayoutManager() instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
		}
		// With spanCount 3 and horizontalSpace 30, column 0 gets left 0 and right 20, column 1
		// gets 10 and 10, and column 2 gets 20 and 0. Each gap between columns therefore totals
		// 30.
		int column = position % spanCount;
		outRect.left = column * horizontalSpace / spanCount;
		outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
		if (position >= spanCount) {
			outRect.top = verticalSpace;
		}
	}
}
