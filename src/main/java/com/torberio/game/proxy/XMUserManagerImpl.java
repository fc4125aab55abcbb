/*
 * Process-wide singleton that starts a login on TencentPlatform and relays each login outcome to
 * the one listener the game registered.
 */
package com.torberio.game.proxy;

import android.util.Log;

import com.torberio.game.proxy.tencent.TencentPlatform;

/**
 * Logs the player in through MSDK and hands the result to the game's login listener.
 */
public class XMUserManagerImpl {

    private static final String TAG = "XM";
    private static XMUserManagerImpl instance;
    /**
     * Only the latest registration is kept. Both handlers call it without a null check, so it has
     * to be set before any login finishes.
     */
    private XMLoginCallback loginCallback;

    public static synchronized XMUserManagerImpl getInstance() {
        if (instance == null) {
            instance = new XMUserManagerImpl();
        }
        return instance;
    }

    public void setLoginCallback(XMLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void login() {
        TencentPlatform.login();
    }

    public void onQQWeixinLoginSuccess(XMUser user) {
        Log.i(TAG, "login success : " + user);
        loginCallback.onLoginSuccess(user);
    }

    public void onQQWeixinLoginFail(String reason) {
        Log.i(TAG, "login failed : " + reason);
        loginCallback.onLoginFailed(reason);
    }
}
