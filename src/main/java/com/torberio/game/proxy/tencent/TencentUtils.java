/*
 * Logs a Tencent platform callback. The platform code is matched against the QQ, Weixin and QQHall
 * values, an unmatched code leaves the label empty, and flag and desc follow on separate lines.
 */
package com.torberio.game.proxy.tencent;

import android.util.Log;

import com.tencent.msdk.consts.EPlatform;

public class TencentUtils {
	private static final String TAG = "XM";

	public static void logCallbackInfo(int platform, String callbackType,
			int flag, String desc) {
		String pltStr = "";
		if (platform == EPlatform.ePlatform_QQ.val()) {
			pltStr = "QQ游戏中心";
		} else if (platform == EPlatform.ePlatform_Weixin.val()) {
			pltStr = "微信";
		} else if (platform == EPlatform.ePlatform_QQHall.val()){
			pltStr = "游戏大厅";
		}
		
		String msg = "收到" + pltStr + callbackType + "回调 ";
		msg += "\nflag :" + flag;
		msg += "\ndesc :" + desc;
		Log.i(TAG, msg);
	}
}
