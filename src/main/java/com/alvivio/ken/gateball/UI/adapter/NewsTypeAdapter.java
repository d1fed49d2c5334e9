/*
 * Binds each NewsType in the inherited list to an item_news_type row that shows only the type's
 * name, inflating the layout once per row and reusing its ViewHolder from the tag for recycled
 * rows.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.holders.MyViewHolder;
import com.alvivio.ken.gateball.UI.base.BaseMyAdapter1;
import com.alvivio.ken.gateball.bean.NewsType;

/**
 * 新闻类别的adapter
 */
public class NewsTypeAdapter extends BaseMyAdapter1<NewsType>  {
    public NewsTypeAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a null convertView is inflated; otherwise the holder cached in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_news_type, null);
            holder = new ViewHolder();
            holder.name = MyViewHolder.get(convertView, R.id.tvt_name);
            holder.viewBootom = MyViewHolder.get(convertView, R.id.view_bootom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsType newsType = getItem(position);
        holder.name.setText(newsType.getName());

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    static class ViewHolder {
        TextView name;
        View viewBootom;
    }
}
