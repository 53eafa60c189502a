/*
 * Checks the tracker manager through XAMain: init only takes effect when TapDBAppId is present,
 * uploaded events become the tracker's recorded calls, and initParams fills defaults for absent
 * keys. Records are read back from the TapDB log tag through GameDriver.tapDB.
 */
package com.prireza.sdks.tapdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prireza.main.XAMain;
import com.xuegao.sanguogj.GameDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapDBManagerTest {
    private static final String CHARGE = "{\"eventType\":\"onChargeSuccess\",\"orderId\":\"o-1\"}";

    // The only test here that inits TapDB: its charge gate opens once in a JVM.
    @Test
    public void initNeedsTheAppIdAndOpensChargeEventsWithTapDBUWD() {
        GameDriver.start();
        // Without TapDBAppId, initParams returns false, so XAMain.init skips init and the charge
        // upload leaves no record.
        XAMain.init("{}");
        XAMain.upload(CHARGE);
        assertFalse(TapDBManager.sharedManager().inited());
        assertTrue(GameDriver.tapDB("onChargeSuccess").isEmpty());

        // A second init still reaches the manager because it is not yet inited; with TapDBUWD set,
        // the charge event is now recorded once.
        XAMain.init("{\"TapDBAppId\":\"app-1\",\"TapDBUWD\":1}");
        XAMain.upload(CHARGE);
        assertTrue(TapDBManager.sharedManager().inited());
        assertEquals(1, GameDriver.tapDB("onChargeSuccess").size());
    }

    @Test
    public void uploadRecordsUserLevelAndServer() throws Exception {
        GameDriver.start();
        XAMain.upload("{\"eventType\":\"complete_registration\",\"userId\":\"u1\",\"userType\":1,\"userSex\":0,"
                + "\"userAge\":20,\"userName\":\"Lee\"}");
        XAMain.upload("{\"eventType\":\"setLevel\",\"level\":7}");
        XAMain.upload("{\"eventType\":\"setServer\",\"server\":\"s3\"}");
        // This setUser lacks the registration fields, so only the first setUser record is
        // expected.
        XAMain.upload("{\"eventType\":\"setUser\",\"userId\":\"u2\"}");          // lacks keys: dropped

        // userType 1 and userSex 0 are expected to appear as REGISTERED and MALE in the tracker's
        // arguments.
        assertEquals("[\"u1\",\"REGISTERED\",\"MALE\",20,\"Lee\"]",
                GameDriver.tapDB("setUser").get(0).getJSONArray("args").toString());
        assertEquals(1, GameDriver.tapDB("setUser").size());
        JSONObject server = GameDriver.tapDB("setServer").get(0);
        // The server record carries the user and level from the earlier uploads, so the manager
        // keeps them between events.
        assertEquals("u1", server.getString("user"));
        assertEquals(7, server.getInt("level"));
        assertEquals("s3", server.getString("server"));
    }

    @Test
    public void initParamsNeedsTheAppIdAndFillsDefaults() throws Exception {
        GameDriver.start();
        TapDBManager manager = TapDBManager.sharedManager();
        assertFalse(manager.initParams(new JSONObject("{\"TapDBChannel\":\"c\"}")));
        assertTrue(manager.initParams(new JSONObject("{\"TapDBAppId\":\"app-2\"}")));
        assertEquals("android", manager.getChannel());
        assertEquals("1.0", manager.getGameVersion());
        assertFalse(manager.getRequestPermission());
    }
}
