/*
 * Checks that the UC channel's init without UC_GAME_ID kills the process. Neither the login nor
 * the role upload made before the looper runs sends anything to JS or reaches the SDK's role log.
 */
package com.prireza.sdks.uc;

import static org.junit.Assert.assertTrue;

import com.prireza.main.XAMain;
import com.xuegao.sanguogj.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UCInitFailTest {

    @Test
    public void withoutAGameIdInitFailsEndsTheProcessAndNothingIsDoneBeforeIt() {
        GameDriver.start();
        XAMain.init("{\"channelFlag\":10}");
        XAMain.login("{}");
        XAMain.upload("{\"eventType\":\"role_login_success\",\"roleId\":\"r1\",\"roleName\":\"Lee\","
                + "\"roleLevel\":5,\"serverId\":\"s3\",\"serverName\":\"Server 3\"}");
        GameDriver.idle();
        assertTrue(GameDriver.killed());
        assertTrue(GameDriver.fromJs.isEmpty());
        assertTrue(GameDriver.logs("UCGameSdk", "role").isEmpty());
    }
}
