/*
 * Callback carrying a clicked company row's view and its bound record.
 */
package com.zenvobex.nx.company.adapter;

import android.view.View;

import com.zenvobex.nx.company.model.ModelCompanyBase;

public interface OnRecyclerViewItemClickListener {
    void onItemModelClick(View v, ModelCompanyBase model);
}
