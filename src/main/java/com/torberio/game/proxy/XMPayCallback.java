package com.torberio.game.proxy;

/**
 * The game's pay callback: the proxy server's answer as a JSON string, or the reason the payment
 * did not go through.
 */
public interface XMPayCallback {
    void onSuccess(String result);

    void onFailed(String reason);
}
