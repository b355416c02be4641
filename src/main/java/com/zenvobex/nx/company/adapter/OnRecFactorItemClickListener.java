/*
 * Callback for a factor item click, carrying the view, factor and position.
 */
package com.zenvobex.nx.company.adapter;

import android.view.View;

import com.zenvobex.nx.commonlibrary.bean.ModelFactor;

public interface OnRecFactorItemClickListener {
    void onItemModelClick(View v, ModelFactor model, int position);
}
