/*
 * Only login does work: it is static and asks WGPlatform to log in with the locally stored account
 * info, while the other methods have empty bodies.
 */
package com.torberio.game.proxy.tencent;

import android.util.Log;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

public class TencentPlatform {
	private static final String TAG = "XM";
    private UnipayPlugAPI unipayAPI;

    public void loginInit(){};
    public static void login() {
        Log.i(TAG, "------------------自动登录-----------------------");
		WGPlatform.WGLoginWithLocalInfo();
	}	

	public void logout(){};

	public void pay(){};

	public void exit(){};
}
