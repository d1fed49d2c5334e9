/*
 * Adapter for a list of area names in which a tap on a row reports its position through clickArea.
 * Rows reuse the province item layout, with the check image always hidden.
 */
package com.alvivio.ken.gateball.UI.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;

/**
 * Area picker, the last step after province and city. Areas are plain names, so no row is marked;
 * a tap hands the position to clickArea.
 */
public abstract class SelectAreaAdapter extends BaseMyAdapter1<String> {

    static class ViewHolder {
        TextView tvt_name;
        ImageView img_sure;
    }

    public SelectAreaAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag, so the two views are looked up
        // only when a row is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item_province, null);
            holder = new ViewHolder();
            holder.tvt_name = MyViewHolder.get(convertView, R.id.tvt_name);
            holder.img_sure = MyViewHolder.get(convertView, R.id.img_sure);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvt_name.setText(getItem(position));
        holder.img_sure.setVisibility(View.GONE);
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickArea(position);
            }
        });
        return convertView;
    }

    public abstract void clickArea(int position);


    @Override
    protected void onReachBottom() {

    }

}
