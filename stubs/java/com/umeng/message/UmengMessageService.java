package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng push SDK's message service base (a third-party push service that no
 * registry serves). Each intent started on the service is one push message; its JSON text travels
 * under {@link #EXTRA_BODY}.
 */
public abstract class UmengMessageService extends IntentService {

    public static final String EXTRA_BODY = "body";

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    public abstract void onMessage(Context context, Intent intent);
}
