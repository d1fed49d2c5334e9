/*
 * Binds VideoBean items into list rows that show a title, a view count and a thumbnail, and hands
 * a tapped row's id and url to the subclass through viewVideo. Each row view is inflated once, and
 * its child views are cached in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. The tag given to the constructor decides whether every row hides its live-status label.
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
import com.alvivio.ken.gateball.bean.VideoBean;
import com.alvivio.ken.gateball.utils.SetImage;

public abstract class VideoAdapter extends BaseMyAdapter1<VideoBean> {
    static class ViewHolder {
        ImageView img_video;
        TextView tvt_live_status, tvt_see_nums, tvt_video_name;
    }

    /**
     * Set only by the constructor; 0 hides the live-status label in every row, and any other value
     * leaves it as the layout defines it.
     */
    private int tag = 0;

    public VideoAdapter(Context context, int tag) {
        super(context);
        this.tag = tag;
    }

    @SuppressLint("NewApi")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means the list has no row to recycle, so the views are built and
        // looked up once and then kept on the row through setTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_vedio, null);
            holder = new ViewHolder();
            holder.tvt_live_status = MyViewHolder.get(convertView, R.id.tvt_live_status);
            holder.tvt_video_name = MyViewHolder.get(convertView, R.id.tvt_video_name);
            holder.tvt_see_nums = MyViewHolder.get(convertView, R.id.tvt_see_nums);
            holder.img_video = MyViewHolder.get(convertView, R.id.img_video);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VideoBean postBean = getItem(position);
        if (tag == 0) {
            holder.tvt_live_status.setVisibility(View.GONE);
        }
        holder.tvt_video_name.setText(postBean.getTitle());
        // Appending an empty string turns the count into text, so setText never receives an int
        // that it would read as a string resource id.
        holder.tvt_see_nums.setText(postBean.getSeeNum() + "");
        SetImage.setimage(context, postBean.getImg(), holder.img_video);

        // The listener is set again on every bind, so a recycled row always reports the item it
        // now shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewVideo(postBean.getId(),postBean.getUrl());
            }
        });


        return convertView;
    }

    /**
     * Called with the id and url of the tapped row's item; what opening the video means is left to
     * the subclass.
     */
    protected abstract void viewVideo(int id,String url);


    /**
     * Left empty, so scrolling to the end of this list loads nothing more.
     */
    @Override
    protected void onReachBottom() {

    }

}
