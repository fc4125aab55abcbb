package com.tencent.unipay.plugsdk;

/** Stand-in for Tencent Unipay's UnipayResponse (the billing SDK is not served by any registry): the answer to a payment. */
public class UnipayResponse {
	public int resultCode;
	public int payChannel;
	public int payState;
	public int provideState;
	public String extendInfo;
}
