/*
 * Shows one row per CustomBean with the type name, the creation time and the credit amount, signed
 * by the bean's type. Row views are inflated once, and their text views are cached in a ViewHolder
 * kept as the view's tag. No click handling is attached.
 */
package com.alvivio.ken.gateball.UI.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.mall.CustomBean;

public class CustomAdapter extends BaseMyAdapter1<CustomBean> {

    public CustomAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mall_item_custom, null);
            viewHolder = new ViewHolder();
            viewHolder.tvt_custom_name = MyViewHolder.get(convertView,R.id.tvt_custom_name);
            viewHolder.tvt_custom_time = MyViewHolder.get(convertView,R.id.tvt_custom_time);
            viewHolder.tvt_custom_much = MyViewHolder.get(convertView,R.id.tvt_custom_much);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CustomBean bean = getItem(position);
        viewHolder.tvt_custom_name.setText(bean.getTypeName());
        viewHolder.tvt_custom_time.setText(bean.getCreateTime());
        // A negative type gives a "-" prefix, and zero or positive gives "+". For example, type -1
        // with credit 20 shows "-20", and type 0 with credit 20 shows "+20".
        if (bean.getType()<0){
            viewHolder.tvt_custom_much.setText("-"+bean.getCredit());
        }else {
            viewHolder.tvt_custom_much.setText("+"+bean.getCredit());
        }
        return convertView;
    }


    /**
     * Empty, so reaching the end of the list loads no further records.
     */
    @Override
    protected void onReachBottom() {

    }

    /**
     * Caches the three text views of a row, so a recycled row needs no findViewById calls.
     */
    static class ViewHolder {
        TextView tvt_custom_name,tvt_custom_time,tvt_custom_much;
    }

}
