/*
 * Shows each search history string in one text view per row, reusing inflated rows through a
 * ViewHolder kept in the view tag.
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

public class SearchHisAdapter extends BaseMyAdapter1<String> {
    public SearchHisAdapter(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_his, null);
            holder = new ViewHolder();
            holder.tvt_search_his = MyViewHolder.get(convertView, R.id.tvt_search_his);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is set on every call, including for recycled rows, so a reused row never keeps
        // an earlier entry.
        holder.tvt_search_his.setText(getItem(position));

        return convertView;
    }

    /**
     * Has no body, so this adapter does nothing on that callback.
     */
    @Override
    protected void onReachBottom() {

    }

    static class ViewHolder {
        TextView tvt_search_his;
    }
}
