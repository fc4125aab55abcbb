/*
 * Shows a full-screen activity where the player picks WeChat or QQ login. Layout, background
 * image, orientation and button size all come from string flags read with XMUtils.getXMConfig and
 * parsed with Boolean.valueOf, so a missing or non-"true" value counts as false. Tapping a choice
 * records the platform in TencentConstants.isUseQQPlatform, starts the MSDK login for it and
 * closes the screen. Pressing back closes the screen and notifies the exit callback if one is
 * registered.
 */
package com.torberio.game.proxy.tencent.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.torberio.game.proxy.R;
import com.torberio.game.proxy.XMExitCallback;
import com.torberio.game.proxy.XMExiterImpl;
import com.torberio.game.proxy.XMUtils;
import com.torberio.game.proxy.tencent.TencentConstants;

import java.io.IOException;
import java.io.InputStream;

public class XMLoginChooseActivity extends Activity {

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  

				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		String isUseCustomBtn = XMUtils.getXMConfig(this,"isUseCustomBtn");
		Boolean isCustomBtn = Boolean.valueOf(isUseCustomBtn);
		//加载布局
		if (isCustomBtn) {
			setContentView(R.layout.xm_custom_login_choose_center);
		} else {
			
			String isLeftRightStr = XMUtils.getXMConfig(this,"isLeftRight");
			Boolean isLeftRight = Boolean.valueOf(isLeftRightStr);
			String isLandscapeStr = XMUtils.getXMConfig(this,"isLandscape");
			Boolean isLandscape = Boolean.valueOf(isLandscapeStr);
			// isLeftRight true with isLandscape true selects the land layout, isLeftRight true
			// with isLandscape false selects the port layout, and isLeftRight false selects the
			// center layout.
			if(isLeftRight){
				if (isLandscape) {
					setContentView(R.layout.xm_login_choose_land);
				}else {
					setContentView(R.layout.xm_login_choose_port);
				}
			}else{
				setContentView(R.layout.xm_login_choose_center);
			}
		}
		
		//加载背景图片
		View bg = findViewById(R.id.xm_login_choose_bg);
		String isUseCustomLoginBgStr = XMUtils.getXMConfig(this,"isUseCustomLoginBg");
		boolean isUseCustomLoginBg = Boolean.valueOf(isUseCustomLoginBgStr);
		AssetManager assetManager = this.getAssets(); 
		// If the chosen asset cannot be opened, only an error is logged and the bg view keeps the
		// background from its layout.
		if (isUseCustomLoginBg) {
			try {
				InputStream inputStream = assetManager.open("xm_login_choose_bg.png");
				BitmapDrawable drawable = new BitmapDrawable(getResources(), inputStream);
				inputStream.close();
				bg.setBackgroundDrawable(drawable);
			} catch (IOException e) {
				Log.e("XM", "use custom login bg not find error = "+e.toString());
			}
		} else {
			try {
				InputStream inputStream = assetManager.open("xm_login_choose_bg_default.png");
				BitmapDrawable drawable = new BitmapDrawable(getResources(), inputStream);
				inputStream.close();
				bg.setBackgroundDrawable(drawable);
			} catch (IOException e) {
				Log.e("XM", "login bg not find error = "+e.toString());
			}
		}
		
		String isLandscapeStr = XMUtils.getXMConfig(this,"isLandscape");
		boolean isLandscape = Boolean.valueOf(isLandscapeStr);
		// The same isLandscape flag also fixes the orientation, whichever layout was chosen.
		if (isLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Click listeners go on these two views; the image buttons below are made non-clickable
		// and non-focusable so that they do not consume the taps themselves.
		View xmweixin = findViewById(R.id.xmweixin);
		View xmqq = findViewById(R.id.xmqq);
		if (isCustomBtn) {
			ImageButton imgbtnwx = (ImageButton) findViewById(R.id.imgbtnwx);
			ImageButton imgbtnqq = (ImageButton) findViewById(R.id.imgbtnqq);
			String isUseDefaultHWStr = XMUtils.getXMConfig(this,"isUseDefaultHW");
			boolean isUseDefaultHW = Boolean.valueOf(isUseDefaultHWStr);
			// A single LayoutParams object is applied to both buttons, so they always get the same
			// size. The default 50×150 dp becomes 100×300 px on a density-2.0 screen.
			ViewGroup.LayoutParams params = imgbtnwx.getLayoutParams();
			if (isUseDefaultHW) {
				params.height = dip2px(this, 50);
				params.width = dip2px(this, 150);
			}else {
				String btnHeight = XMUtils.getXMConfig(this,"btnHeight");
				String btnWidth = XMUtils.getXMConfig(this,"btnWidth");
				// If either size key is absent, the size from the XML is kept. A non-numeric value
				// makes Integer.valueOf throw NumberFormatException, which is not caught in
				// onCreate.
				if (btnHeight != null && btnWidth != null) {
					int height = Integer.valueOf(btnHeight);
					int width = Integer.valueOf(btnWidth);
					params.height = dip2px(this, height);
					params.width = dip2px(this, width);
				}
			}
			imgbtnwx.setLayoutParams(params);
			imgbtnqq.setLayoutParams(params);
			imgbtnwx.setFocusable(false);
			imgbtnqq.setFocusable(false);
			imgbtnqq.setClickable(false);
			imgbtnwx.setClickable(false);
			try {
				InputStream inputStreamWx = assetManager.open("xm_login_wx.png");
				InputStream inputStreamQq = assetManager.open("xm_login_qq.png");
				BitmapDrawable drawableWx = new BitmapDrawable(getResources(), inputStreamWx);
				BitmapDrawable drawableQq = new BitmapDrawable(getResources(), inputStreamQq);
				inputStreamWx.close();
				inputStreamQq.close();
				if (drawableWx == null || drawableQq == null) {
					Log.e("XM", "have not find custom images");
				}
		        imgbtnwx.setBackgroundDrawable(drawableWx);
				imgbtnqq.setBackgroundDrawable(drawableQq);
			} catch (IOException e) {
				Log.e("XM", e.toString());
			}
		}
		
		xmweixin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The choice is stored in shared static state because this activity finishes right
				// after starting the login.
				TencentConstants.isUseQQPlatform = false;
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
				
				finish();
			}
		});
		xmqq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TencentConstants.isUseQQPlatform = true;
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);

				finish();
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		Log.i("XM", "pressed backKey");
		// super.onBackPressed is not called, so finish is done here, followed by
		// onNo3rdExiterProvide when a callback is registered.
		this.finish();
		XMExitCallback mExitCallback = XMExiterImpl.getmExitCallback();
		if (mExitCallback != null) {
			mExitCallback.onNo3rdExiterProvide();
		}
	}
	
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px 
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 50 dp at
        // density 1.5 gives 75.0 + 0.5 = 75.5, which becomes 75.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */
    public static int px2dip(Context context, float pxValue) {
        // For example, 100 px at density 3.0 gives 33.33 + 0.5, which becomes 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
