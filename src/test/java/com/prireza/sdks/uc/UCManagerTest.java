/*
 * Checks the UC channel after a successful init; each test starts the activity, picks flag 10 with
 * a game id and idles the looper. Answers reach GameDriver.fromJs as JSON with callbackType and
 * code. Login returns a token and logout kills the process. Pay answers code 2 until the SDK is
 * set paid, then 0. A pay with a key missing sends nothing.
 */
package com.prireza.sdks.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;

import com.prireza.main.XAMain;
import com.xuegao.sanguogj.GameDriver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The UC channel once its init succeeded: the SDK is set up once a JVM, by the first test's init. */
@RunWith(RobolectricTestRunner.class)
public class UCManagerTest {
    private static final String PAY = "{\"orderId\":\"o-1\",\"goodsName\":\"Gold\",\"goodsDesc\":\"60 gold\","
            + "\"payAmount\":\"6.00\",\"notifyUrl\":\"http://localhost/notify\",\"accountId\":\"a1\",\"sign\":\"0f3c\"}";

    @Before
    public void startWithTheUCChannel() {
        GameDriver.start();
        XAMain.init("{\"channelFlag\":10,\"UC_GAME_ID\":600123}");
        GameDriver.idle();
    }

    /**
     * Reads the latest message to JS, so it must follow an idle that lets the answer arrive.
     */
    private static void assertLastFromJs(String callbackType, String code) throws Exception {
        assertEquals(callbackType, GameDriver.lastFromJs().getString("callbackType"));
        assertEquals(code, GameDriver.lastFromJs().getString("code"));
    }

    @Test
    public void initCallsBackToJs() throws Exception {
        // Index 0 holds the first message that reached JS in this JVM, which is an init answer
        // whichever test runs first.
        assertEquals("init", GameDriver.fromJs.get(0).getString("callbackType"));
        assertEquals("0", GameDriver.fromJs.get(0).getString("code"));
        assertTrue(UCManager.sharedManager().inited());
    }

    @Test
    public void loginCallsBackWithAToken() throws Exception {
        XAMain.login("{}");
        GameDriver.idle();
        assertLastFromJs("login", "0");
        assertFalse(GameDriver.lastFromJs().getString("token").isEmpty());
    }

    @Test
    public void logoutEndsTheProcessThroughLogoutAndCallFunc() {
        XAMain.login("{}");
        GameDriver.idle();
        XAMain.logout();
        GameDriver.idle();
        assertTrue(GameDriver.killed());

        // Clears the kill record so the second half can see a new kill, this time coming from
        // callFunc with funcName logout.
        ShadowProcess.clearKilledProcesses();
        XAMain.login("{}");
        GameDriver.idle();
        assertEquals("", XAMain.callFunc("{\"funcName\":\"logout\"}"));
        GameDriver.idle();
        assertTrue(GameDriver.killed());
    }

    @Test
    public void payAnswersUnpaidUnlessSetPaidAndNeedsEveryKey() throws Exception {
        XAMain.work(PAY);
        GameDriver.idle();
        assertLastFromJs("work", "2");

        UCGameSdk.defaultSdk().setPaid(true);
        XAMain.work(PAY);
        GameDriver.idle();
        assertLastFromJs("work", "0");

        int sent = GameDriver.fromJs.size();
        // JSONObject.put with a null value removes the key, so sign is absent; workParams then
        // refuses and nothing new is sent.
        XAMain.work(new JSONObject(PAY).put("orderId", "o-2").put("sign", null).toString());
        GameDriver.idle();
        assertEquals(sent, GameDriver.fromJs.size());
        // The refused order leaves the earlier parameters in place, so cpOrderId still holds o-1.
        assertEquals("o-1", UCManager.sharedManager()._payParams.get("cpOrderId"));
    }

    @Test
    public void roleLoginReachesTheSdk() {
        XAMain.upload("{\"eventType\":\"role_login_success\",\"roleId\":\"r1\",\"roleName\":\"Lee\","
                + "\"roleLevel\":5,\"serverId\":\"s3\",\"serverName\":\"Server 3\"}");
        assertEquals(1, GameDriver.logs("UCGameSdk", "roleId=r1").size());
    }

    @Test
    public void channelCallsReachUCManager() {
        assertEquals(10, XAMain.getChannelFlag());
        // The 3 is passed only so it can be found in the log line.
        XAMain.lifeCycle(3);
        assertEquals(1, GameDriver.logs("XALog", "UCManager lifeCycle, Status : 3").size());
        assertEquals("", XAMain.callFunc("{\"funcName\":\"showFloatButton\"}"));
    }
}
