/*
 * Callback for a tap on a factor item, with its view, factor and position.
 */
package com.zenvobex.nx.water.adapter;

import android.view.View;

import com.zenvobex.nx.water.model.ModelFactor;

public interface OnRecFactorItemClickListener {
    public void onItemModelClick(View view, ModelFactor factor, int pos);
}
