/*
 * Stores the caller's exit callback in a static field, readable through getmExitCallback, then
 * tells it at once that no third-party exit dialog is provided.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public class XMExiterImpl implements XMExiter {

    private static XMExitCallback mExitCallback = null;

    @Override
    public void exit(Activity activity, XMExitCallback callback) {
        setmExitCallback(callback);
        callback.onNo3rdExiterProvide();
    }

    public static XMExitCallback getmExitCallback() {
        return mExitCallback;
    }

    public static void setmExitCallback(XMExitCallback mExitCallback) {
        XMExiterImpl.mExitCallback = mExitCallback;
    }
}
