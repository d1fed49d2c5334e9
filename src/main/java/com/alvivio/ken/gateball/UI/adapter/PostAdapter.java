/*
 * Binds ForumBean posts to forum list rows: title, time, author name, reply count with a tiered
 * icon, author avatar and an optional thumbnail of the first attached image. Rows are recycled
 * through a ViewHolder kept in the view tag, and click listeners are replaced on each bind so they
 * act on the post now shown. Tapping the thumbnail opens ImagePagerActivity with all of the post's
 * image addresses, and tapping the row opens PostDetailActivity for a result. The row click casts
 * context to Activity, which the constructor's Activity parameter provides.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.ForumBean;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.viewPhoto.ImagePagerActivity;
import com.alvivio.ken.gateball.utils.viewPhoto.ListAndIndex;

public class PostAdapter extends BaseMyAdapter1<ForumBean> {

    public PostAdapter(Activity context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_forum, null);
            holder = new ViewHolder();

            holder.tvt_title = MyViewHolder.get(convertView, R.id.tvt_forum_title);
            holder.tvt_time = MyViewHolder.get(convertView, R.id.tvt_time);
            holder.tvt_user_name = MyViewHolder.get(convertView, R.id.tvt_user_name);
            holder.tvt_com_nums = MyViewHolder.get(convertView, R.id.tvt_com_nums);
            holder.img_lz_pic = MyViewHolder.get(convertView, R.id.img_lz_pic);
            holder.imageView1 = MyViewHolder.get(convertView, R.id.img1);
            holder.img_icon_com = MyViewHolder.get(convertView, R.id.img_icon_com);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ForumBean post = getItem(position);

        holder.tvt_title.setText(post.getTitle());
        holder.tvt_time.setText(post.getTime());
        holder.tvt_user_name.setText(post.getNickName() + "");
        holder.tvt_com_nums.setText(post.getReplyNum() + "");
        // There are three icon tiers by reply count: 100 or more uses icon_post_com2, 1 to 99 uses
        // icon_post_com1, and zero or fewer uses icon_post_com0; e.g. 42 replies picks
        // icon_post_com1.
        if (post.getReplyNum() >= 100) {
            holder.img_icon_com.setImageResource(R.drawable.icon_post_com2);
        } else if (post.getReplyNum() > 0) {
            holder.img_icon_com.setImageResource(R.drawable.icon_post_com1);
        } else {
            holder.img_icon_com.setImageResource(R.drawable.icon_post_com0);
        }

        // The avatar is loaded when there is an image address. An empty one clears the view, so a
        // recycled row drops the previous author's avatar.
        if (!TextUtils.isEmpty(post.getUserImg())) {
            SetImage.setimage(context, post.getUserImg(), holder.img_lz_pic);
        } else {
            SetImage.setimage(context, null, holder.img_lz_pic);
        }

        // getImgUrl holds comma-separated addresses and only the first one is shown; for "a,b,c"
        // the thumbnail loads "a". The view is made visible here because an earlier bind may have
        // hidden it.
        if (!TextUtils.isEmpty(post.getImgUrl())) {
            final String[] strings = post.getImgUrl().split(",");
            holder.imageView1.setVisibility(View.VISIBLE);
            SetImage.setimage(context, strings[0], holder.imageView1);

            holder.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager receives the addresses as parsed by StringUtil.splitUrls, starting
                    // at index 0, packed into a ListAndIndex under the "values" key.
                    ListAndIndex listAndIndex = new ListAndIndex(StringUtil.splitUrls(post.getImgUrl()), 0);
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("values", listAndIndex);//传递list
                    mBundle.putInt("tag", 0);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });
        } else {
            // Hidden for posts without images; its old click listener stays attached but cannot be
            // tapped while the view is gone.
            holder.imageView1.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                Bundle bundle = new Bundle();
                // The post id is passed as a string under "newsId", and request code 1 lets the
                // calling activity tell this result apart in onActivityResult.
                bundle.putString("newsId", post.getId() + "");
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });


        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    static class ViewHolder {
        TextView tvt_title;
        TextView tvt_time;
        TextView tvt_user_name;
        TextView tvt_com_nums;
        ImageView img_lz_pic;
        ImageView imageView1;
        ImageView img_icon_com;
    }
}
