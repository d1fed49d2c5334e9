/*
 * Shows each PostMessage in the inherited list as an item_post_message row with the sender's
 * avatar, name, text, time and the quoted original. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag. Tapping a row opens PostDetailActivity for the post the
 * message belongs to.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.PostMessage;
import com.alvivio.ken.gateball.utils.SetImage;

public class MyPostMessageAdapter extends BaseMyAdapter1<PostMessage> {

    public MyPostMessageAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the view lookups happen only when no recycled row is offered; otherwise
        // the holder is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_post_message, null);
            holder = new ViewHolder();
            holder.img_user_pic = MyViewHolder.get(convertView,R.id.img_user_pic);
            holder.tvt_user_name = MyViewHolder.get(convertView,R.id.tvt_user_name);
            holder.tvt_comment_content = MyViewHolder.get(convertView,R.id.tvt_comment_content);
            holder.tvt_comment_time = MyViewHolder.get(convertView,R.id.tvt_comment_time);
            holder.tvt_ori_com = MyViewHolder.get(convertView,R.id.tvt_ori_com);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PostMessage comment = getItem(position);

        holder.tvt_user_name.setText(comment.getNickName());
        holder.tvt_comment_content.setText(comment.getContent());
        holder.tvt_comment_time.setText(comment.getTime());
        // The quote view's visibility is not changed here, so it is filled for every message, even
        // when the quoted text is empty.
        holder.tvt_ori_com.setText(comment.getReplyContent());

        // The avatar is loaded with whatever URL the message holds, with no empty check before the
        // call.
        SetImage.setimage(context,comment.getUserImg(),holder.img_user_pic);

        // The listener is replaced on each bind, so a recycled row opens the post of the message
        // it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                Bundle bundle = new Bundle();
                // The post id is turned into a String and passed under the key "newsId".
                bundle.putString("newsId",""+comment.getPostId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    static class ViewHolder {
        ImageView img_user_pic;
        TextView tvt_user_name;
        TextView tvt_comment_content;
        TextView tvt_comment_time;
        TextView tvt_ori_com;
    }

}
