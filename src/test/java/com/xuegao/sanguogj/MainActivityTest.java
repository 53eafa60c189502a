/*
 * Checks that starting MainActivity stores it in XAMain.activity, leaves no channel in force, and
 * forwards resume and stop to the tracker once each. It also checks that the tracker's init takes
 * its arguments from the app's string resources.
 */
package com.xuegao.sanguogj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.prireza.main.XAMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRegistersTheManagersAndForwardsTheLifecycle() {
        ActivityController<MainActivity> controller = GameDriver.start();
        assertSame(controller.get(), XAMain.activity);
        assertEquals(0, XAMain.getChannelFlag());
        assertEquals(1, GameDriver.tapDB("onResume").size());
        // Pause and stop reach the managers before the activity's own steps, and exactly one stop
        // record is expected.
        controller.pause().stop();
        assertEquals(1, GameDriver.tapDB("onStop").size());
    }

    @Test
    public void trackerStartsWithTheStringResources() throws Exception {
        GameDriver.start();
        assertEquals("[\"tapdb-placeholder-appid\",\"android\",\"1.0\",false]",
                GameDriver.tapDB("init").get(0).getJSONArray("args").toString());
    }
}
