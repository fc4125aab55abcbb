/*
 * Holds the identity and token values from one QQ or Weixin login result. setTokenCollection keeps
 * the SDK token list and copies the recognised token types into typed value and expiry fields,
 * which otherwise stay "" and 0. getToken, getFlagString, getSessionid and getSessionType each
 * choose between a QQ and a Weixin answer by reading the static TencentConstants.isUseQQPlatform
 * at call time. They read nothing stored in the bean for that choice, so their answers follow the
 * flag if it changes after the bean is built.
 */
package com.torberio.game.proxy.tencent.login;

import android.util.Log;

import com.tencent.msdk.api.TokenRet;
import com.torberio.game.proxy.tencent.TencentConstants;

import java.util.Vector;

public class TencentLoginInfoBean {

	private static final String TAG = "XM";

	//open_id
	private String openId = "";
	//pf
	private String pf = "";
	//pf_key
	private String pfKey = "";
	/**
	 * Raw list kept by reference as passed in; null until setTokenCollection runs.
	 */
	private Vector<TokenRet> tokenCollection;
	//QQ登录Token
	private String qqAccessToken = "";
	//QQ登录Token过期时间
	private long qqAccessTokenExpire = 0L;
	//微信登录Token
	private String wxAccessToken = "";
	//微信登录Token过期时间
	private long wxAccessTokenExpire = 0L;
	//微信Refresh_Token
	private String wxRefreshToken = "";
	//微信Refresh_Token过期时间
	private long wxRefreshTokenExpire = 0L;
	//Q点支付token
	private String qqPayToken = "";
	//Q点支付Token过期时间
	private long qqPayTokenExPire = 0L;

	public Vector<TokenRet> getTokenCollection() {
		return tokenCollection;
	}

	public void setTokenCollection(Vector<TokenRet> tokenCollection) {

		// Stored before the loop, so a null list is kept and then throws NullPointerException when
		// iterated.
		this.tokenCollection = tokenCollection;

		// Later entries of the same type overwrite earlier ones, and types other than 1, 2, 3 and
		// 5 are skipped. For example, a list holding only types 3 and 5 fills wxAccessToken and
		// wxRefreshToken with their expiries and leaves every QQ field at "" and 0.
		for (TokenRet tokenRet : tokenCollection) {
			switch (tokenRet.type) {
			case 1:
				// QQ登录Token
				setQqAccessToken(tokenRet.value);
				setQqAccessTokenExpire(tokenRet.expiration);
				break;
			case 2:
				// QQ支付专用token
				setQqPayToken(tokenRet.value);
				setQqPayTokenExPire(tokenRet.expiration);
				break;
			case 3:
				// 微信token
				setWxAccessToken(tokenRet.value);
				setWxAccessTokenExpire(tokenRet.expiration);
				break;
			case 5:
				// 微信Refresh_Token
				setWxRefreshToken(tokenRet.value);
				setWxRefreshTokenExpire(tokenRet.expiration);
				break;
			}
		}

	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getPf() {
		return pf;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public String getPfKey() {
		return pfKey;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public String getQqAccessToken() {
		return qqAccessToken;
	}

	public void setQqAccessToken(String qqAccessToken) {
		this.qqAccessToken = qqAccessToken;
	}

	public long getQqAccessTokenExpire() {
		return qqAccessTokenExpire;
	}

	public void setQqAccessTokenExpire(long qqAccessTokenExpire) {
		this.qqAccessTokenExpire = qqAccessTokenExpire;
	}

	public String getWxAccessToken() {
		return wxAccessToken;
	}

	public void setWxAccessToken(String wxAccessToken) {
		this.wxAccessToken = wxAccessToken;
	}

	public long getWxAccessTokenExpire() {
		return wxAccessTokenExpire;
	}

	public void setWxAccessTokenExpire(long wxAccessTokenExpire) {
		this.wxAccessTokenExpire = wxAccessTokenExpire;
	}

	public String getWxRefreshToken() {
		return wxRefreshToken;
	}

	public void setWxRefreshToken(String wxRefreshToken) {
		this.wxRefreshToken = wxRefreshToken;
	}

	public long getWxRefreshTokenExpire() {
		return wxRefreshTokenExpire;
	}

	public void setWxRefreshTokenExpire(long wxRefreshTokenExpire) {
		this.wxRefreshTokenExpire = wxRefreshTokenExpire;
	}

	public String getQqPayToken() {
		return qqPayToken;
	}

	public void setQqPayToken(String qqPayToken) {
		this.qqPayToken = qqPayToken;
	}

	public long getQqPayTokenExPire() {
		return qqPayTokenExPire;
	}

	public void setQqPayTokenExPire(long qqPayTokenExPire) {
		this.qqPayTokenExPire = qqPayTokenExPire;
	}

	@Override
	public String toString() {
		return "TencentLoginInfoBean [" + "openId=" + openId + ", pf=" + pf + ", pfKey=" + pfKey + ", qqAccessToken=" + qqAccessToken
				+ ", qqAccessTokenExpire=" + qqAccessTokenExpire + ", wxAccessToken=" + wxAccessToken + ", wxAccessTokenExpire=" + wxAccessTokenExpire
				+ ", wxRefreshToken=" + wxRefreshToken + ", wxRefreshTokenExpire=" + wxRefreshTokenExpire + ", qqPayToken=" + qqPayToken
				+ ", qqPayTokenExPire=" + qqPayTokenExPire + "]";
	}

	/**
	 * Picks by the shared flag, not by which tokens were received. With the flag true and only a
	 * type 3 token delivered, this returns "", because qqAccessToken was never set.
	 */
	public String getToken() {
		String token = null;

		if (TencentConstants.isUseQQPlatform) {
			Log.i(TAG, "---------------获取QQ的token-------------");
			token = getQqAccessToken();
		} else {
			Log.i(TAG, "---------------获取微信的token-------------");
			token = getWxAccessToken();
		}

		return token;
	}

	/**
	 * Same flag test as getToken, giving the channel label "qq" or "weixin" that handleLoginInfo
	 * also writes into its JSON.
	 */
	public String getFlagString() {

		String flag = null;

		if (TencentConstants.isUseQQPlatform) {
			Log.i(TAG, "---------------获取QQ的标识名 qq-------------");
			flag = "qq";
		} else {
			Log.i(TAG, "---------------获取微信的标识名 weixin------------");
			flag = "weixin";
		}

		return flag;
	}

	/**
	 * Returns a fixed key name chosen by the flag, "openid" or "hy_gameid", not the open ID held
	 * in this bean.
	 */
	public String getSessionid() {

		String sessionId = null;

		if (TencentConstants.isUseQQPlatform) {
			Log.i(TAG, "---------------获取QQ的sessionId openid-------------");
			sessionId = "openid";
		} else {
			Log.i(TAG, "---------------获取微信sessionId hy_gameid");
			sessionId = "hy_gameid";
		}

		return sessionId;
	}

	/**
	 * Returns a fixed session type name chosen by the flag; no token value is involved.
	 */
	public String getSessionType() {

		String sessionType = null;

		if (TencentConstants.isUseQQPlatform) {
			Log.i(TAG, "---------------获取QQ的sessionType kp_actoken-------------");
			sessionType = "kp_actoken";
		} else {
			Log.i(TAG, "---------------获取微信sessionType wc_actoken");
			sessionType = "wc_actoken";
		}

		return sessionType;
	}
}
