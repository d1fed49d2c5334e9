/*
 * Lists NewsBean items from the inherited list as item_news rows with an image, title, comment
 * count and date, keeping child views in a ViewHolder held in the tag. Tapping a row starts
 * NewsDetail for that item's id and expects a result, so the adapter has to be built with an
 * Activity as its context.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.news.NewsDetail;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.NewsBean;
import com.alvivio.ken.gateball.utils.SetImage;

public class NewsAdapter extends BaseMyAdapter1<NewsBean> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_news, null);
            holder = new ViewHolder();
            holder.img_news = MyViewHolder.get(convertView, R.id.img_news);
            holder.tvt_title = MyViewHolder.get(convertView, R.id.tvt_title);
            holder.tvt_comment_nums = MyViewHolder.get(convertView, R.id.tvt_comment_nums);
            holder.tvt_comment_date = MyViewHolder.get(convertView, R.id.tvt_comment_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsBean news = getItem(position);

        holder.tvt_title.setText(news.getTitle());
        // Concatenating with "" gives a String, so the CharSequence setText is used, not the
        // resource-id overload.
        holder.tvt_comment_nums.setText(news.getCommentNum() + "");
        holder.tvt_comment_date.setText(news.getTime());
        SetImage.setimage(context, news.getImage(), holder.img_news);

        // The listener is set on each bind, so a recycled row opens the news item it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putString(NewsDetail.Key_news, "" + news.getId());
                // The cast below throws ClassCastException for a non-Activity context; request
                // code 2 is what the hosting Activity receives in onActivityResult when NewsDetail
                // finishes.
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 2);
            }
        });

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    static class ViewHolder {
        ImageView img_news;
        TextView tvt_title;
        TextView tvt_comment_nums;
        TextView tvt_comment_date;
    }

}
