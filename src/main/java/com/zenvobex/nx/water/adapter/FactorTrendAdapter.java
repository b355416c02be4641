/*
 * Shows factor names as RecyclerView rows and keeps one row selected. setList replaces the list
 * and moves the selection back to the first row. A tap moves the selection to the tapped row and
 * rebinds every row, so only that row shows white text on the blue background. It then passes the
 * tapped factor and its position to the listener set by setOnItemClickListener.
 */
package com.zenvobex.nx.water.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.nx.water.R;
import com.zenvobex.nx.water.model.ModelFactor;

import java.util.ArrayList;
import java.util.List;

/**
 * The factor row above the section's history chart: one name per factor, the chosen one
 * highlighted. Tapping a factor chooses it and reports it to the listener.
 */
public class FactorTrendAdapter extends RecyclerView.Adapter<FactorTrendAdapter.ViewHolder> {

    private OnRecFactorItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private List<ModelFactor> datas = new ArrayList<>();
    /**
     * This is a row position, not a factor. After setList it is 0, even when the new list is
     * empty.
     */
    private int selected = 0;

    public FactorTrendAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tv_factor_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_factortrend, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(datas.get(position).getName());
        holder.tvName.setTextColor(position == selected ? Color.WHITE : Color.parseColor("#333333"));
        holder.tvName.setBackgroundColor(position == selected ? Color.parseColor("#03A9F4") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured from the bind. This way
                // a row that was rebound or moved after binding reports the position it has now.
                int pos = holder.getLayoutPosition();
                selected = pos;
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemModelClick(v, datas.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setList gives zero rows instead of an exception.
        return datas == null ? 0 : datas.size();
    }

    public void setList(List<ModelFactor> data) {
        // The list is stored as given, so later changes to it show up on the next rebind.
        this.datas = data;
        selected = 0;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecFactorItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
