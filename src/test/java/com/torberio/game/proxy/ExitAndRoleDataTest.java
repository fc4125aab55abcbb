/*
 * Checks two adapter pieces with null in place of an activity. The exiter must call the callback
 * once and keep it for getmExitCallback. The role-data listener must expose the JSON fields
 * through static getters, and a later partial payload updates only the keys it carries.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.torberio.game.example.ExampleGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitAndRoleDataTest {

    @Test
    public void exitTellsTheGameThatNoChannelDialogExists() {
        // An array, so the anonymous callback can increment the count; exactly one call is
        // expected.
        final int[] told = {0};
        XMExitCallback callback = new XMExitCallback() {
            @Override
            public void onNo3rdExiterProvide() {
                told[0]++;
            }
        };
        new XMExiterImpl().exit(null, callback);
        assertEquals(1, told[0]);
        assertSame(callback, XMExiterImpl.getmExitCallback());
    }

    @Test
    public void roleDataIsKeptUpToAMissingKey() {
        XMExtDataListener listener = new XMExtDataListenerImpl();
        listener.setExtData(null, ExampleGameActivity.ROLE_DATA);
        assertEquals("100 3 20 Guild Hero r42 Zone 7 u42 1", XMExtDataListenerImpl.getBalance() + " "
                + XMExtDataListenerImpl.getVip() + " " + XMExtDataListenerImpl.getRoleLevel() + " "
                + XMExtDataListenerImpl.getPartyName() + " " + XMExtDataListenerImpl.getRoleName() + " "
                + XMExtDataListenerImpl.getRoleId() + " " + XMExtDataListenerImpl.getZoneName() + " "
                + XMExtDataListenerImpl.getId() + " " + XMExtDataListenerImpl.getZoneId());

        // This payload lacks roleName and _id. The four keys it carries overwrite the old values,
        // while Hero and u42 from the first payload stay.
        listener.setExtData(null, "{\"balance\":\"5\",\"vip\":\"4\",\"roleLevel\":\"21\",\"partyName\":\"Other\"}");
        assertEquals("5 4 21 Other Hero u42", XMExtDataListenerImpl.getBalance() + " "
                + XMExtDataListenerImpl.getVip() + " " + XMExtDataListenerImpl.getRoleLevel() + " "
                + XMExtDataListenerImpl.getPartyName() + " " + XMExtDataListenerImpl.getRoleName() + " "
                + XMExtDataListenerImpl.getId());
    }
}
