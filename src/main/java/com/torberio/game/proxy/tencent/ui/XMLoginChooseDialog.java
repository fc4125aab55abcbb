/*
 * Provides a dialog form of the WeChat/QQ login chooser, built through the nested Builder.
 * create() inflates a layout picked from the same XMUtils config flags as the activity, and puts
 * the background image on the dialog window. It wires the xmweixin view to the positive listener
 * and the xmqq view to the negative listener, then stretches the window to the full display size.
 * show() builds the dialog, makes it non-cancelable and displays it. The back key then dismisses
 * it and notifies the exit callback.
 */
package com.torberio.game.proxy.tencent.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.torberio.game.proxy.R;
import com.torberio.game.proxy.XMExitCallback;
import com.torberio.game.proxy.XMExiterImpl;
import com.torberio.game.proxy.XMUtils;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class XMLoginChooseDialog extends Dialog{

	private Context mContext;

	public XMLoginChooseDialog(Context context) {
		super(context);
		mContext=context;
	}
	/**
	 * Builder.create uses this constructor with the XMQqWxDialog style.
	 */
	public XMLoginChooseDialog(Context context, int theme){
        super(context, theme);
        mContext=context;
    }
	
	/**
     * 
     * QQ，微信登录切换弹出框
     */
    public static class Builder {
    	 private String title;
         private String message;
         private String positiveButtonText;
         private String negativeButtonText;
         private View contentView;
         /**
          * A null listener leaves the matching view with no click handler at all, so tapping it
          * does nothing.
          */
         private DialogInterface.OnClickListener
                 positiveButtonClickListener,
                 negativeButtonClickListener;
         /**
          * This context serves for inflation, asset loading, config lookup and the dialog itself,
          * so it must stay valid until create() returns.
          */
         private Context mContext;
         
         public Builder(Context context) {
             this.mContext = context;
         }
         
         public Builder setContentView(View v) {
             this.contentView = v;
             return this;
         }

         /**
          * The resource text is cast to String, so it must be a plain string resource; a styled
          * one comes back as a Spanned and would throw ClassCastException.
          */
         public Builder setPositiveButton(int positiveButtonText,
                 DialogInterface.OnClickListener listener) {
             this.positiveButtonText = (String) mContext
                     .getText(positiveButtonText);
             this.positiveButtonClickListener = listener;
             return this;
         }

         public Builder setPositiveButton(String positiveButtonText,
                 DialogInterface.OnClickListener listener) {
             this.positiveButtonText = positiveButtonText;
             this.positiveButtonClickListener = listener;
             return this;
         }

         /**
          * This overload only replaces the listener and keeps any text set earlier.
          */
         public Builder setPositiveButton(
                 DialogInterface.OnClickListener listener) {
             this.positiveButtonClickListener = listener;
             return this;
         }

         public Builder setNegativeButton(int negativeButtonText,
                 DialogInterface.OnClickListener listener) {
             this.negativeButtonText = (String) mContext
                     .getText(negativeButtonText);
             this.negativeButtonClickListener = listener;
             return this;
         }

         public Builder setNegativeButton(String negativeButtonText,
                 DialogInterface.OnClickListener listener) {
             this.negativeButtonText = negativeButtonText;
             this.negativeButtonClickListener = listener;
             return this;
         }

         public Builder setNegativeButton(
                 DialogInterface.OnClickListener listener) {
             this.negativeButtonClickListener = listener;
             return this;
         }
         
         public XMLoginChooseDialog create() {
             LayoutInflater inflater = (LayoutInflater) mContext
                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             
             final XMLoginChooseDialog dialog = new XMLoginChooseDialog(mContext, R.style.XMQqWxDialog);
             
             AssetManager assetManager = mContext.getAssets();
         	String isUseCustomBtnStr = XMUtils.getXMConfig(mContext,"isUseCustomBtn");
    		Boolean isCustomBtn = Boolean.valueOf(isUseCustomBtnStr);
    		String isLeftRightStr = XMUtils.getXMConfig(mContext,"isLeftRight");
    		Boolean isLeftRight = Boolean.valueOf(isLeftRightStr);
    		String isLandscapeStr = XMUtils.getXMConfig(mContext,"isLandscape");
    		Boolean isLandscape = Boolean.valueOf(isLandscapeStr);
    		//加载布局
    		View layout = null;
    		// The layout choice follows the activity's rules: isLeftRight with isLandscape gives
    		// land, isLeftRight alone gives port, and otherwise center.
    		if (isLeftRight) {
    			if (isLandscape) {
    				layout = inflater.inflate(R.layout.xm_login_choose_land, null);
    			}else {
    				layout = inflater.inflate(R.layout.xm_login_choose_port, null);
    			}
    		}else {
    			layout = inflater.inflate(R.layout.xm_login_choose_center, null);
    		}
    		
    		// With custom buttons on, the layout just inflated is replaced by the custom centered
    		// one. In that case the left/right and landscape flags have no effect on the layout.
    		if (isCustomBtn) {//自定义按钮
    			layout = inflater.inflate(R.layout.xm_custom_login_choose_center, null);
    			ImageButton imgbtnwx = (ImageButton) layout.findViewById(R.id.imgbtnwx);
    			ImageButton imgbtnqq = (ImageButton) layout.findViewById(R.id.imgbtnqq);
    			String isUseDefaultHWStr = XMUtils.getXMConfig(mContext,"isUseDefaultHW");
    			boolean isUseDefaultHW = Boolean.valueOf(isUseDefaultHWStr);
    			// Both buttons share this LayoutParams object, so they end up the same size. The
    			// default is 50×150 dp.
    			ViewGroup.LayoutParams params = imgbtnwx.getLayoutParams();
    			if (isUseDefaultHW) {
    				params.height = dip2px(mContext, 50);
    				params.width = dip2px(mContext, 150);
    			}else {
    				String btnHeight = XMUtils.getXMConfig(mContext,"btnHeight");
    				String btnWidth = XMUtils.getXMConfig(mContext,"btnWidth");
    				// If either key is missing, the XML size is kept. A non-numeric value throws
    				// NumberFormatException out of create().
    				if (btnHeight != null && btnWidth != null) {
    					int height = Integer.valueOf(btnHeight);
    					int width = Integer.valueOf(btnWidth);
    					params.height = dip2px(mContext, height);
    					params.width = dip2px(mContext, width);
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
    				BitmapDrawable drawableWx = new BitmapDrawable(mContext.getResources(), inputStreamWx);
    				BitmapDrawable drawableQq = new BitmapDrawable(mContext.getResources(), inputStreamQq);
    				inputStreamWx.close();
    				inputStreamQq.close();
    				if (drawableWx == null || drawableQq == null) {
						Log.e("XM", "have not find custom images");
					}
    				imgbtnqq.setBackgroundDrawable(drawableQq);
    				imgbtnwx.setBackgroundDrawable(drawableWx);
    			} catch (IOException e) {
    				Log.e("XM", e.toString());
    			}
			}
    		//加载背景图片
    		layout.findViewById(R.id.xm_login_choose_bg);
    		// Unlike in the activity, the background image is set on the dialog window, not on a
    		// view.
    		Window win = dialog.getWindow();
        	String isUseCustomLoginBgStr = XMUtils.getXMConfig(mContext,"isUseCustomLoginBg");
        	boolean isUseCustomLoginBg = Boolean.valueOf(isUseCustomLoginBgStr);
        	// A missing asset is only logged; the window then keeps the background given by the
        	// dialog style.
        	if (isUseCustomLoginBg) {
        		try {
        			InputStream inputStream = assetManager.open("xm_login_choose_bg.png");
        			BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), inputStream);
        			inputStream.close();
        			win.setBackgroundDrawable(drawable);
        		} catch (IOException e) {
        			Log.e("XM", "use custom login bg not find error = "+e.toString());
        		}
        	} else {
        		try {
        			InputStream inputStream = assetManager.open("xm_login_choose_bg_default.png");
        			BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), inputStream);
        			inputStream.close();
        			win.setBackgroundDrawable(drawable);
        		} catch (IOException e) {
        			Log.e("XM", "login bg not find error = "+e.toString());
        		}
        	}
    		// FILL_PARENT is the older name for MATCH_PARENT, so the layout fills the dialog
    		// window.
    		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
             
             // The tap hands the dialog itself to the positive listener as the DialogInterface.
             // The dialog stays open unless that listener dismisses it.
             if (positiveButtonClickListener != null) {
            	 layout.findViewById(R.id.xmweixin).setOnClickListener(new View.OnClickListener() {
                     public void onClick(View arg0) {
                         positiveButtonClickListener.onClick(dialog,
                                 DialogInterface.BUTTON_POSITIVE);
                     }
                 });
             }

             // The QQ view reports BUTTON_NEGATIVE. As with the positive button, closing the
             // dialog is left to the listener.
             if (negativeButtonClickListener != null) {
                 layout.findViewById(R.id.xmqq)
                         .setOnClickListener(new View.OnClickListener() {
                             public void onClick(View v) {
                            	 negativeButtonClickListener.onClick(dialog,
                                         DialogInterface.BUTTON_NEGATIVE);
                             }
                         });
             } 

             dialog.setContentView(layout);
             // Touches outside do not close the dialog; only a listener or the back key does.
             dialog.setCanceledOnTouchOutside(false);
             // The window is pinned to the top and sized to the display in pixels. For example, a
             // 1080×1920 display gives lp.width 1080 and lp.height 1920.
             win.setGravity(Gravity.TOP);
             DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
             WindowManager.LayoutParams lp = win.getAttributes();
             lp.width = dm.widthPixels;
             lp.height = dm.heightPixels;
             win.setAttributes(lp);
             
             return dialog;
         }

         /**
          * Making the dialog non-cancelable stops Dialog's default back handling from cancelling
          * it, so onKeyDown below is the only place where back closes it.
          */
         public XMLoginChooseDialog show() {
        	 XMLoginChooseDialog dialog = create();
        	 dialog.setCancelable(false);
             dialog.show();
             return dialog;
         }
    }
    
    /**
     * Only delegates to Dialog.dismiss.
     */
    @Override
	public void dismiss() {
		super.dismiss();
	}
    
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // For example, 150 dp at density 2.75 gives 412.5 + 0.5 = 413.0, which becomes 413 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // For example, 413 px at density 2.75 gives about 150.18 + 0.5, which becomes 150 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
    	
    	// Back dismisses the dialog and notifies the exit callback if one is registered. The event
    	// is still passed to Dialog's handling, which does not cancel a second time when the
    	// dialog was opened through show().
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		Log.i("XM", "dialog key back pressed");
    		dismiss();
    		XMExitCallback mExitCallback = XMExiterImpl.getmExitCallback();
    		if (mExitCallback != null) {
    			mExitCallback.onNo3rdExiterProvide();
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
