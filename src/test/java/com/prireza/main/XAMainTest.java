/*
 * Checks XAMain's channel choice. With flag 0, login and upUserInfo reach NoneManager's log,
 * callFunc answers "" because NoneManager is no XACallFuncInterf, and exit kills the process. A
 * flag whose manager is no XAGameInterf falls back to 0.
 */
package com.prireza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xuegao.sanguogj.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XAMainTest {

    @Test
    public void noChannelGoesToNoneManager() {
        GameDriver.start();
        XAMain.init("{\"channelFlag\":0}");
        XAMain.login("{}");
        XAMain.upUserInfo("{\"userId\":\"u1\"}");
        assertEquals(0, XAMain.getChannelFlag());
        assertFalse(GameDriver.logs("XALog", "NoneManager login").isEmpty());
        assertFalse(GameDriver.logs("XALog", "NoneManager upUserInfo").isEmpty());
        assertEquals("", XAMain.callFunc("{\"funcName\":\"logout\"}"));
        XAMain.exit();
        assertTrue(GameDriver.killed());
    }

    @Test
    public void flagOfNoChannelFallsBackToNoChannel() {
        GameDriver.start();
        XAMain.init("{\"channelFlag\":10,\"UC_GAME_ID\":1}");
        assertEquals(10, XAMain.getChannelFlag());
        // channelFlag is recomputed on every init, so the earlier 10 is replaced by 0.
        XAMain.init("{\"channelFlag\":201}");          // TapDB's key: registered, but no channel
        assertEquals(0, XAMain.getChannelFlag());
    }
}
