package com.torberio.game.proxy.tencent;

import com.tencent.unipay.plugsdk.UnipayPlugAPI;

/**
 * Process-wide mutable settings. unipayAPI stays null until XMActivityStubImpl.applicationInit has
 * run.
 */
public class TencentConstants {
	public static boolean isUseQQPlatform = false;
	public static UnipayPlugAPI unipayAPI = null;
	// The game's proxy server, which TencentCheckBalance and TencentPayBalance post to.
	public static String proxyUrl = "https://proxy.provider.example";
	public static String envTest = "test";
	public static String envRelease = "release";

	public static boolean logEnable = true;
}
