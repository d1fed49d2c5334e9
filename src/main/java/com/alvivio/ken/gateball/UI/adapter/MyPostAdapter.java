/*
 * Binds each MyPostBean in the inherited list to an item_mypost row showing the title, reply
 * count, time and an optional thumbnail. getExView inflates a row once, keeps its child views in a
 * ViewHolder stored as the view's tag, and reuses that holder when a recycled row comes back. When
 * the bean carries comma-separated image URLs, the first one is the thumbnail, and tapping it
 * opens ImagePagerActivity on the whole set.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.MyPostBean;
import com.alvivio.ken.gateball.utils.SetImage;
import com.alvivio.ken.gateball.utils.StringUtil;
import com.alvivio.ken.gateball.utils.viewPhoto.ImagePagerActivity;
import com.alvivio.ken.gateball.utils.viewPhoto.ListAndIndex;

public class MyPostAdapter extends BaseMyAdapter1<MyPostBean> {

    public MyPostAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mypost, null);
            holder = new ViewHolder();
            holder.tvt_forum_title = MyViewHolder.get(convertView, R.id.tvt_forum_title);
            holder.img1 = MyViewHolder.get(convertView, R.id.img1);
            holder.tvt_com_nums = MyViewHolder.get(convertView, R.id.tvt_com_nums);
            holder.tvt_time = MyViewHolder.get(convertView, R.id.tvt_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyPostBean postBean = getItem(position);

        holder.tvt_forum_title.setText(postBean.getTitle());
        // Appending an empty string produces a String, so the CharSequence overload of setText is
        // used, not the overload that treats an int as a resource id.
        holder.tvt_com_nums.setText(postBean.getReplyNum() + "");
        holder.tvt_time.setText(postBean.getTime());

        // Null or empty URL text hides the thumbnail; the explicit GONE stops a recycled row from
        // a post with images from still showing one.
        if(TextUtils.isEmpty(postBean.getImgUrl())) {
            holder.img1.setVisibility(View.GONE);
        } else {
            // For "a.jpg,b.jpg" the split gives two entries, and only "a.jpg" is loaded as the
            // thumbnail.
            String[] strings = postBean.getImgUrl().split(",");
            holder.img1.setVisibility(View.VISIBLE);
            SetImage.setimage(context, strings[0], holder.img1);

            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets every URL of the post with a start index of 0, plus a "tag"
                    // of 0 in the same bundle.
                    ListAndIndex listAndIndex = new ListAndIndex(StringUtil.splitUrls(postBean.getImgUrl()), 0);
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("values", listAndIndex);
                    mBundle.putInt("tag", 0);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    static class ViewHolder {
        TextView tvt_forum_title;
        TextView tvt_com_nums;
        TextView tvt_time;
        ImageView img1;
    }

}
