package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * The base of a channel's activity stub: the game hands it each lifecycle event of its activity,
 * applicationInit first. It does nothing itself; a channel overrides the events it needs.
 */
public class XMStatActivityStub {

    public void applicationInit(Activity activity) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
