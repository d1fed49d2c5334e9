package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's agent (a third-party push service that no registry serves).
 * There is no push server here: registration reports a failure, and a message reaches the app only
 * when the service class set here is started with it (see {@link UmengMessageService}).
 */
public class PushAgent {

    private static PushAgent instance;

    private int notificationPlaySound;
    private Class<? extends UmengMessageService> pushIntentServiceClass;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationPlaySound(int playSound) {
        notificationPlaySound = playSound;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service is reachable");
    }
}
