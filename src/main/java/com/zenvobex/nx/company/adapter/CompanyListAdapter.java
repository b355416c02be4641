/*
 * Binds company records to recycled list rows: setList adopts a backing list and refreshes,
 * onCreateViewHolder inflates a row whose ViewHolder caches its views, and onBindViewHolder fills
 * in the name, outlet counts and status icon. Each row's view is tagged with its record, and a
 * listener registered before binding receives that record when the row is clicked.
 */
package com.zenvobex.nx.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.nx.company.R;
import com.zenvobex.nx.company.model.ModelCompanyBase;

import java.util.ArrayList;
import java.util.List;

public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.ViewHolder> {
    private OnRecyclerViewItemClickListener mItemClickListener = null;
    private LayoutInflater mInflater;
    /**
     * May become null via setList(null), which getItemCount guards against.
     */
    private List<ModelCompanyBase> datas = new ArrayList<>();

    public CompanyListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public CompanyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.item_companylist, parent,false);
        CompanyListAdapter.ViewHolder viewHolder = new CompanyListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CompanyListAdapter.ViewHolder holder, int position) {
        // Appending an empty string turns a null name into the text "null" rather than passing
        // null to setText.
        holder.tvName.setText( datas.get(position).getName() + "");

        // Both counts are parsed as decimal integers, so each must be a non-null numeric string.
        // The first slot holds the water label when the water count is nonzero, otherwise the gas
        // label. For example, water 0 and gas 3 shows the gas label with 3 in slot one and hides
        // slot two, while water 2 and gas 3 fills both slots.
        if(Integer.parseInt(datas.get(position).getWaterNum()) == 0){
            holder.tvPort2.setVisibility(View.INVISIBLE);
            if(Integer.parseInt(datas.get(position).getGasNum()) != 0){
                holder.tvPort1.setVisibility(View.VISIBLE);
                holder.tvPort1.setText("废气排口:" + datas.get(position).getGasNum() + "个");
            }else{
                holder.tvPort1.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.tvPort1.setVisibility(View.VISIBLE);
            holder.tvPort1.setText("废水排口:" + datas.get(position).getWaterNum() + "个");
            if(Integer.parseInt(datas.get(position).getGasNum()) != 0){
                holder.tvPort2.setVisibility(View.VISIBLE);
                holder.tvPort2.setText("废气排口:" + datas.get(position).getGasNum() + "个");
            }else{
                holder.tvPort2.setVisibility(View.INVISIBLE);
            }
        }

        // Each of the five codes selects the mipmap of the same name. Status must be non-null, and
        // any other value leaves the recycled view's previous image.
        String status = datas.get(position).getStatus();
        if (status.equals("zc")) {
            holder.ivStatus.setImageResource(R.mipmap.zc);

        } else if (status.equals("cb")) {
            holder.ivStatus.setImageResource(R.mipmap.cb);

        } else if (status.equals("yj")) {
            holder.ivStatus.setImageResource(R.mipmap.yj);

        } else if (status.equals("yc")) {
            holder.ivStatus.setImageResource(R.mipmap.yc);

        } else if (status.equals("dx")) {
            holder.ivStatus.setImageResource(R.mipmap.dx);

        }

        holder.itemView.setTag(datas.get(position));

        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    mItemClickListener.onItemModelClick(v,(ModelCompanyBase) v.getTag());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas==null ?0 : datas.size();
    }

    public void setList(List<ModelCompanyBase> data) {
        // Clearing empties the caller's previous list in place before the new one is adopted by
        // reference. Skipping the clear when the same instance is passed back keeps its contents.
        if (datas != null && datas != data) {
            datas.clear();
        }
        this.datas = data;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPort1,tvPort2;
        ImageView ivStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPort1 = (TextView) itemView.findViewById(R.id.tv_port1);
            tvPort2 = (TextView) itemView.findViewById(R.id.tv_port2);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }
}
