package com.xuegao.sanguogj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prireza.main.XAMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's example of the JS side: launches MainActivity, then makes the calls in the file
 * named by -Dcalls, one a line (an XAMain entry point's name, then its argument if it has one),
 * printing what goes to XAMain and what comes back. Run only by name: -Dtest=GameHost.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    @Test
    public void run() throws Exception {
        XAMain.jsCallback = value -> System.out.println("JS <- " + value);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] call = line.trim().split(" ", 2);
            Object value = null;
            for (Method method : XAMain.class.getMethods()) {
                if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1) {
                    Object[] args = call.length == 1 ? new Object[0]
                            : new Object[] { method.getParameterTypes()[0] == int.class ? Integer.valueOf(call[1]) : call[1] };
                    value = method.invoke(null, args);
                    if (method.getReturnType() == void.class) {
                        value = null;
                    }
                }
            }
            System.out.println("JS -> " + line.trim() + (value != null ? " = " + value : ""));
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                System.out.println("process killed");
                break;
            }
        }
        controller.pause().stop().destroy();
    }
}
