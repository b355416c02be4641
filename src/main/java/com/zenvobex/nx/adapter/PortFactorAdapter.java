/*
 * Binds ModelFactorPort entries to rows from item_port_factor, showing the name, range, value and
 * unit. There is no click handling. The value text is coloured by the entry's status: "normal" and
 * "abnormal" each get their own colour, and any other status gets c_break.
 */
package com.zenvobex.nx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.mobile.utils.ViewUtil;
import com.zenvobex.nx.R;
import com.zenvobex.nx.bean.ModelFactorPort;

import java.util.List;

public class PortFactorAdapter extends RecyclerView.Adapter<PortFactorAdapter.ViewHolder> {
    //创建一个List集合进行作为RecyclerView的Adapter的数据
    private List<ModelFactorPort> datas;
    /**
     * Needed only to look up the status colours in setView.
     */
    private Context context;
    //通过构造方法进行传入List集合

    public PortFactorAdapter(Context context, List<ModelFactorPort> mList) {
        this.datas = mList;
        this.context = context;
    }

    private void setView(ModelFactorPort model, ViewHolder mViewHolder, final int position) {
        ViewUtil.setText(mViewHolder.tvName, model.getName());
        ViewUtil.setText(mViewHolder.tvRange, model.getRange());
        // Unlike the other fields, the value is given "--" as an extra argument to
        // ViewUtil.setText.
        ViewUtil.setText(mViewHolder.tvValue, model.getValue(), "--");
        ViewUtil.setText(mViewHolder.tvUnit, model.getUnit());
        // Calling equals on the literal means a null status takes no exception and falls through
        // to the c_break colour.
        if ("normal".equals(model.getStatus())) {
            mViewHolder.tvValue.setTextColor(context.getResources().getColor(R.color.c_normal));
        } else if ("abnormal".equals(model.getStatus())) {
            mViewHolder.tvValue.setTextColor(context.getResources().getColor(R.color.c_abnormal));
        } else {
            // Every branch sets a colour, so a recycled holder never keeps the colour from its
            // previous item.
            mViewHolder.tvValue.setTextColor(context.getResources().getColor(R.color.c_break));
        }
    }

    //创建ViewHolder类，该类继承RecyclerView.ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tvName, tvValue, tvUnit, tvRange;

        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            tvName = view.findViewById(R.id.tv_name);
            tvValue = view.findViewById(R.id.tv_value);
            tvUnit = view.findViewById(R.id.tv_unit);
            tvRange = view.findViewById(R.id.tv_range);
        }
    }

    //重写的第一个方法，该方法关联Item视图，视图通过LayoutInflater获取xml并返回
    @Override
    public PortFactorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_port_factor, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //第二个方法，该方法将数据与界面关联，与上面传入的List进行关联，通过List的position获取所有数据信息
    @Override
    public void onBindViewHolder(PortFactorAdapter.ViewHolder holder, int position) {
        //对配置的控件进行赋值
        ModelFactorPort bean = datas.get(position);
        // setView runs on every bind, so text and colour always match the item at that position.
        setView(bean, holder, position);
    }

    //返回数据的总条数
    @Override
    public int getItemCount() {
        // The count is read from the list passed in, which the adapter shares with the caller.
        return datas.size();
    }
}
