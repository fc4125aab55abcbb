/*
 * Drives the example activity through a full lifecycle and checks the order of messages logged
 * under the WGPlatform tag. Observer and callback messages are filtered out first. What remains
 * must start with the init and permission pair, then list each forwarded event in order, and end
 * with the destroy message.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.torberio.game.example.ExampleGameActivity;
import com.torberio.game.proxy.tencent.TencentConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void lifecycleReachesMsdkWithTheConfigIds() {
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        assertNotNull(TencentConstants.unipayAPI);
        // After onRestart and onResume, the init and permission pair appears a second time, before
        // the onActivityResult message.
        game.pause().stop().restart().resume().newIntent(new Intent("wakeup"));
        game.get().onActivityResult(7, 1, null);
        game.pause().stop().destroy();

        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WGPlatform")) {
            if (!item.msg.startsWith("WGSetObserver") && !item.msg.startsWith("handleCallback")) {
                calls.add(item.msg);
            }
        }
        String init = "Initialized qqAppId=1100000001 qqAppKey=qqAppKeyPlaceholder wxAppId=wx1100000001"
                + " wxAppKey=wxAppKeyPlaceholder offerId=1100000001";
        assertEquals(init, calls.get(0));
        assertEquals("WGSetPermission 16777215", calls.get(1));
        // Entries 2 to 11 are exactly the ten messages between the first permission message and
        // the destroy message.
        assertEquals("[onResume, onPause, onStop, onRestart, onResume, " + init + ", WGSetPermission 16777215, "
                + "onActivityResult 7 1 null, onPause, onStop]", calls.subList(2, 12).toString());
        assertEquals("onDestory " + game.get(), calls.get(12));
        // 13 in all: init, permission, ten event messages, and a destroy message that names the
        // activity instance.
        assertEquals(13, calls.size());
    }
}
