/*
 * Binds IntegralTypeBean items to rows built from the item_integral_type layout, reusing rows
 * through a ViewHolder kept in each row's tag. Each row shows a title with an optional progress
 * count, a description, a rule text and an image loaded through SetImage. Row taps are passed to
 * the abstract click method, so a subclass must supply what a tap does.
 */
package com.alvivio.ken.gateball.UI.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.IntegralTypeBean;
import com.alvivio.ken.gateball.utils.SetImage;

public abstract class IntegralTypeAdapter extends BaseMyAdapter1<IntegralTypeBean> {
    public IntegralTypeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row gets a new holder and tag; the else branch relies on every
        // recycled row already carrying the holder set here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_integral_type, null);
            holder = new ViewHolder();
            holder.img_type_pic = MyViewHolder.get(convertView, R.id.img_type_pic);
            holder.tvt_type_name = MyViewHolder.get(convertView, R.id.tvt_type_name);
            holder.tvt_type_info = MyViewHolder.get(convertView, R.id.tvt_type_info);
            holder.tvt_type_detail = MyViewHolder.get(convertView, R.id.tvt_type_detail);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final IntegralTypeBean bean = getItem(position);

        // Example: num 0 and allNum 0 shows just the name, while num 2 and allNum 5 shows the name
        // followed by （2/5） in full-width brackets; num 0 with allNum 5 still shows （0/5）.
        if (bean.getNum() == 0 && bean.getAllNum() == 0) {
            holder.tvt_type_name.setText(bean.getName());
        } else {
            holder.tvt_type_name.setText(bean.getName() + "（" + bean.getNum() + "/" + bean.getAllNum() + "）");
        }

        holder.tvt_type_info.setText(bean.getDescribe());
        holder.tvt_type_detail.setText(bean.getRule());
        SetImage.setimage(context, bean.getImage(), holder.img_type_pic);
        // The listener is replaced on every bind, so a recycled row reports the bean for its
        // current position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(bean);
            }
        });
        return convertView;
    }

    /**
     * Left empty, so reaching the end of the list triggers nothing in this adapter.
     */
    @Override
    protected void onReachBottom() {

    }

    static class ViewHolder{
        ImageView img_type_pic;
        TextView tvt_type_name,tvt_type_info,tvt_type_detail;
    }

    /**
     * Receives the bean that was bound to the row when it was tapped.
     */
    public abstract void click(IntegralTypeBean bean);
}
