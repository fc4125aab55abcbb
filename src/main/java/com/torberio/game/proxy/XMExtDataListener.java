package com.torberio.game.proxy;

import android.app.Activity;

/**
 * Takes the game's role data as a JSON string.
 */
public interface XMExtDataListener {
    void setExtData(Activity activity, String extData);
}
