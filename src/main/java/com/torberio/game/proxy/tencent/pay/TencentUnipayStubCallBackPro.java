/*
 * Receives the payment result from the Unipay plug-in service and logs every field of the
 * response. If the context stored on the XMChargerImpl singleton is an Activity, it hands the
 * result to that Activity's UI thread. There, result code 0 with pay state 0 starts a balance
 * check. Codes -1, 2, 3 and -2, and any other code, report a failure reason through onSDKFailed.
 * The handler reads the singleton's context, usePay, count and total fields, so these must be set
 * before a payment is started.
 */
package com.torberio.game.proxy.tencent.pay;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.torberio.game.proxy.XMChargerImpl;
import com.torberio.game.proxy.tencent.TencentConstants;

public class TencentUnipayStubCallBackPro extends IUnipayServiceCallBackPro.Stub{

	protected static final String TAG = "XM";
	@Override
	public void UnipayCallBack(final UnipayResponse response) throws RemoteException {
		Log.i("UnipayPlugAPI", "UnipayCallBack"
				+ " \n\nresultCode = "+response.resultCode
				+ "\npayChannel = "+response.payChannel
				+ "\npayState = "+response.payState
				+ "\nproviderState = "+response.provideState
				+ "\nsavetype = "+response.extendInfo
				);
		//点击购买,返回数据回调
		Context context = XMChargerImpl.getInstance().context;
		// When the stored context is not an Activity, including when it is null, the result is
		// dropped and neither success nor failure reaches the charger.
		if (context instanceof Activity) {
			Activity activity = (Activity)context;
			// Stub callbacks arrive on a binder thread, so all charger calls are posted to the UI
			// thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (response.resultCode) {
					case 0:  //成功
						// Result code 0 with a nonzero payState reaches the break below without
						// any callback.
						if (response.payState == 0) {//购买成功
							Log.i(TAG, "--------------------支付回调：支付流程成功---------------------");
							// With usePay set, the balance check gets false plus the singleton's
							// stored count and total; otherwise it gets true and two zeros.
							if (XMChargerImpl.getInstance().usePay) {
								// The context is read again when the Runnable runs; if it is null
								// at that moment, only a log line is written and break leaves the
								// switch.
								Context context = XMChargerImpl.getInstance().context; 
								if (context == null) {
									Log.i(TAG, "--------------------context为空无法完成消耗---------------------");
									break;
								}
								Log.i(TAG, "-----------------检查余额---------------------");
								XMChargerImpl.getInstance().checkBalance(context,false,XMChargerImpl.getInstance().count,XMChargerImpl.getInstance().total);
							}else {
								Context context = XMChargerImpl.getInstance().context; 
								if (context == null) {
									Log.i(TAG, "--------------------context为空无法完成消耗---------------------");
									break;
								}
								Log.i(TAG, "-----------------检查余额---------------------");
								XMChargerImpl.getInstance().checkBalance(context,true,0,0);
							}
						}
						break;
					case -1:
						Log.i(TAG, "--------------------支付回调：支付流程失败---------------------");
						XMChargerImpl.getInstance().onSDKFailed("failed");
						break;
					case 2:
						Log.i(TAG, "--------------------支付回调：用户取消---------------------");
						XMChargerImpl.getInstance().onSDKFailed("cancel");
						break;
					case 3:	
						Log.i(TAG, "--------------------支付回调：参数错误---------------------");
						XMChargerImpl.getInstance().onSDKFailed("params error");
						break;
					case -2:// 服务拉起失败
						Log.i(TAG, "PAYRESULT_SERVICE_BIND_FAIL");
						// The null check on the shared unipayAPI only adds a log line; the failure
						// is reported either way.
						if (TencentConstants.unipayAPI == null) {
							Log.i(TAG, "pay : unipayAPI is null");
						}
						XMChargerImpl.getInstance().onSDKFailed("service bind failed");
						break;
					default:
						Log.i(TAG, "--------------------支付回调：未知错误---------------------");
						XMChargerImpl.getInstance().onSDKFailed("unknown error");
						break;
					}
				}
			});
		}
	}

	@Override
	public void UnipayNeedLogin() throws RemoteException {
		Log.i(TAG, "----------------------------支付需要重新登录------------------------------------");
	}

}
