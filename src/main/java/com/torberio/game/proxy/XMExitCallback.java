package com.torberio.game.proxy;

/**
 * The game's answer to an exit: the channel has no exit dialog, so the game shows its own.
 */
public interface XMExitCallback {
    void onNo3rdExiterProvide();
}
