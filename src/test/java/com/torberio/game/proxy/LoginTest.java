/*
 * Covers logging in through both the chooser dialog and the chooser activity, each test starting
 * from a fresh example activity. The tests check the user the game receives, that a QQ login is
 * remembered so a second login opens no chooser, how failure flags map to "cancel" or "failed",
 * and how config keys change the chooser layout. After each test the cached config is dropped, so
 * the next test reloads xm_config.properties.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.tencent.msdk.api.LoginRet;
import com.torberio.game.example.ExampleGameActivity;
import com.torberio.game.proxy.tencent.TencentConstants;
import com.torberio.game.proxy.tencent.login.TencentLoginCallback;
import com.torberio.game.proxy.tencent.ui.XMLoginChooseActivity;
import com.torberio.game.proxy.tencent.ui.XMLoginChooseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ExampleGameActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    @After
    public void reloadConfig() {
        // Clearing the static cache forces the next getXMConfig to reread the assets file, which
        // undoes any setConfig edits.
        XMUtils.config = null;
    }

    static void setConfig(android.content.Context context, String... keysAndValues) {
        // Loads the config first so that config is non-null before properties are set on it; the
        // key read here only triggers the load.
        XMUtils.getXMConfig(context, "channel");
        // keysAndValues alternate key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            XMUtils.config.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    private Dialog loginShowsChooser() {
        // Counting shown dialogs proves that login opened exactly one new dialog and did not reuse
        // an older one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        game.login();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof XMLoginChooseDialog && chooser.isShowing());
        return chooser;
    }

    @Test
    public void qqFromTheChooserLogsInAndIsRemembered() throws Exception {
        Dialog chooser = loginShowsChooser();
        chooser.findViewById(R.id.xmqq).performClick();
        assertFalse(chooser.isShowing());
        XMUser user = game.user;
        // The user ID and the user name both carry the openid.
        assertEquals("openid_1100000001", user.getUserID());
        assertEquals("openid_1100000001", user.getUserName());
        assertEquals("tencent", user.getChannelID());
        assertEquals("p1001", user.getProductCode());
        // The token is Base64 of a JSON object holding the access token and which platform was
        // chosen.
        assertEquals("{\"token\":\"qq_access_1100000001\",\"weixin_or_qq\":\"qq\"}",
                new String(Base64.decode(user.getToken(), Base64.DEFAULT), "UTF-8"));
        assertEquals("qq_pay_1100000001", TencentLoginCallback.getLoginSuccessBean().getQqPayToken());

        // Cleared so that the second login can only fill it if the remembered login reaches the
        // game again.
        game.user = null;
        int dialogs = ShadowDialog.getShownDialogs().size();
        game.login();
        // No new dialog: the remembered QQ login goes straight to the game.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("openid_1100000001", game.user.getUserID());
    }

    @Test
    public void weixinFromTheChooserGivesAWeixinToken() throws Exception {
        loginShowsChooser().findViewById(R.id.xmweixin).performClick();
        assertFalse(TencentConstants.isUseQQPlatform);
        assertEquals("{\"token\":\"wx_access_wx1100000001\",\"weixin_or_qq\":\"weixin\"}",
                new String(Base64.decode(game.user.getToken(), Base64.DEFAULT), "UTF-8"));
    }

    @Test
    public void failedFlagsReachTheGame() {
        TencentLoginCallback callback = new TencentLoginCallback(game);
        // 1001 and 2002 must map to "cancel". Every other flag here, including the negative one
        // and 4242, must map to "failed".
        int[] flags = {1001, 2002, -3, 1004, 1005, 2000, 2001, 4242};
        for (int flag : flags) {
            LoginRet ret = new LoginRet();
            ret.flag = flag;
            callback.OnLoginNotify(ret);
            assertEquals(flag + "", flag == 1001 || flag == 2002 ? "login failed: cancel" : "login failed: failed",
                    game.lastResult());
        }
    }

    @Test
    public void weixinRefusalShowsANoticeThenFails() {
        LoginRet ret = new LoginRet();
        ret.flag = 2003;
        new TencentLoginCallback(game).OnLoginNotify(ret);
        // Flag 2003 first shows an alert, and the game hears nothing until its negative button is
        // pressed.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertTrue(game.results.isEmpty());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted to the main thread, so the failure reaches the game after the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        assertEquals("login failed: failed", game.lastResult());
    }

    @Test
    public void chooserLayoutsFollowTheConfig() {
        // isLeftRight together with isLandscape lays the chooser out horizontally.
        setConfig(game, "isLeftRight", "true", "isLandscape", "true");
        LinearLayout root = (LinearLayout) loginShowsChooser().findViewById(R.id.xm_login_choose_bg);
        assertEquals(LinearLayout.HORIZONTAL, root.getOrientation());

        // setConfig keeps earlier keys, so isLeftRight stays true while isLandscape turns false;
        // the content then sits at the bottom.
        setConfig(game, "isLandscape", "false");
        Dialog chooser = loginShowsChooser();
        root = (LinearLayout) chooser.findViewById(R.id.xm_login_choose_bg);
        assertEquals(Gravity.BOTTOM, root.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

        // The custom sizes go straight into the layout params, 40 high and 120 wide. The image
        // button is not clickable, but clicking the xmqq row still logs in.
        setConfig(game, "isUseCustomBtn", "true", "btnHeight", "40", "btnWidth", "120");
        chooser = loginShowsChooser();
        assertEquals(40, chooser.findViewById(R.id.imgbtnqq).getLayoutParams().height);
        assertEquals(120, chooser.findViewById(R.id.imgbtnwx).getLayoutParams().width);
        assertFalse(chooser.findViewById(R.id.imgbtnqq).isClickable());
        chooser.findViewById(R.id.xmqq).performClick();
        assertEquals("openid_1100000001", game.user.getUserID());
    }

    @Test
    public void backClosesTheChooserAndTellsTheExitCallback() {
        final boolean[] told = {false};
        // The exit callback is static, so it is reset at the end to keep later tests from seeing
        // it.
        XMExiterImpl.setmExitCallback(new XMExitCallback() {
            @Override
            public void onNo3rdExiterProvide() {
                told[0] = true;
            }
        });
        Dialog chooser = loginShowsChooser();
        // Back must both close the chooser and call the exit callback.
        chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(chooser.isShowing());
        assertTrue(told[0]);
        XMExiterImpl.setmExitCallback(null);
    }

    private XMLoginChooseActivity open() {
        return Robolectric.buildActivity(XMLoginChooseActivity.class).setup().get();
    }

    @Test
    public void eachLayoutOpensAndItsButtonsLogIn() {
        XMLoginChooseActivity chooser = open();
        // With the default config the chooser activity asks for portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, chooser.getRequestedOrientation());
        chooser.findViewById(R.id.xmweixin).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("openid_wx1100000001", game.user.getUserID());

        setConfig(game, "isLeftRight", "true", "isLandscape", "true");
        chooser = open();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, chooser.getRequestedOrientation());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) chooser.findViewById(R.id.xm_login_choose_bg)).getOrientation());
        chooser.findViewById(R.id.xmqq).performClick();
        assertTrue(TencentConstants.isUseQQPlatform);
        assertEquals("openid_1100000001", game.user.getUserID());

        setConfig(game, "isLandscape", "false");
        chooser = open();
        LinearLayout root = (LinearLayout) chooser.findViewById(R.id.xm_login_choose_bg);
        assertEquals(Gravity.BOTTOM, root.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, chooser.getRequestedOrientation());

        setConfig(game, "isUseCustomBtn", "true", "isUseDefaultHW", "true");
        chooser = open();
        // With isUseDefaultHW the buttons take the default size of 150 wide and 50 high.
        assertEquals(150, chooser.findViewById(R.id.imgbtnwx).getLayoutParams().width);
        assertEquals(50, chooser.findViewById(R.id.imgbtnqq).getLayoutParams().height);
        game.user = null;
        chooser.findViewById(R.id.xmqq).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("openid_1100000001", game.user.getUserID());
    }

    @Test
    public void backFinishesAndTellsTheExitCallback() {
        // exit runs first so that the exiter holds the game's callback. results is then cleared,
        // so lastResult shows only what back produces.
        game.exit();
        game.results.clear();
        XMLoginChooseActivity chooser = open();
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
        assertEquals("exit: the channel has no exit dialog, the game closes", game.lastResult());
    }
}
