package com.tencent.msdk.api;

import java.util.Vector;

/** Stand-in for Tencent MSDK's LoginRet (the SDK is not served by any registry): the result of a login. */
public class LoginRet {
	public int flag;
	public String desc;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public Vector<TokenRet> token = new Vector<TokenRet>();
}
