package com.torberio.game.proxy;

/**
 * The game's login listener: the logged-in user, or the reason the login did not succeed
 * ("cancel" or "failed").
 */
public interface XMLoginCallback {
    void onLoginSuccess(XMUser user);

    void onLoginFailed(String reason);
}
