/*
 * Single-method callback; implementers decide how the count is raised and stored.
 */
package com.alvivio.ken.gateball.myapi;

/**
 * 介绍: 视频开始播放时回调，播放数加一
 */
public interface OnAddSeeNums {

    void addOne();
}
