/*
 * Confirms a payment through the game proxy, showing a loading message and a failure message
 * around the request. Parameters pass through unchanged, and the reply JSON comes back as its
 * text, or null when absent.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import com.torberio.game.proxy.tencent.TencentConstants;

public class TencentPayBalance extends BaseJSONClient<Map<String, String>, String> {
    private Context context;

    public TencentPayBalance(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    Map<String, String> collectParameters(Map<String, String> parameters) {
        return parameters;
    }

    @Override
    String getResult(JSONObject json) {
        String result = null;
        if (json != null) {
            result = json.toString();
        } else {
            Log.i("XM", "check balance result json is null");
        }
        return result;
    }

    @Override
    String getLoadingMessage() {
        return "交易确认中...";
    }

    @Override
    String getFailedMessage() {
        return "交易确认失败，请检查网络！稍后请重新进入充值看是否账户到帐!";
    }

    @Override
    String getUrl() {

        String url = TencentConstants.proxyUrl;
        // The path carries the channel and product code read from the context; for example,
        // channel c1 and product p2 give proxyUrl + /game_agent/yyb/c1/p2.
        url += "/game_agent/yyb/" + XMUtils.getChannel(context) + "/"
                + XMUtils.getProductCode(context);
        return url;
    }

}
