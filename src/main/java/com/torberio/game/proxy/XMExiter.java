package com.torberio.game.proxy;

import android.app.Activity;

/**
 * The game's exit call: a channel shows its own exit dialog, or tells the callback that it has none.
 */
public interface XMExiter {
    void exit(Activity activity, XMExitCallback callback);
}
