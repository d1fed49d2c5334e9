/*
 * Handles a push message body delivered by the Umeng push SDK. It parses the body as JSON and
 * reads extra.newsId; when that id is non-empty it starts NewsDetail in a new task with progress
 * status 3. An empty body, a missing extra or newsId, or malformed JSON starts nothing.
 */
package com.alvivio.ken.gateball;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvivio.ken.gateball.UI.activity.news.NewsDetail;
import com.alvivio.ken.gateball.utils.L;
import com.umeng.message.UmengMessageService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍: 友盟推送消息的处理。消息 JSON 的 "extra" 里带 "newsId" 时打开这条资讯；
 * key_status 为 3，资讯页返回时回到启动页（应用可能没有在运行）。
 */
public class MyPushIntentService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_BODY);
        L.e("推送消息：", message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject extra = new JSONObject(message).optJSONObject("extra");
            // optJSONObject gives null when "extra" is absent, and optString gives an empty string
            // for a missing key, so both cases end as an empty id instead of a crash.
            String newsId = extra == null ? "" : extra.optString("newsId");
            if (!TextUtils.isEmpty(newsId)) {
                Intent detail = new Intent(context, NewsDetail.class);
                detail.putExtra(NewsDetail.Key_news, newsId);
                detail.putExtra(NewsDetail.Key_progress_status, 3);
                // A service context has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
