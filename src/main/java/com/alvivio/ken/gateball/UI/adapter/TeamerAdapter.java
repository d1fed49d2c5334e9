/*
 * Abstract list adapter for team member rows that shows each Teamer's name, post and card value,
 * reusing rows through a ViewHolder in the view tag. The card value goes through
 * StringUtil.getHindSFZ before it is shown in the phone view. The edit button only reports the row
 * position to edtMember, so each subclass decides what editing does.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.Teamer;
import com.alvivio.ken.gateball.utils.StringUtil;

public abstract class TeamerAdapter extends BaseMyAdapter1<Teamer> {

    public TeamerAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_teamer, null);
            holder = new ViewHolder();
            holder.name = MyViewHolder.get(convertView, R.id.tvt_name);
            holder.job = MyViewHolder.get(convertView, R.id.tvt_job);
            holder.phone = MyViewHolder.get(convertView, R.id.tvt_phone);
            holder.edt = MyViewHolder.get(convertView, R.id.btn_edt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Teamer teamer = getItem(position);

        holder.name.setText(teamer.getName());
        holder.job.setText(teamer.getPost());
        holder.phone.setText(StringUtil.getHindSFZ(teamer.getCard()));

        // A fresh listener is set on each bind and captures the final position, so a recycled row
        // reports its current position, not the one it was first built for.
        holder.edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtMember(position);
            }
        });

        return convertView;
    }


    @Override
    protected void onReachBottom() {

    }

    /**
     * Receives the adapter position of the tapped row; implementations can fetch the member with
     * getItem(position).
     */
    public abstract void edtMember(int position);

    static class ViewHolder {
        TextView name;
        TextView job;
        TextView phone;
        ImageView edt;
    }
}
