/*
 * Binds one product per list row, showing its name, price and small image from a ShopinBean. Rows
 * are recycled through a ViewHolder kept in the view's tag. A tap anywhere on the row wraps the
 * bean in a Bundle under "key_bean" and passes that Bundle as the "bundle" extra to
 * ShopinDetailActivity. These are the same keys the two-per-row product adapter uses, so the
 * detail screen receives a single product the same way from both lists.
 */
package com.alvivio.ken.gateball.UI.adapter.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.shopmall.ShopinDetailActivity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.mall.ShopinBean;
import com.alvivio.ken.gateball.utils.SetImage;

/**
 * 商品的adapter
 */
public class ShopinAdapter extends BaseMyAdapter1<ShopinBean> {

    public ShopinAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. Its three child views are
        // cached in the tag, so a reused row skips the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item_shopin, null);
            holder = new ViewHolder();
            holder.img_shopin = MyViewHolder.get(convertView, R.id.img_shopin);
            holder.tvt_shopin_name = MyViewHolder.get(convertView, R.id.tvt_shopin_name);
            holder.tvt_shopin_money = MyViewHolder.get(convertView, R.id.tvt_shopin_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopinBean bean = getItem(position);
        holder.tvt_shopin_name.setText(bean.getName());
        // Concatenating "" makes the price a String, so the CharSequence overload of setText is
        // chosen.
        holder.tvt_shopin_money.setText(bean.getPrice() + "");
        SetImage.setimage(context,bean.getSmallImage(),holder.img_shopin);
        // The listener is set on the whole row and replaced on every bind, so a recycled row
        // always opens the bean of its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击的事件
                Bundle bundle = new Bundle();
                // putSerializable accepts only a Serializable, so ShopinBean must implement it for
                // this call to compile.
                bundle.putSerializable("key_bean",bean);
                Intent intent=new Intent(context, ShopinDetailActivity.class);
                intent.putExtra("bundle",bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    static class ViewHolder {
        ImageView img_shopin;
        TextView tvt_shopin_name;
        TextView tvt_shopin_money;

    }

}
