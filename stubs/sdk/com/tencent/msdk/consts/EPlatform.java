package com.tencent.msdk.consts;

/** Stand-in for Tencent MSDK's EPlatform (the SDK is not served by any registry): the login platforms. */
public enum EPlatform {
	ePlatform_Weixin(1), ePlatform_QQ(2), ePlatform_QQHall(3);

	private final int value;

	EPlatform(int value) {
		this.value = value;
	}

	public int val() {
		return value;
	}
}
