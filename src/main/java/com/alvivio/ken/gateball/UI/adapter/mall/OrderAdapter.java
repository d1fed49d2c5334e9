/*
 * Renders OrderBean rows with the order number, a status word, and the product's name, small image
 * and price taken from the order's getObj. Row views are inflated once, and their children are
 * cached in a ViewHolder stored as the tag. Tapping a row opens OrderDetailActivity with the
 * product and address beans packed in a Bundle.
 */
package com.alvivio.ken.gateball.UI.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.shopmall.OrderDetailActivity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.mall.OrderBean;
import com.alvivio.ken.gateball.utils.SetImage;

public class OrderAdapter extends BaseMyAdapter1<OrderBean> {

    /**
     * Holds the four text views and the product image of one row, so recycled rows skip the view
     * lookups.
     */
    static class ViewHolder {
        TextView tvt_order_num, tvt_shopin_name, tvt_shopin_price, tvt_order_statu;
        ImageView img_shopin_pic;
    }

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item_exchange_record, null);
            viewHolder = new ViewHolder();
            viewHolder.tvt_order_num = MyViewHolder.get(convertView, R.id.tvt_order_num);
            viewHolder.tvt_order_statu = MyViewHolder.get(convertView, R.id.tvt_order_statu);
            viewHolder.tvt_shopin_name = MyViewHolder.get(convertView, R.id.tvt_shopin_name);
            viewHolder.tvt_shopin_price = MyViewHolder.get(convertView, R.id.tvt_shopin_price);
            viewHolder.img_shopin_pic = MyViewHolder.get(convertView, R.id.img_shopin_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OrderBean bean = getItem(position);
        // The order number is prefixed with a Chinese "order number:" label.
        viewHolder.tvt_order_num.setText("订单编号：" + bean.getOrderNumber());
        // Only states 0, 1 and 2 set the status text, meaning awaiting shipment, shipped and
        // completed.
        switch (bean.getState()) {
            case 0:
                viewHolder.tvt_order_statu.setText("待发货");
                break;
            case 1:
                viewHolder.tvt_order_statu.setText("已发货");
                break;
            case 2:
                viewHolder.tvt_order_statu.setText("已完成");
                break;
        }
        // getObj() must be non-null here; its name and small image fill the product part of the
        // row.
        viewHolder.tvt_shopin_name.setText(bean.getObj().getName());
        SetImage.setimage(context, bean.getObj().getSmallImage(), viewHolder.img_shopin_pic);
        // Concatenating with "" turns the price into text for setText.
        viewHolder.tvt_shopin_price.setText(bean.getPrice() + "");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Only the product and the address are passed, under "shopin" and "address" in the
                // "bundle" extra; the order bean itself is not sent.
                bundle.putSerializable("shopin", bean.getObj());
                bundle.putSerializable("address", bean.getAddressObj());
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Empty, so no more orders are fetched when the list is scrolled to the end.
     */
    @Override
    protected void onReachBottom() {

    }

}
