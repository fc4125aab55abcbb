/*
 * Forwards the host activity's lifecycle to WGPlatform after each superclass call. applicationInit
 * keeps the activity and creates the UnipayPlugAPI, publishing it through TencentConstants for
 * other classes. onCreate configures MSDK, registers a TencentLoginCallback observer and hands the
 * activity's intent to handleCallback. onResume and onRestart hand the intent over again, and
 * onNewIntent stores a new intent on the activity so those later reads see it. onNewIntent relies
 * on the activity kept by applicationInit, so applicationInit must run first.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.torberio.game.proxy.tencent.TencentConstants;
import com.torberio.game.proxy.tencent.login.TencentLoginCallback;

public class XMActivityStubImpl extends XMStatActivityStub {

    private static final String TAG = "XM";
    private UnipayPlugAPI unipayAPI;
    private Activity activity;

    @Override
    public void applicationInit(Activity activity) {
        super.applicationInit(activity);
        Log.i(TAG, "XM : applicationInit, current activity : " + activity);
        this.activity = activity;
        payInit(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        Log.i(TAG, "XM : onCreate, current activity : " + activity);
        // Runs before the observer is set and the intent is handled, so those calls see the
        // configured app ids.
        initTencentParams(activity);
        WGPlatform.WGSetObserver(new TencentLoginCallback(activity));
        Intent intent = activity.getIntent();
        if (intent != null) {
            Log.i(TAG, "onCreate()方法获取Intent， flags = " + intent.getFlags());
        } else {
            Log.i(TAG, "onCreate()方法没有获取到Intent");
        }
        WGPlatform.handleCallback(intent);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.i(TAG, "XM : onPause, current activity : " + activity);
        WGPlatform.onPause();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.i(TAG, "XM : onRestart, current activity : " + activity);

        Intent intent = activity.getIntent();
        if (intent != null) {
            Log.i(TAG, "onRestart()方法获取Intent， flags = " + intent.getFlags());
        } else {
            Log.i(TAG, "onRestart()方法没有获取到Intent");
        }
        // The intent is handled before WGPlatform.onRestart, the same order onResume uses.
        WGPlatform.handleCallback(intent);
        WGPlatform.onRestart();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Log.i(TAG, "XM : onStop, current activity : " + activity);
        WGPlatform.onStop();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Log.i(TAG, "XM : onResume, current activity : " + activity);
        // Registers a fresh observer bound to the resumed activity before the intent is handled.
        WGPlatform.WGSetObserver(new TencentLoginCallback(activity));
        Intent intent = activity.getIntent();
        if (intent != null) {
            Log.i(TAG, "onResume()方法获取Intent， flags = " + intent.getFlags());
        } else {
            Log.i(TAG, "onResume()方法没有获取到Intent");
        }
        WGPlatform.handleCallback(intent);
        WGPlatform.onResume();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.i(TAG, "XM : onDestroy, current activity : " + activity);
        WGPlatform.onDestory(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initTencentParams(activity);
        Log.i(TAG, "XM : onNewIntent : " + intent.toString());
        // Stored on the activity so the getIntent calls in onResume and onRestart return this
        // intent instead of the one that started the activity.
        activity.setIntent(intent);
        if (intent != null) {
            Log.i(TAG, "方法onNewIntent()获取Intent，flags =" + intent.getFlags());
        }
        WGPlatform.handleCallback(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.i(TAG, "XM : onActivityResult, current activity : " + activity);
        // Stays empty when data is null, so the log shows no flags rather than failing.
        String flags = "";
        if (data != null) {
            flags += data.getFlags();
        }
        Log.i(TAG, "XM : requestCode = " + requestCode + ", resultCode = " + resultCode + ", Intent Flags = " + flags);
        // Request code, result code and data are forwarded unchanged, even when data is null.
        WGPlatform.onActivityResult(requestCode, resultCode, data);
    }

    private void initTencentParams(Activity activity){
        MsdkBaseInfo msdkInfo = new MsdkBaseInfo();
        msdkInfo.qqAppId = XMUtils.getXMConfig(activity, "qqAppId");
        // offerId takes the same qqAppId config value that qqAppId gets.
        msdkInfo.offerId = XMUtils.getXMConfig(activity, "qqAppId");
        msdkInfo.qqAppKey = XMUtils.getXMConfig(activity, "qqAppKey");
        msdkInfo.wxAppId = XMUtils.getXMConfig(activity, "weixinAppId");
        msdkInfo.wxAppKey = XMUtils.getXMConfig(activity, "weixinAppKey");
        WGPlatform.Initialized(activity, msdkInfo);
        // request every permission bit
        WGPlatform.WGSetPermission(0xFFFFFF);
    }

    private void payInit(Activity activity)
    {
        Log.i(TAG, "------------------------腾讯支付初始化----------------------------");
        this.unipayAPI = new UnipayPlugAPI(activity);
        // Shared through a static field, so each applicationInit call replaces the instance that
        // other code reads.
        TencentConstants.unipayAPI = unipayAPI;
    }

}
