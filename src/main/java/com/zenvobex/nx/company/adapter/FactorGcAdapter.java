/*
 * Supplies list-adapter rows that show each factor's name, value and unit, using the list given to
 * the constructor by reference. getView inflates a row only when no recycled view is offered,
 * caching its three text views in a ViewHolder stored as the view's tag. It then rebinds that row
 * for the requested position.
 */
package com.zenvobex.nx.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.mobile.utils.CollectionUtils;
import com.zenvobex.mobile.utils.StringTool;
import com.zenvobex.nx.commonlibrary.bean.ModelFactor;
import com.zenvobex.nx.company.R;

import java.util.ArrayList;

public class FactorGcAdapter extends BaseAdapter {
    private ArrayList<ModelFactor> listfactor = new ArrayList<ModelFactor>();
    private Context mContext;

    public FactorGcAdapter(Context mContext, ArrayList<ModelFactor> listfactor) {
        this.mContext = mContext;
        this.listfactor = listfactor;
    }

    @Override
    public int getCount() {
        return listfactor.size();
    }

    @Override
    public Object getItem(int position) {
        return listfactor.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout parameters on the row's root element in the XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_factor_gv, null);
            viewHolder.tvFactorname = (TextView) convertView.findViewById(R.id.tv_factorname);
            viewHolder.tvFactorvalue = (TextView) convertView.findViewById(R.id.tv_factorvalue);
            viewHolder.tvFactorunit = (TextView) convertView.findViewById(R.id.tv_factorunit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!CollectionUtils.isEmpty(listfactor)) {
            // Entries must be non-null here, since getName is called before the null check below.
            viewHolder.tvFactorname.setText(listfactor.get(position).getName());
            ModelFactor modelFactor = listfactor.get(position);
            if (modelFactor != null) {
                if (!StringTool.isEmpty(modelFactor.getValue())) {
                    // An "cb" standard flag shows the value in red. Otherwise it shows in the
                    // normal dark text color.
                    if ("cb".equals(modelFactor.getIsStandard())) {
                        viewHolder.tvFactorvalue.setText(modelFactor.getValue());
                        viewHolder.tvFactorvalue.setTextColor(Color.parseColor("#F44455"));
                    } else {
                        viewHolder.tvFactorvalue.setText(modelFactor.getValue());
                        viewHolder.tvFactorvalue.setTextColor(Color.parseColor("#212121"));
                    }
                } else {
                    // When StringTool reports the value empty, the row shows "--" in grey in place
                    // of a number.
                    viewHolder.tvFactorvalue.setTextColor(Color.parseColor("#757575"));
                    viewHolder.tvFactorvalue.setText("--");
                }

                // Unit must be non-null. An empty unit hides the view with GONE so it takes no
                // space, while a non-empty one sets it VISIBLE again, which undoes a GONE left on
                // a recycled row.
                if (!modelFactor.getUnit().equals("")) {
                    viewHolder.tvFactorunit.setText(modelFactor.getUnit());
                    viewHolder.tvFactorunit.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.tvFactorunit.setVisibility(View.GONE);
                }

            }

        }

        return convertView;
    }


    /**
     * Caches the row's text views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvFactorname;
        TextView tvFactorvalue;
        TextView tvFactorunit;
    }
}
