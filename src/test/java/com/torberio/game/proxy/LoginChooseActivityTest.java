package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torberio.game.example.ExampleGameActivity;
import com.torberio.game.proxy.tencent.TencentConstants;
import com.torberio.game.proxy.tencent.ui.XMLoginChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginChooseActivityTest {

    private ExampleGameActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    @After
    public void reloadConfig() {
        XMUtils.config = null;
    }

    private XMLoginChooseActivity open() {
        return Robolectric.buildActivity(XMLoginChooseActivity.class).setup().get();
    }

    @Test
    public void eachLayoutOpensAndItsButtonsLogIn() {
        XMLoginChooseActivity chooser = open();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, chooser.getRequestedOrientation());
        chooser.findViewById(R.id.xmweixin).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("openid_wx1100000001", game.user.getUserID());

        LoginTest.setConfig(game, "isLeftRight", "true", "isLandscape", "true");
        chooser = open();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, chooser.getRequestedOrientation());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) chooser.findViewById(R.id.xm_login_choose_bg)).getOrientation());
        chooser.findViewById(R.id.xmqq).performClick();
        assertTrue(TencentConstants.isUseQQPlatform);
        assertEquals("openid_1100000001", game.user.getUserID());

        LoginTest.setConfig(game, "isLandscape", "false");
        chooser = open();
        LinearLayout root = (LinearLayout) chooser.findViewById(R.id.xm_login_choose_bg);
        assertEquals(Gravity.BOTTOM, root.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, chooser.getRequestedOrientation());

        LoginTest.setConfig(game, "isUseCustomBtn", "true", "isUseDefaultHW", "true");
        chooser = open();
        assertEquals(150, chooser.findViewById(R.id.imgbtnwx).getLayoutParams().width);
        assertEquals(50, chooser.findViewById(R.id.imgbtnqq).getLayoutParams().height);
        game.user = null;
        chooser.findViewById(R.id.xmqq).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("openid_1100000001", game.user.getUserID());
    }

    @Test
    public void backFinishesAndTellsTheExitCallback() {
        game.exit();
        game.results.clear();
        XMLoginChooseActivity chooser = open();
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
        assertEquals("exit: the channel has no exit dialog, the game closes", game.lastResult());
    }
}
