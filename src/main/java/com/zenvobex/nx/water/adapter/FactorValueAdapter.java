/*
 * Shows one row per water factor: its name with the unit in brackets, its current value and its
 * last value, using the item_factorvalue layout. setList swaps in a new backing list and redraws
 * all rows.
 */
package com.zenvobex.nx.water.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.model.ModelFactorWater;

import java.util.ArrayList;
import java.util.List;

public class FactorValueAdapter extends RecyclerView.Adapter<FactorValueAdapter.ViewHolder>{

    private LayoutInflater mInflater;
    /**
     * Starts empty, so the count is 0 before setList; setList(null) makes it null, which
     * getItemCount guards against.
     */
    private List<ModelFactorWater> datas = new ArrayList<>();

    public FactorValueAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvValuelast;
        TextView tvValue;
        TextView tvName;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvValue = (TextView) v.findViewById(R.id.tv_value);
            tvValuelast = (TextView) v.findViewById(R.id.tv_valuelast);
        }

    }

    @Override
    public FactorValueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_factorvalue, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FactorValueAdapter.ViewHolder holder, final int position) {
        // For example, name "COD" with unit "mg/L" shows "COD(mg/L)", and a null unit shows
        // "COD(null)".
        holder.tvName.setText(datas.get(position).getName() + "(" + datas.get(position).getUnit() + ")");
        // Concatenating with "" turns the value into text, so a null shows as "null".
        holder.tvValue.setText("" + datas.get(position).getValue());
        holder.tvValuelast.setText(""+ datas.get(position).getValueLast());

    }

    @Override
    public int getItemCount() {
        return datas == null ?0 :datas.size();
    }

    /**
     * Empties the list held so far, then keeps the given list by reference without copying it.
     */
    public void setList(List<ModelFactorWater> data){
        if(datas!=null){
            datas.clear();
        }
        this.datas=data;
        notifyDataSetChanged();

    }

}
