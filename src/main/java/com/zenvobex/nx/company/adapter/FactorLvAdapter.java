/*
 * RecyclerView adapter that lists factor names and highlights one selected position. A click marks
 * the clicked position as selected and rebinds every row so that only that row is highlighted. It
 * then reports the factor and its position to the listener. setList swaps in new data and resets
 * the selection to the first row.
 */
package com.zenvobex.nx.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.nx.commonlibrary.bean.ModelFactor;
import com.zenvobex.nx.company.R;

import java.util.ArrayList;

/**
 * 工位因子横向列表：显示每个因子名称，标出当前选中的因子，点击时回调该因子。
 */
public class FactorLvAdapter extends RecyclerView.Adapter<FactorLvAdapter.ViewHolder> {
    private OnRecFactorItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    /**
     * setList replaces this list as a whole and may set it to null, in which case getItemCount
     * reports zero rows.
     */
    private ArrayList<ModelFactor> datas = new ArrayList<>();
    //选中的因子位置，默认第一个
    private int selected = 0;

    public FactorLvAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_factor_lv, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvFactor.setText(datas.get(position).getName());
        // Both branches set the background and the text color, because a recycled holder keeps
        // whatever its previous row used.
        if (position == selected) {
            holder.tvFactor.setBackgroundResource(R.drawable.factor_shape);
            holder.tvFactor.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tvFactor.setBackgroundResource(R.drawable.factor_shape1);
            holder.tvFactor.setTextColor(Color.parseColor("#212121"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current position rather than the bound one, so a click after
                // the list has changed still picks the right row. A NO_POSITION result, meaning
                // the row is not currently laid out, makes the click do nothing.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = pos;
                // Rebinds every row so the previously highlighted row loses its highlight. For
                // example, moving the selection from 0 to 2 redraws both rows.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemModelClick(v, datas.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setList(ArrayList<ModelFactor> data) {
        this.datas = data;
        // A new list starts with its first factor highlighted. If the list is empty, no row shows
        // the highlight.
        selected = 0;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecFactorItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFactor;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFactor = (TextView) itemView.findViewById(R.id.tv_factor);
        }
    }
}
