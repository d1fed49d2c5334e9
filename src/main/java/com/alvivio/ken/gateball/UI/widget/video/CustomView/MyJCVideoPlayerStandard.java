/*
 * Extends the library's standard player so each prepareVideo call first reports to an optional
 * OnAddSeeNums callback, then prepares as before.
 */
package com.alvivio.ken.gateball.UI.widget.video.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivio.ken.gateball.myapi.OnAddSeeNums;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 介绍: 标准播放器，每开始播放一次（首次播放、出错后重试、播完重播）回调一次 OnAddSeeNums.addOne()，
 * 用来给视频加一次播放数。暂停后继续播放不算新的一次。
 */
public class MyJCVideoPlayerStandard extends JCVideoPlayerStandard {

    private OnAddSeeNums onAddSeeNums;

    public MyJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May stay unset; prepareVideo then only prepares, with no count reported.
     */
    public void setOnAddSeeNums(OnAddSeeNums onAddSeeNums) {
        this.onAddSeeNums = onAddSeeNums;
    }

    /**
     * 播放器每次开始播放都从这里准备视频，所以在这里计数；先计数，再交给播放器准备
     */
    @Override
    public void prepareVideo() {
        if (onAddSeeNums != null) {
            onAddSeeNums.addOne();
        }
        super.prepareVideo();
    }
}
