package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's MsdkBaseInfo (the SDK is not served by any registry): the app's ids and keys. */
public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String wxAppKey;
	public String offerId;
}
