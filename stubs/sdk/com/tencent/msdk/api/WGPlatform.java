package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.msdk.consts.EPlatform;

/**
 * Stand-in for Tencent MSDK's WGPlatform, the QQ and WeChat sign-in service that no registry
 * serves. It logs each call with its arguments and keeps the observer it is given. WGLogin signs
 * the player in at once for the platform asked, with an open id and tokens made from the app id it
 * was initialised with, and remembers that platform on the device; WGLoginWithLocalInfo answers
 * with the remembered login, or with flag -2 when there is none.
 */
public class WGPlatform {
	private static final String TAG = "WGPlatform";
	private static Activity activity;
	private static MsdkBaseInfo baseInfo;
	private static WGPlatformObserver observer;

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		Log.i(TAG, "Initialized qqAppId=" + baseInfo.qqAppId + " qqAppKey=" + baseInfo.qqAppKey
				+ " wxAppId=" + baseInfo.wxAppId + " wxAppKey=" + baseInfo.wxAppKey + " offerId=" + baseInfo.offerId);
		WGPlatform.activity = activity;
		WGPlatform.baseInfo = baseInfo;
	}

	public static void WGSetPermission(int permission) {
		Log.i(TAG, "WGSetPermission " + permission);
	}

	public static void WGSetObserver(WGPlatformObserver observer) {
		Log.i(TAG, "WGSetObserver " + observer);
		WGPlatform.observer = observer;
	}

	public static void handleCallback(Intent intent) {
		Log.i(TAG, "handleCallback " + intent);
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onDestory(Activity activity) {
		Log.i(TAG, "onDestory " + activity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
	}

	public static void WGLogin(EPlatform platform) {
		Log.i(TAG, "WGLogin " + platform);
		localInfo().edit().putInt("platform", platform.val()).apply();
		observer.OnLoginNotify(login(platform.val()));
	}

	public static void WGLoginWithLocalInfo() {
		Log.i(TAG, "WGLoginWithLocalInfo");
		int platform = localInfo().getInt("platform", 0);
		LoginRet ret;
		if (platform == 0) {
			ret = new LoginRet();
			ret.flag = -2;
			ret.desc = "no local login";
		} else {
			ret = login(platform);
		}
		observer.OnLoginNotify(ret);
	}

	private static SharedPreferences localInfo() {
		return activity.getSharedPreferences("msdk_stand_in", Context.MODE_PRIVATE);
	}

	private static LoginRet login(int platform) {
		LoginRet ret = new LoginRet();
		ret.platform = platform;
		ret.desc = "success";
		boolean qq = platform == EPlatform.ePlatform_QQ.val();
		String appId = qq ? baseInfo.qqAppId : baseInfo.wxAppId;
		ret.open_id = "openid_" + appId;
		ret.pf = "pf_" + appId;
		ret.pf_key = "pfkey_" + appId;
		long expiration = System.currentTimeMillis() / 1000 + 7200;
		if (qq) {
			ret.token.add(new TokenRet(1, "qq_access_" + appId, expiration));
			ret.token.add(new TokenRet(2, "qq_pay_" + appId, expiration));
		} else {
			ret.token.add(new TokenRet(3, "wx_access_" + appId, expiration));
			ret.token.add(new TokenRet(5, "wx_refresh_" + appId, expiration));
		}
		return ret;
	}
}
