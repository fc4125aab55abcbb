package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torberio.game.proxy.tencent.TencentConstants;
import com.torberio.game.proxy.tencent.login.TencentLoginCallback;
import com.torberio.game.proxy.tencent.login.TencentLoginInfoBean;
import com.torberio.game.proxy.tencent.pay.TencentUnipayStubCallBackPro;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the game's payments through Unipay; TencentUnipayStubCallBackPro hands Unipay's answer
 * back here, and a paid one is confirmed on the proxy server before the game hears of it.
 */
public class XMChargerImpl {

    private static final String TAG = "XM";
    private static XMChargerImpl instance;
    public Context context;
    public boolean usePay;
    public int count;
    public int total;
    private XMPayCallback payCallback;

    public static synchronized XMChargerImpl getInstance() {
        if (instance == null) {
            instance = new XMChargerImpl();
        }
        return instance;
    }

    /**
     * Pays a fixed amount: Unipay charges count, and the proxy server gets count and total.
     */
    public void pay(Activity activity, int count, int total, XMPayCallback callback) {
        this.usePay = true;
        this.count = count;
        this.total = total;
        startPay(activity, callback, false);
    }

    /**
     * A recharge: the player chooses the amount in Unipay.
     */
    public void recharge(Activity activity, XMPayCallback callback) {
        this.usePay = false;
        this.count = 0;
        this.total = 0;
        startPay(activity, callback, true);
    }

    private void startPay(Activity activity, XMPayCallback callback, boolean isCanChange) {
        this.context = activity;
        this.payCallback = callback;
        TencentLoginInfoBean bean = TencentLoginCallback.getLoginSuccessBean();
        Log.i(TAG, "pay : count = " + count + ", total = " + total + ", " + bean);
        TencentConstants.unipayAPI.setCallBack(new TencentUnipayStubCallBackPro());
        TencentConstants.unipayAPI.SaveGameCoinsWithNum(bean.getOpenId(), bean.getToken(), bean.getSessionid(),
                bean.getSessionType(), XMExtDataListenerImpl.getZoneId(), bean.getPf(), bean.getPfKey(),
                String.valueOf(count), isCanChange);
    }

    /**
     * After a paid answer: a recharge asks the proxy server for the balance, a pay confirms the
     * purchase there. The game gets the server's answer, or "failed".
     */
    public void checkBalance(Context context, boolean isRecharge, int count, int total) {
        TencentLoginInfoBean bean = TencentLoginCallback.getLoginSuccessBean();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("openid", bean.getOpenId());
        parameters.put("openkey", bean.getToken());
        parameters.put("session_id", bean.getSessionid());
        parameters.put("session_type", bean.getSessionType());
        parameters.put("pf", bean.getPf());
        parameters.put("pfkey", bean.getPfKey());
        parameters.put("zoneid", XMExtDataListenerImpl.getZoneId());
        parameters.put("weixin_or_qq", bean.getFlagString());
        BaseJSONClient.OnResultListener<String> listener = new BaseJSONClient.OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    payCallback.onSuccess(result);
                } else {
                    onSDKFailed("failed");
                }
            }
        };
        if (isRecharge) {
            new TencentCheckBalance(context).request(parameters, listener);
        } else {
            parameters.put("count", String.valueOf(count));
            parameters.put("total", String.valueOf(total));
            new TencentPayBalance(context).request(parameters, listener);
        }
    }

    public void onSDKFailed(String reason) {
        Log.i(TAG, "pay failed : " + reason);
        payCallback.onFailed(reason);
    }
}
