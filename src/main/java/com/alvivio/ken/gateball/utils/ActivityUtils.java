/*
 * Keeps a static list of BaseActivity instances so they can all be finished together, and maps a
 * share link's type segment to the screen to open. saveActivity and removeActivity keep the list
 * free of duplicates and destroyed screens. destoryBaseActivity empties the list before finishing
 * each entry. The list is an unsynchronized ArrayList held in static state.
 */
package com.alvivio.ken.gateball.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvivio.ken.gateball.UI.activity.field.FieldDetail;
import com.alvivio.ken.gateball.UI.activity.forum.PostDetailActivity;
import com.alvivio.ken.gateball.UI.activity.news.NewsDetail;
import com.alvivio.ken.gateball.UI.activity.signup.VedioPlayListActivity;
import com.alvivio.ken.gateball.UI.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍: 记下需要统一关闭的界面（如打开设置前的主界面），登录、退出时一起 finish；
 * 以及按分享链接的类型打开对应的详情页。
 */
public class ActivityUtils {

    /**
     * Static, so entries outlive any single screen; an entry left here after its activity dies
     * keeps that activity reachable until removeActivity runs.
     */
    private static final List<BaseActivity> activities = new ArrayList<>();

    public static void saveActivity(BaseActivity activity) {
        // The contains check keeps one entry per activity, so saving the same screen twice does
        // nothing the second time.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 界面销毁时移出（BaseActivity.onDestroy 调用）
     */
    public static void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭记下的所有界面
     */
    public static void destoryBaseActivity() {
        // Iterates a copy and clears the shared list up front, so removeActivity calls arriving
        // from onDestroy find nothing to remove and cannot disturb the loop.
        List<BaseActivity> list = new ArrayList<>(activities);
        activities.clear();
        for (BaseActivity activity : list) {
            // Skips screens already finishing, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 打开分享链接指向的内容。type 取分享地址（InterfaceUrl.shareNews/sharePost/shareField/shareVedio）
     * 中 share/ 后面的那一段：information 资讯、post 帖子、field 场地、video 视频；id 是链接里的编号。
     * 视频详情页要整条视频数据（标题、地址），只凭编号拿不到，所以视频打开的是视频列表。
     * 其他类型不处理。
     */
    public static void startSharedActivity(String type, Activity activity, String id) {
        Intent intent;
        // Putting the constant first makes a null type fall through to the final return instead of
        // throwing.
        if ("information".equals(type)) {
            intent = new Intent(activity, NewsDetail.class);
            intent.putExtra(NewsDetail.Key_news, id);
        } else if ("post".equals(type)) {
            intent = new Intent(activity, PostDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("newsId", id);
            intent.putExtras(bundle);
        } else if ("field".equals(type)) {
            intent = new Intent(activity, FieldDetail.class);
            intent.putExtra(FieldDetail.KeyFieldId, id);
        } else if ("video".equals(type)) {
            // id is ignored in this branch; the list screen opens with no extras.
            intent = new Intent(activity, VedioPlayListActivity.class);
        } else {
            return;
        }
        activity.startActivity(intent);
    }
}
