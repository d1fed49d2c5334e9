/*
 * Renders each reply in a flat list of PostComment.CommentBean items as a row with the author's
 * picture, nickname, text and time. getExView inflates item_all_reply_com only when no recycled
 * row is offered and caches its child views in a ViewHolder stored as the row's tag, so recycled
 * rows skip the lookups.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.PostComment;
import com.alvivio.ken.gateball.utils.SetImage;

public class AllReplysComAdapter extends BaseMyAdapter1<PostComment.CommentBean> {
    public AllReplysComAdapter(Context context) {
        super(context);
    }


    @SuppressLint({"ViewHolder", "NewApi"})
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A non-null convertView is expected to be a row built here earlier, whose tag holds the
        // ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_all_reply_com, null);
            holder = new ViewHolder();
            holder.img_user_pic = MyViewHolder.get(convertView, R.id.img_user_pic);
            holder.tvt_user_name = MyViewHolder.get(convertView, R.id.tvt_user_name);
            holder.tvt_comment_content = MyViewHolder.get(convertView, R.id.tvt_comment_content);
            holder.tvt_comment_time = MyViewHolder.get(convertView, R.id.tvt_comment_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text view is set on each call, so a recycled row never keeps text from its
        // previous item.
        PostComment.CommentBean reply = getItem(position);

        holder.tvt_user_name.setText(reply.getNickName());
        holder.tvt_comment_content.setText(reply.getContent());
        holder.tvt_comment_time.setText(reply.getTime());
        // With no image URL, the view is cleared, so a recycled row drops its previous picture.
        if (!TextUtils.isEmpty(reply.getUserImg())) {
            SetImage.setimage(context, reply.getUserImg(), holder.img_user_pic);
        } else {
            SetImage.setimage(context, null, holder.img_user_pic);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    /**
     * Caches a row's child views so the MyViewHolder lookups run once per inflated row.
     */
    static class ViewHolder {
        ImageView img_user_pic;
        TextView tvt_user_name;
        TextView tvt_comment_content;
        TextView tvt_comment_time;
    }
}
