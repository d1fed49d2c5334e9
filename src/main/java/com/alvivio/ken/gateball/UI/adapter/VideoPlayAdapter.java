/*
 * Fills list rows with VideoBean items through CommonAdapter's convert hook: title, play and
 * comment counts, and an inline MyJCVideoPlayerStandard set up with the item's url, duration and
 * thumbnail. The video id goes to the subclass's addNums both when the player calls addOne and
 * when the content area is tapped. A tap also opens VideoPlayDetailActivity for a result, with the
 * bean packed in a Bundle. updateData replaces the backing list and appendToList extends it, and
 * both then call notifyDataSetChanged so the list redraws.
 */
package com.alvivio.ken.gateball.UI.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.activity.signup.VedioPlayListActivity;
import com.alvivio.ken.gateball.UI.activity.signup.VideoPlayDetailActivity;
import com.alvivio.ken.gateball.UI.widget.video.CustomView.MyJCVideoPlayerStandard;
import com.alvivio.ken.gateball.bean.VideoBean;
import com.alvivio.ken.gateball.myapi.OnAddSeeNums;
import com.alvivio.ken.gateball.utils.SetImage;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

public abstract class VideoPlayAdapter extends CommonAdapter<VideoBean> {

    /**
     * datas is raw-typed, but convert receives each element as a VideoBean, so the list must hold
     * only VideoBean objects.
     */
    public VideoPlayAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder,  final VideoBean item, int position) {
        LinearLayout btn_content = (LinearLayout) viewHolder.getView(R.id.btn_content);
        TextView tvt_video_name = (TextView) viewHolder.getView(R.id.tvt_video_name);
        TextView tvt_see_com = (TextView) viewHolder.getView(R.id.tvt_see_com);
        MyJCVideoPlayerStandard jcVideoPlayer = (MyJCVideoPlayerStandard) viewHolder.getView(R.id.video_player);
        tvt_video_name.setText(item.getTitle());
        // The play count and the comment count go into one label, each followed by its Chinese
        // word, with spaces between them.
        tvt_see_com.setText(item.getSeeNum() + "播放      " + item.getReplyNum() + "评论");

        // TextUtils.isEmpty treats null as empty, so the player gets "" instead of null when there
        // is no duration; the title argument is always "".
        jcVideoPlayer.setUp( item.getUrl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "",
                !TextUtils.isEmpty(item.getDuration()) ? item.getDuration() : "");
        // The listener is replaced on every bind, so a reused player row counts a play for the
        // item it shows now.
        jcVideoPlayer.setOnAddSeeNums(new OnAddSeeNums() {
            @Override
            public void addOne() {
                addNums(item.getId());
            }
        });

        // The thumbnail goes into the player's own thumbImageView, so the row shows a picture
        // before playback starts.
        SetImage.setimage(mContext, item.getImg(), jcVideoPlayer.thumbImageView);
        btn_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNums(item.getId());
                // The click first records a view through addNums, then starts the detail screen;
                // the cast below requires mContext to be a VedioPlayListActivity, or it throws
                // ClassCastException.
                Intent intent = new Intent(mContext, VideoPlayDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen must read the bean under the key "accessibility" from the
                // Bundle stored as the "bundle" extra.
                bundle.putSerializable("accessibility", item);
                intent.putExtra("bundle", bundle);
                ((VedioPlayListActivity) mContext).startActivityForResult(intent, 0);

            }
        });

    }

    /**
     * Receives the id of a video that was played or opened; the subclass decides how the count is
     * raised.
     */
    protected abstract void addNums(int videoId);

    /**
     * 刷新
     *
     * @param newData
     */
    public void updateData(List<VideoBean> newData) {
        // Clearing first makes newData the whole list; unlike appendToList, a null newData is not
        // checked, and addAll then throws NullPointerException.
        mDatas.clear();
        mDatas.addAll(newData);
        this.notifyDataSetChanged();
    }

    /**
     * 追加
     *
     * @param list
     */
    public void appendToList(List<VideoBean> list) {
        // A null list is ignored and triggers no redraw; an empty list still calls
        // notifyDataSetChanged.
        if (list != null) {
            mDatas.addAll(list);
            this.notifyDataSetChanged();
            // Logs how many items were appended, at error level.
            Log.e("appendToList", list.size() + "");
        }
    }
}
