/*
 * Checks that exit on the UC channel, after an init with a game id and with the main looper idled
 * after each step, kills the process.
 */
package com.prireza.sdks.uc;

import static org.junit.Assert.assertTrue;

import com.prireza.main.XAMain;
import com.xuegao.sanguogj.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A JVM of its own: a confirmed exit unregisters UCManager's receiver. */
@RunWith(RobolectricTestRunner.class)
public class UCExitTest {

    @Test
    public void exitEndsTheProcess() {
        GameDriver.start();
        XAMain.init("{\"channelFlag\":10,\"UC_GAME_ID\":600123}");
        GameDriver.idle();
        XAMain.exit();
        GameDriver.idle();
        assertTrue(GameDriver.killed());
    }
}
