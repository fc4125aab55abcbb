/*
 * Handles the platform SDK's callbacks, and only the login result is acted on: the other
 * notifications are empty and the crash hook returns null. OnLoginNotify maps each result flag to
 * one outcome on XMUserManagerImpl. On success it builds a TencentLoginInfoBean, stores it in the
 * static loginSuccessBean and reports an XMUser. Other flags report "failed" or "cancel", or first
 * show a prompt. When auto-login fails validation, a QQ/Weixin chooser is shown, as an activity or
 * a dialog depending on which host classes load, and the chooser starts a new WGPlatform.WGLogin.
 * The static TencentConstants.isUseQQPlatform is written here and read later by the bean to pick
 * its token.
 */
package com.torberio.game.proxy.tencent.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.torberio.game.proxy.XMUser;
import com.torberio.game.proxy.XMUserManagerImpl;
import com.torberio.game.proxy.XMUtils;
import com.torberio.game.proxy.tencent.TencentConstants;
import com.torberio.game.proxy.tencent.TencentUtils;
import com.torberio.game.proxy.tencent.ui.XMLoginChooseActivity;
import com.torberio.game.proxy.tencent.ui.XMLoginChooseDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentLoginCallback implements WGPlatformObserver {
	private static final String TAG = "XM";
	private Activity mActivity;
	/**
	 * Last successful login, shared by all instances through the static accessors. It stays null
	 * until handleLoginInfo runs with a non-null activity, and each later success replaces it
	 * whole.
	 */
	private static TencentLoginInfoBean loginSuccessBean = null;

	public TencentLoginCallback(Activity activity) {
		// Dereferences activity, so the constructor requires a non-null one.
		Log.i(TAG, "------------传入回调中的Activity : " + activity.getComponentName().toString() + "--------------------");
		mActivity = activity;
	}

	@Override
	public void OnFeedbackNotify(int feedbackState, String feedbackInfo) {
	}

	@Override
	public void OnLocationNotify(RelationRet locationRet) {
	}

	@Override
	public void OnRelationNotify(RelationRet relationRet) {
	}

	@Override
	public void OnShareNotify(ShareRet shareRet) {
	}

	@Override
	public void OnWakeupNotify(WakeupRet wakeupRet) {
	}

	@Override
	public void OnLocationGotNotify(LocationRet locationRet) {
	}

	@Override
	public String OnCrashExtMessageNotify() {
		return null;
	}

	@Override
	public void OnLoginNotify(LoginRet loginRet) {
		// Logs every result before dispatch, whichever branch follows.
		TencentUtils.logCallbackInfo(loginRet.platform, "登录", loginRet.flag, loginRet.desc);
		// Each flag reaches one branch: -2 reopens the chooser, 2003 shows a modal notice whose
		// button reports failure, 1001 and 2002 report "cancel", 0 and 2005 build the user, and
		// every other listed or unlisted flag reports "failed".
		switch (loginRet.flag) {
		case -3: // 账号不在白名单中
			Log.i(TAG, "------------------玩家账号不在白名单中-----------------------");
			XMUserManagerImpl.getInstance().onQQWeixinLoginFail("failed");
			break;
		case -2: // 自动登录,Token无效
			Log.i(TAG, "------------------自动登录校验本地数据失效-----------------------");
			// 弹出QQ/微信登录选择
			showLoginWindow(loginRet);
			break;
		case 0: // 登录成功
		// Falls through so 2005 takes the same success path as 0.
		case 2005:
			Log.i(TAG, "------------------授权成功-----------------------");
			handleLoginInfo(loginRet);
			break;
		case 1001: // 用户取消授权
		// Falls through so 2002 is reported as a cancel, like 1001.
		case 2002:
			Log.i(TAG, "------------------用户取消授权-----------------------");
			XMUserManagerImpl.getInstance().onQQWeixinLoginFail("cancel");
			break;
		case 1004: // QQ未安装
			Log.i(TAG, "------------------玩家设备未安装QQ客户端-----------------------");
			XMUserManagerImpl.getInstance().onQQWeixinLoginFail("failed");
			break;
		case 1005:
			Log.i(TAG, "------------------玩家手Q客户端不支持此接口-----------------------");
			XMUserManagerImpl.getInstance().onQQWeixinLoginFail("failed");
			break;
		case 2000: // 微信未安装
			Log.i(TAG, "------------------玩家设备未安装微信客户端-----------------------");
			XMUserManagerImpl.getInstance().onQQWeixinLoginFail("failed");
			break;
		case 2001:
			Log.i(TAG, "------------------玩家微信客户端不支持此接口-----------------------");
			XMUserManagerImpl.getInstance().onQQWeixinLoginFail("failed");
			break;
		case 2003:// 微信用户拒绝授权
			Log.i(TAG, "------------------用户拒绝微信授权-----------------------");
			showInstallWXDialog();
			break;
		default:
			Log.i(TAG, "------------------未知登录错误-----------------------");
			XMUserManagerImpl.getInstance().onQQWeixinLoginFail("failed");
			break;
		}
	}

	/**
	 * 处理授权成功后的信息
	 * 
	 * @param loginRet
	 *            登录信息
	 */
	private void handleLoginInfo(LoginRet loginRet) {
		int platform = loginRet.platform;
		// Sets the shared flag first because getToken, called below, reads it to choose the QQ or
		// Weixin access token. A platform that is neither leaves the flag as an earlier login or
		// chooser click set it.
		if (platform == EPlatform.ePlatform_QQ.val()) {
			Log.i(TAG, "------------------QQ授权成功-----------------------");
			TencentConstants.isUseQQPlatform = true;
		} else if (platform == EPlatform.ePlatform_Weixin.val()) {
			Log.i(TAG, "------------------微信授权成功-----------------------");
			TencentConstants.isUseQQPlatform = false;
		}

		TencentLoginInfoBean loginInfoBean = new TencentLoginInfoBean();
		loginInfoBean.setOpenId(loginRet.open_id);
		loginInfoBean.setPf(loginRet.pf);
		loginInfoBean.setPfKey(loginRet.pf_key);
		// Also spreads the token list into the bean's typed fields, so it must run before getToken
		// is called.
		loginInfoBean.setTokenCollection(loginRet.token);

		// With no activity, nothing is stored or reported, so XMUserManagerImpl receives neither
		// success nor failure for this login.
		if (mActivity == null) {
			Log.e(TAG, "login activity is null");
		} else {
			// 登陆的时候的渠道
			String weixin_or_qq;
			if (TencentConstants.isUseQQPlatform) {
				weixin_or_qq = "qq";
			} else {
				weixin_or_qq = "weixin";
			}

			// Resulting payload has the shape {"token": access token, "weixin_or_qq": "qq" or
			// "weixin"}. If put throws, the exception is only logged and the partial object is
			// still encoded.
			JSONObject tokenJson = new JSONObject();
			try {
				tokenJson.put("token", loginInfoBean.getToken());
				tokenJson.put("weixin_or_qq", weixin_or_qq);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.i(TAG, e.toString());
			}

			// 登录成功后保存登录信息
			setLoginSuccessBean(loginInfoBean);
			// 将json转为字符串
			String token = tokenJson.toString();
			// Base64.DEFAULT wraps its output with line breaks, which replaceAll strips so the
			// token is one line. The open ID fills both the first and fourth constructor
			// arguments.
			XMUser user = new XMUser(loginInfoBean.getOpenId(), XMUtils.getChannel(mActivity), Base64.encodeToString(token.getBytes(), Base64.DEFAULT)
					.replaceAll("\n", ""), loginInfoBean.getOpenId(), XMUtils.getProductCode(mActivity));

			XMUserManagerImpl.getInstance().onQQWeixinLoginSuccess(user);
		}
	}

	/**
	 * 显示未安装微信提示
	 */
	private void showInstallWXDialog() {
		if (null == mActivity) {
			Log.e(TAG, "Activity为空，无法显示未安装微信的提示信息");
		} else {
			// Builds the dialog on the UI thread, because the SDK callback may arrive on another
			// thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("提示");
					builder.setMessage("您未安装微信，请安装后再次尝试登录");
					// Not cancelable, so the button is the only way out, and that ensures the
					// failure is reported.
					builder.setCancelable(false);
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							XMUserManagerImpl.getInstance().onQQWeixinLoginFail("failed");
						}
					});
					builder.show();
				}
			});
		}
	}

	/**
	 * 显示登录方式选择界面
	 * 
	 * @param loginRet
	 */
	private void showLoginWindow(LoginRet loginRet) {
		Log.i(TAG, "------------------登录授权-----------------------");

		// Probes two host activity classes by reflection; a ClassNotFoundException only means that
		// host is absent.
		Class<?> clazzUnity = null;
		Class<?> clazzFlash = null;
		try {
			clazzUnity = Class.forName("com.unity3d.player.UnityPlayerActivity");
		} catch (ClassNotFoundException e) {
			Log.i(TAG, "----------------非Unity游戏------------------------");
		}

		try {
			clazzFlash = Class.forName("com.ane.ljsdk.XMAirSplashActivity");
		} catch (ClassNotFoundException e) {
			Log.i(TAG, "-----------------非FlashAir游戏-----------------------");
		}

		// Uses a dialog only when neither class loads; if either one exists, the chooser opens as
		// its own activity.
		if (null == clazzUnity && null == clazzFlash) {
			Log.i(TAG, "登录选择界面使用dialog");
			showDialogLoginWindow();
		} else {
			Log.i(TAG, "登录选择界面使用activity");
			showActivityLoginWindow();
		}
	}

	// 显示activity登陆选择界面
	private void showActivityLoginWindow() {
		// mActivity must be non-null here.
		Intent intent = new Intent(mActivity, XMLoginChooseActivity.class);
		mActivity.startActivity(intent);
	}

	// 显示dialog登陆选择界面
	private void showDialogLoginWindow() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				XMLoginChooseDialog.Builder builder = new XMLoginChooseDialog.Builder(mActivity);
				builder.setNegativeButton("QQ账号登录", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The flag is set before WGLogin so the choice is recorded before any
						// result arrives; handleLoginInfo overwrites it from loginRet.platform on
						// success.
						TencentConstants.isUseQQPlatform = true;
						// QQ登陆
						WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
						Log.i(TAG, "选择QQ登陆");

					}

				});
				builder.setPositiveButton("微信账号登录", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						TencentConstants.isUseQQPlatform = false;
						WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
						Log.i(TAG, "选择微信登陆");
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Returns null until the first successful login has been stored.
	 */
	public static TencentLoginInfoBean getLoginSuccessBean() {
		return loginSuccessBean;
	}

	public static void setLoginSuccessBean(TencentLoginInfoBean loginInfoBean) {
		TencentLoginCallback.loginSuccessBean = loginInfoBean;
	}

}
