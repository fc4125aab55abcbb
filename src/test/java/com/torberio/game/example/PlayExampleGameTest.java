/*
 * One Robolectric scenario that plays login, role data, pay, recharge and exit in order, narrating
 * each step with say, and then checks the five result lines. The login, role data and exit lines
 * are compared by prefix only, since they carry user details or extra text. The pay and recharge
 * lines must both read exactly "pay failed: cancel".
 */
package com.torberio.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.torberio.game.proxy.R;
import com.torberio.game.proxy.tencent.ui.XMLoginChooseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The start: plays the example game as a player would, on the MSDK and Unipay stand-ins, and
 * prints what happens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExampleGameTest {

    @Test
    public void play() {
        say("the game starts and hands its lifecycle to the adapter");
        ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        ExampleGameActivity game = controller.get();
        say("the game logs in; no login is remembered");
        game.login();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Login must open the chooser dialog and leave it showing, rather than logging in
        // directly.
        assertTrue(chooser instanceof XMLoginChooseDialog && chooser.isShowing());
        say("the login chooser dialog appears; the player chooses QQ");
        chooser.findViewById(R.id.xmqq).performClick();
        game.sendRoleData();
        say("the player buys 6 coins for 60; the billing stand-in answers unpaid");
        game.pay(6, 60);
        say("the player recharges; the billing stand-in answers unpaid");
        game.recharge();
        say("the player leaves the game");
        game.exit();
        controller.pause().stop().destroy();
        // The substring lengths 13, 14 and 4 cut the lines to the prefixes "login success", "role
        // data sent" and "exit".
        assertEquals(Arrays.asList("login success", "role data sent", "pay failed: cancel", "pay failed: cancel", "exit"),
                Arrays.asList(game.results.get(0).substring(0, 13), game.results.get(1).substring(0, 14),
                        game.results.get(2), game.results.get(3), game.results.get(4).substring(0, 4)));
    }

    private static void say(String line) {
        System.out.println("[player] " + line);
    }
}
