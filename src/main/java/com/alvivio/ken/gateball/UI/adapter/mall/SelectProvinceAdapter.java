/*
 * Presents ProvinceBean entries as a single-choice list, where the item with tag 1 shows a check
 * image. A row tap zeroes the tag of every province, sets the tapped one to 1, then reports the
 * position through clickProvince. No redraw is requested here, so the check marks follow the new
 * tags only once the rows are bound again.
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
import com.alvivio.ken.gateball.bean.mall.ProvinceBean;

public abstract class SelectProvinceAdapter extends BaseMyAdapter1<ProvinceBean> {

    static class ViewHolder {
        TextView tvt_name;
        ImageView img_sure;
    }

    public SelectProvinceAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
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

        final ProvinceBean bean = getItem(position);
        holder.tvt_name.setText(bean.getProvince());

        // Only tag 1 shows the check; both branches set visibility because rows are recycled.
        if(bean.getTag()==1){
            holder.img_sure.setVisibility(View.VISIBLE);
        }else{
            holder.img_sure.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset walks all getCount() items, so after a tap exactly one province has
                // tag 1, e.g. tapping index 1 out of four gives the tags 0, 1, 0, 0.
                for (int i = 0; i < getCount(); i++) {
                    getItem(i).setTag(0);
                }
                bean.setTag(1);
                // Called after the tags change, so the subclass reads the updated selection.
                clickProvince(position);
            }
        });
        return convertView;
    }

    public abstract void clickProvince(int position);


    /**
     * Empty, so reaching the bottom of the province list triggers no loading.
     */
    @Override
    protected void onReachBottom() {

    }

}
