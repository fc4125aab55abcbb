/*
 * Tests the game's payment path from a QQ login through Unipay to the proxy server and back to the
 * game's result list. Before each test, a local ProxyServer is started, TencentConstants.proxyUrl
 * is pointed at it, the activity is built, the player logs in on QQ and sends role data, and the
 * results are cleared. Tests put an AnsweringUnipay in TencentConstants.unipayAPI to choose the
 * Unipay result code. Unpaid answers are checked at once; paid ones go to the server and are
 * awaited with answer().
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.torberio.game.example.ExampleGameActivity;
import com.torberio.game.proxy.tencent.TencentConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import proxyserver.ProxyServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The activity under test; its results list collects each message the game reports, and
     * lastResult reads the newest one.
     */
    private ExampleGameActivity game;
    private ProxyServer proxy;

    /** Test code only: a Unipay that answers each payment with the given result code. */
    static class AnsweringUnipay extends UnipayPlugAPI {
        /**
         * The code this Unipay hands back to the game's callback; the cases below use 0 for paid,
         * 3, 42, -1 and -2.
         */
        private final int resultCode;

        AnsweringUnipay(Context context, int resultCode) {
            super(context);
            this.resultCode = resultCode;
        }

        /**
         * Answers at once through the callback the game registered. A RemoteException becomes an
         * AssertionError, so a failing callback fails the test.
         */
        @Override
        public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
                String zoneId, String pf, String pfKey, String saveValue, boolean isCanChange) {
            UnipayResponse response = new UnipayResponse();
            response.resultCode = resultCode;
            try {
                callBack.UnipayCallBack(response);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * WGLogin builds the open id, pf and token values from the QQ app id; the assertions expect
     * them with 1100000001. Clearing results afterwards means only payment answers are left.
     */
    @Before
    public void logIn() throws Exception {
        proxy = new ProxyServer();
        TencentConstants.proxyUrl = proxy.url();
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
        game.sendRoleData();
        game.results.clear();
    }

    @After
    public void stopProxy() {
        proxy.stop();
    }

    /**
     * Polls every 10 ms for up to 20 s and idles the main looper each time, so callbacks posted
     * from the network reply can run. On a timeout it still returns lastResult, and the caller's
     * assertions then fail.
     */
    private String answer() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (game.results.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return game.lastResult();
    }

    /**
     * pay(3, 30) asks for a fixed 3 coins (isCanChange=false). recharge asks for 0 with the amount
     * left to the player (isCanChange=true). Both get the unpaid answer, so no wait is needed.
     */
    @Test
    public void payAndRechargeReachUnipayAndComeBackUnpaid() throws Exception {
        game.pay(3, 30);
        assertEquals("pay failed: cancel", game.lastResult());
        game.recharge();
        assertEquals("pay failed: cancel", game.lastResult());
        String player = "userId=openid_1100000001 userKey=qq_access_1100000001 sessionId=openid sessionType=kp_actoken"
                + " zoneId=1 pf=pf_1100000001 pfKey=pfkey_1100000001";
        List<String> payments = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnipayPlugAPI")) {
            if (item.msg.startsWith("SaveGameCoinsWithNum")) {
                payments.add(item.msg);
            }
        }
        assertEquals("[SaveGameCoinsWithNum " + player + " saveValue=3 isCanChange=false, SaveGameCoinsWithNum "
                + player + " saveValue=0 isCanChange=true]", payments.toString());
    }

    /**
     * The server echoes every form field plus ret 0, channel and productCode from the path. These
     * checks therefore show what the game posted.
     */
    @Test
    public void paidPayIsConfirmedOnTheProxyServer() throws Exception {
        TencentConstants.unipayAPI = new AnsweringUnipay(game, 0);
        game.pay(3, 30);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        String answer = answer();
        assertFalse(loading.isShowing());
        assertTrue(answer, answer.startsWith("pay success: "));
        // 13 is the length of "pay success: ", so the JSON begins right after it.
        JSONObject json = new JSONObject(answer.substring(13));
        assertEquals(0, json.getInt("ret"));
        assertEquals("3", json.getString("count"));
        assertEquals("30", json.getString("total"));
        assertEquals("qq", json.getString("weixin_or_qq"));
        assertEquals("openid_1100000001", json.getString("openid"));
        assertEquals("qq_access_1100000001", json.getString("openkey"));
        assertEquals("1", json.getString("zoneid"));
        assertEquals("tencent", json.getString("channel"));
        assertEquals("p1001", json.getString("productCode"));
    }

    /**
     * Recharge goes to the query path, so no channel or count comes back.
     */
    @Test
    public void paidRechargeGetsTheBalance() throws Exception {
        TencentConstants.unipayAPI = new AnsweringUnipay(game, 0);
        game.recharge();
        JSONObject json = new JSONObject(answer().substring(13));
        assertEquals("openid_1100000001", json.getString("openid"));
        assertFalse(json.has("count") || json.has("channel"));
    }

    /**
     * With the server stopped, the confirmation request cannot connect. The game should then
     * report failure and show the network toast.
     */
    @Test
    public void proxyServerDownFails() throws Exception {
        proxy.stop();
        TencentConstants.unipayAPI = new AnsweringUnipay(game, 0);
        game.pay(3, 30);
        assertEquals("pay failed: failed", answer());
        assertEquals("交易确认失败，请检查网络！稍后请重新进入充值看是否账户到帐!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each answer is synchronous: 3 maps to params error, -1 to failed, -2 to service bind failed,
     * and an unlisted code such as 42 to unknown error.
     */
    @Test
    public void unipayErrorsReachTheGame() {
        TencentConstants.unipayAPI = new AnsweringUnipay(game, 3);
        game.pay(3, 30);
        assertEquals("pay failed: params error", game.lastResult());
        TencentConstants.unipayAPI = new AnsweringUnipay(game, 42);
        game.pay(3, 30);
        assertEquals("pay failed: unknown error", game.lastResult());
        TencentConstants.unipayAPI = new AnsweringUnipay(game, -1);
        game.pay(3, 30);
        assertEquals("pay failed: failed", game.lastResult());
        TencentConstants.unipayAPI = new AnsweringUnipay(game, -2);
        game.pay(3, 30);
        assertEquals("pay failed: service bind failed", game.lastResult());
    }
}
