/*
 * Sample activity that drives the adapter end to end. Each lifecycle callback calls super and then
 * forwards to one XMActivityStubImpl, with applicationInit ahead of onCreate. onCreate also
 * registers the login listener. login, sendRoleData, pay, recharge and exit each start the
 * matching adapter call. Every outcome goes through print, which echoes it to stdout and appends
 * it to results so that tests can inspect the sequence.
 */
package com.torberio.game.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torberio.game.proxy.XMActivityStubImpl;
import com.torberio.game.proxy.XMChargerImpl;
import com.torberio.game.proxy.XMExitCallback;
import com.torberio.game.proxy.XMExiterImpl;
import com.torberio.game.proxy.XMExtDataListenerImpl;
import com.torberio.game.proxy.XMLoginCallback;
import com.torberio.game.proxy.XMPayCallback;
import com.torberio.game.proxy.XMUser;
import com.torberio.game.proxy.XMUserManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * An example game: it hands its lifecycle to the channel adapter, logs in, sends role data and
 * offers pay, recharge and exit, printing every result it gets.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Flat JSON whose values are all strings. It is shared with the tests, which compare the
     * fields the adapter reads back from it.
     */
    public static final String ROLE_DATA = "{\"balance\":\"100\",\"vip\":\"3\",\"roleLevel\":\"20\",\"partyName\":\"Guild\","
            + "\"roleName\":\"Hero\",\"roleId\":\"r42\",\"zoneName\":\"Zone 7\",\"_id\":\"u42\",\"zoneId\":\"7\"}";
    /**
     * Every printed outcome in order. Tests read entries by index and may clear the list between
     * steps.
     */
    public final List<String> results = new ArrayList<String>();
    public XMUser user;
    /**
     * One stub instance receives every lifecycle event of this activity, from applicationInit to
     * onDestroy.
     */
    private final XMActivityStubImpl stub = new XMActivityStubImpl();

    /**
     * Shared by pay and recharge, so a result line alone does not show which of the two produced
     * it.
     */
    private final XMPayCallback payCallback = new XMPayCallback() {
        @Override
        public void onSuccess(String result) {
            print("pay success: " + result);
        }

        @Override
        public void onFailed(String reason) {
            print("pay failed: " + reason);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the login listener is registered, so the adapter is set up before any login
        // can be started.
        stub.applicationInit(this);
        stub.onCreate(this);
        // Registered on the shared manager singleton, so a later activity's registration replaces
        // this one.
        XMUserManagerImpl.getInstance().setLoginCallback(new XMLoginCallback() {
            @Override
            public void onLoginSuccess(XMUser user) {
                // Kept so tests can inspect the logged-in user directly.
                ExampleGameActivity.this.user = user;
                print("login success: " + user);
            }

            @Override
            public void onLoginFailed(String reason) {
                print("login failed: " + reason);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        stub.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stub.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        stub.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stub.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stub.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        stub.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        stub.onActivityResult(this, requestCode, resultCode, data);
    }

    public void login() {
        XMUserManagerImpl.getInstance().login();
    }

    public void sendRoleData() {
        // Uses a fresh listener each time. The tests read the stored values back through static
        // getters, so the values outlive this object.
        new XMExtDataListenerImpl().setExtData(this, ROLE_DATA);
        print("role data sent: " + ROLE_DATA);
    }

    public void pay(int count, int total) {
        XMChargerImpl.getInstance().pay(this, count, total, payCallback);
    }

    public void recharge() {
        XMChargerImpl.getInstance().recharge(this, payCallback);
    }

    /**
     * finish() runs only when the adapter reports through the callback that the channel has no
     * exit dialog.
     */
    public void exit() {
        new XMExiterImpl().exit(this, new XMExitCallback() {
            @Override
            public void onNo3rdExiterProvide() {
                print("exit: the channel has no exit dialog, the game closes");
                finish();
            }
        });
    }

    /**
     * Returns null when nothing has been printed yet.
     */
    public String lastResult() {
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    private void print(String line) {
        System.out.println("[game] " + line);
        results.add(line);
    }
}
