package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK's TokenRet (the SDK is not served by any registry): one token of a login. */
public class TokenRet {
	public int type;
	public String value;
	public long expiration;

	public TokenRet(int type, String value, long expiration) {
		this.type = type;
		this.value = value;
		this.expiration = expiration;
	}
}
