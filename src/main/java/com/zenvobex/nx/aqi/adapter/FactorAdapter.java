/*
 * Shows each AQI factor as a grid cell with its name, its value, and a bar whose filled part is
 * proportional to the factor's AQI on a 0–500 scale. The adapter keeps the caller's list
 * reference, so the owner changes that list in place and then notifies the adapter.
 */
package com.zenvobex.nx.aqi.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.aqi.R;
import com.zenvobex.nx.aqi.bean.ModelFactorAqi;
import com.zenvobex.nx.aqi.util.UtilAqi;

import java.util.List;

/**
 * AQI因子列表适配器
 */
public class FactorAdapter extends RecyclerView.Adapter<FactorAdapter.ViewHolder> {
	/**
	 * The same list object the constructor received, with no copy made, so changes the owner makes
	 * show up on the next notify.
	 */
	private List<ModelFactorAqi> listData;

	public FactorAdapter(List<ModelFactorAqi> mList) {
		listData = mList;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public View rootView;
		public TextView tvName;
		public TextView tvValue;
		public View viewPercentValue;
		public View viewPercentTemp;

		public ViewHolder(View rootView) {
			super(rootView);
			this.rootView = rootView;
			this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
			this.tvValue = (TextView) rootView.findViewById(R.id.tv_value);
			this.viewPercentValue = rootView.findViewById(R.id.view_percent_value);
			this.viewPercentTemp = rootView.findViewById(R.id.view_percent_temp);
		}
	}
	
	private void setView(ModelFactorAqi model, ViewHolder mViewHolder,int position) {
		ViewUtil.setText(mViewHolder.tvName, model.getName());
		ViewUtil.setText(mViewHolder.tvValue, model.getValue());
		
		
		// The bar is two sibling views with zero width that split the row by weight. For example,
		// an AQI of 150 gives 0.3 to the filled part and 0.7 to the rest.
		float weightValue = getWeight(model);
		float weightTemp = 1 -weightValue;
		mViewHolder.viewPercentValue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,weightValue));
		mViewHolder.viewPercentTemp.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,weightTemp ));
		
		// The fill colour is chosen from the same AQI string that sets the bar length.
		mViewHolder.viewPercentValue.setBackgroundResource(UtilAqi.getAqiColorRes(model.getAqi()));
		
	}

	/**
	 * Parses the AQI as an integer, clamps it to 0..500 and divides by 500. For example, 620
	 * becomes 500 and gives 1.0. An empty or null AQI returns 0, and so does text that is not an
	 * integer such as "12.5", because the parse exception is caught.
	 */
	private float getWeight(ModelFactorAqi model) {
		if(!TextUtils.isEmpty(model.getAqi())){
			try {
				int aqi = Integer.valueOf(model.getAqi());
				if(aqi > 500){
					aqi = 500;
				}
				if(aqi < 0){
					aqi = 0;
				}
				
				return aqi / 500f;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0f;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.item_factor, null);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder,int position) {
		ModelFactorAqi bean = listData.get(position);
		setView(bean, holder,position);
		
	}

	@Override
	public int getItemCount() {
		return listData.size();
	}
}
