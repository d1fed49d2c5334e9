/*
 * Binds NewsComment entries from the inherited list to item_news_com rows showing the avatar,
 * nickname, comment text and time. Each row is inflated once and its views are kept in a
 * ViewHolder stored as the view's tag, so a recycled row only needs its values rebound.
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
import com.alvivio.ken.gateball.bean.NewsComment;
import com.alvivio.ken.gateball.utils.SetImage;

public class NewsComAdapter extends BaseMyAdapter1<NewsComment> {

    public NewsComAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView is the only case that inflates and looks up views; a recycled row
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_news_com, null);
            holder = new ViewHolder();
            holder.img_user_pic = MyViewHolder.get(convertView,R.id.img_user_pic);
            holder.tvt_user_name = MyViewHolder.get(convertView,R.id.tvt_user_name);
            holder.tvt_comment_content = MyViewHolder.get(convertView,R.id.tvt_comment_content);
            holder.tvt_comment_time = MyViewHolder.get(convertView,R.id.tvt_comment_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsComment comment = getItem(position);

        holder.tvt_user_name.setText(comment.getNickName());
        // The comment body comes from getComment, and the time text is shown exactly as the bean
        // holds it.
        holder.tvt_comment_content.setText(comment.getComment());
        holder.tvt_comment_time.setText(comment.getTime());
        // With no avatar URL a recycled row is cleared, so it does not show the previous
        // commenter's avatar.
        if(!TextUtils.isEmpty(comment.getUserImg())) {
            SetImage.setimage(context,comment.getUserImg(),holder.img_user_pic);
        } else {
            SetImage.setimage(context,null,holder.img_user_pic);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    /**
     * Holds the four child views found at inflation, so binding can skip looking them up again.
     */
    static class ViewHolder {
        ImageView img_user_pic;
        TextView tvt_user_name;
        TextView tvt_comment_content;
        TextView tvt_comment_time;
    }

}
