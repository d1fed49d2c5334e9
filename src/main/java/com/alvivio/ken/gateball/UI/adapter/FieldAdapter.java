/*
 * Shows venues as list rows with a top image, name, opening hours and address, and opens
 * FieldDetail for the tapped venue. getExView reuses recycled rows through a ViewHolder kept in
 * the view tag. It fills each row from the FieldBean at that position and attaches the click that
 * launches the detail screen.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.field.FieldDetail;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.FieldBean;
import com.alvivio.ken.gateball.utils.SetImage;

public class FieldAdapter extends BaseMyAdapter1<FieldBean> {

    public FieldAdapter(Context context) {
        super(context);
    }


    @SuppressLint({"ViewHolder", "NewApi"})
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_field, null);
            holder = new ViewHolder();
            holder.img_field = MyViewHolder.get(convertView, R.id.img_field);
            holder.tvt_title = MyViewHolder.get(convertView, R.id.tvt_title);
            holder.tvt_time = MyViewHolder.get(convertView, R.id.tvt_time);
            holder.tvt_location = MyViewHolder.get(convertView, R.id.tvt_location);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FieldBean field = getItem(position);

        holder.tvt_title.setText(field.getName());
        // Hours and address are shown after fixed text labels; the name is shown as is.
        holder.tvt_time.setText("营业时间：" + field.getTime());
        holder.tvt_location.setText("球场地址：" + field.getAddress());
        // With no image URL a recycled row is cleared, so it does not keep the previous item's
        // picture.
        if (!TextUtils.isEmpty(field.getTopImg())) {
            SetImage.setimage(context, field.getTopImg(), holder.img_field);
        } else {
            SetImage.setimage(context, null, holder.img_field);
        }

        // A new listener is attached on every bind and captures this position's field, so a
        // recycled row opens the venue it currently shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FieldDetail.class);
                // The id travels as a string extra, e.g. id 15 becomes "15", under key_field_id,
                // with the name alongside under key_field_name.
                intent.putExtra("key_field_id", field.getId() + "");
                intent.putExtra("key_field_name", field.getName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    /**
     * Caches the row's child views so they are looked up once per inflated row.
     */
    static class ViewHolder {
        ImageView img_field;
        TextView tvt_title;
        TextView tvt_time;
        TextView tvt_location;
    }


}
