/*
 * Builds the rows of an address picker: name, masked phone, and address plus detail joined by one
 * space. The default address (type 1) shows a marker image and label and draws its name and phone
 * in blue. Other addresses hide both markers and use the black title color. Child views are cached
 * in a ViewHolder kept as the row's tag, and no click listeners are set here.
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
import com.alvivio.ken.gateball.bean.mall.AddressBean;
import com.alvivio.ken.gateball.utils.StringUtil;

public class SelectAddressAdapter extends BaseMyAdapter1<AddressBean> {

    /**
     * Caches the four text views and the default marker image of a row.
     */
    static class ViewHolder {
        TextView tvt_name, tvt_phone, tvt_adr_detail, tvt_flag_mr;
        ImageView img_moren;
    }

    public SelectAddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item_address, null);
            holder = new ViewHolder();
            holder.tvt_name = MyViewHolder.get(convertView, R.id.tvt_name);
            holder.tvt_phone = MyViewHolder.get(convertView, R.id.tvt_phone);
            holder.tvt_flag_mr = MyViewHolder.get(convertView, R.id.tvt_flag_mr);
            holder.tvt_adr_detail = MyViewHolder.get(convertView, R.id.tvt_adr_detail);
            holder.img_moren = MyViewHolder.get(convertView, R.id.img_moren);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressBean bean = getItem(position);
        holder.tvt_name.setText(bean.getName());
        // The phone is shown through StringUtil.getHindPhone rather than as stored.
        holder.tvt_phone.setText(StringUtil.getHindPhone(bean.getPhone()));
        holder.tvt_adr_detail.setText(bean.getAddress() + " " + bean.getDetailedAddress());
        // Each branch sets the visibility of both markers and both text colors, because a recycled
        // row keeps the settings of the address it last showed.
        if (1 == bean.getType()) {
            holder.img_moren.setVisibility(View.VISIBLE);
            holder.tvt_flag_mr.setVisibility(View.VISIBLE);
            holder.tvt_name.setTextColor(context.getResources().getColor(R.color.blue));
            holder.tvt_phone.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.img_moren.setVisibility(View.GONE);
            holder.tvt_flag_mr.setVisibility(View.GONE);
            holder.tvt_name.setTextColor(context.getResources().getColor(R.color.btn_title_black));
            holder.tvt_phone.setTextColor(context.getResources().getColor(R.color.btn_title_black));

        }
        return convertView;
    }


    /**
     * Empty, so this list never asks for more addresses when scrolled to the bottom.
     */
    @Override
    protected void onReachBottom() {

    }

}
