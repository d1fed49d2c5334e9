/*
 * Binds list rows that each show up to two products side by side. Each Shopin2Bean item carries a
 * two-slot shopinBeen array: slot 0 fills the left cell, and slot 1 fills the right cell when it
 * is non-null. Rows are inflated once and then reused through a ViewHolder stored as the view's
 * tag. Tapping either cell puts that cell's product in a Bundle under "key_bean", attaches it as
 * the "bundle" extra and starts ShopinDetailActivity.
 */
package com.alvivio.ken.gateball.UI.adapter.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.shopmall.ShopinDetailActivity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.mall.Shopin2Bean;
import com.alvivio.ken.gateball.utils.SetImage;

/**
 * 商品的,每行两个的adapter
 */
public class Shopin2Adapter extends BaseMyAdapter1<Shopin2Bean> {

    public Shopin2Adapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view. Its eight child views are
        // looked up once and cached in the tag, so later binds skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item2_shopin, null);
            holder = new ViewHolder();
            holder.img_shopin = MyViewHolder.get(convertView, R.id.img_shopin);
            holder.tvt_shopin_name = MyViewHolder.get(convertView, R.id.tvt_shopin_name);
            holder.tvt_shopin_money = MyViewHolder.get(convertView, R.id.tvt_shopin_money);
            holder.img_shopin2 = MyViewHolder.get(convertView, R.id.img_shopin2);
            holder.tvt_shopin_name2 = MyViewHolder.get(convertView, R.id.tvt_shopin_name2);
            holder.tvt_shopin_money2 = MyViewHolder.get(convertView, R.id.tvt_shopin_money2);
            holder.rel_left = MyViewHolder.get(convertView, R.id.rel_left);
            holder.rel_right = MyViewHolder.get(convertView, R.id.rel_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is final so the click listeners below capture this position's pair. The
        // listeners are replaced on every bind, so a recycled row opens the products of its
        // current position, not those of an earlier one.
        final Shopin2Bean bean = getItem(position);
        //左边的
        holder.tvt_shopin_name.setText(bean.shopinBeen[0].getName());
        // Appending "" turns the price into a String, so the CharSequence overload of setText is
        // used.
        holder.tvt_shopin_money.setText(bean.shopinBeen[0].getPrice() + "");
        SetImage.setimage(context, bean.shopinBeen[0].getSmallImage(), holder.img_shopin);
        //右边的
        if (bean.shopinBeen[1] != null) {
            // Visibility and clickability are set again here because a recycled row may have been
            // hidden while it showed a single-product row.
            holder.rel_right.setVisibility(View.VISIBLE);
            holder.rel_right.setClickable(true);
            holder.tvt_shopin_name2.setText(bean.shopinBeen[1].getName());
            holder.tvt_shopin_money2.setText(bean.shopinBeen[1].getPrice() + "");
            SetImage.setimage(context, bean.shopinBeen[1].getSmallImage(), holder.img_shopin2);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the layout.
            holder.rel_right.setVisibility(View.INVISIBLE);
            holder.rel_right.setClickable(false);
        }
        //点击的监听
        holder.rel_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", bean.shopinBeen[0]);
                Intent intent = new Intent(context, ShopinDetailActivity.class);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        holder.rel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", bean.shopinBeen[1]);
                Intent intent = new Intent(context, ShopinDetailActivity.class);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    /**
     * Left-cell views have no suffix and right-cell views end in 2. rel_left and rel_right are the
     * containers that receive the taps.
     */
    static class ViewHolder {
        ImageView img_shopin;
        TextView tvt_shopin_name;
        TextView tvt_shopin_money;
        ImageView img_shopin2;
        TextView tvt_shopin_name2;
        TextView tvt_shopin_money2;
        RelativeLayout rel_left, rel_right;
    }

}
