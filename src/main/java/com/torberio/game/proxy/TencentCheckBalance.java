/*
 * Queries a balance through the game proxy. Parameters pass through unchanged, the request goes to
 * proxyUrl plus /game_agent/queryYYB, and the reply JSON comes back as its text.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import com.torberio.game.proxy.tencent.TencentConstants;

public class TencentCheckBalance extends BaseJSONClient<Map<String, String>, String> {
    private Context context;

    public TencentCheckBalance(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    Map<String, String> collectParameters(Map<String, String> parameters) {
        return parameters;
    }

    @Override
    String getResult(JSONObject json) {
        // Stays null when no JSON arrived, so callers must handle a null result as well as the
        // logged case.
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
        return "";
    }

    @Override
    String getFailedMessage() {
        return "查询余额失败，请检查网络，或者联系客服";
    }

    @Override
    String getUrl() {
        // Read on every call, so a change to TencentConstants.proxyUrl affects the next request.
        String url = TencentConstants.proxyUrl;
        url += "/game_agent/queryYYB";
        return url;
    }

}
