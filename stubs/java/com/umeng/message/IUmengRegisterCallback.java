package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's registration callback (a third-party service that no registry serves).
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String message);
}
