package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for Tencent Unipay's payment API, a billing service that no registry serves. It takes
 * no payment: it logs each payment asked for and answers it, through the callback it was given,
 * as unpaid (resultCode 2: the player left without paying).
 */
public class UnipayPlugAPI {
	private static final String TAG = "UnipayPlugAPI";
	protected IUnipayServiceCallBackPro callBack;

	public UnipayPlugAPI(Context context) {
		Log.i(TAG, "UnipayPlugAPI " + context);
	}

	public void setCallBack(IUnipayServiceCallBackPro callBack) {
		this.callBack = callBack;
	}

	/** Asks the player to pay saveValue game coins; with isCanChange the player may change the amount. */
	public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String saveValue, boolean isCanChange) {
		Log.i(TAG, "SaveGameCoinsWithNum userId=" + userId + " userKey=" + userKey + " sessionId=" + sessionId
				+ " sessionType=" + sessionType + " zoneId=" + zoneId + " pf=" + pf + " pfKey=" + pfKey
				+ " saveValue=" + saveValue + " isCanChange=" + isCanChange);
		UnipayResponse response = new UnipayResponse();
		response.resultCode = 2;
		try {
			callBack.UnipayCallBack(response);
		} catch (RemoteException e) {
			Log.e(TAG, e.toString());
		}
	}
}
