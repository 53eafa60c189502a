package com.xuegao.sanguogj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.prireza.main.XAMain;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as Android and the JS side do, and reads what comes back. */
public final class GameDriver {

    /** Each message that reached XAMain.jsCallback in this JVM. */
    public static final List<JSONObject> fromJs = new ArrayList<JSONObject>();

    public static ActivityController<MainActivity> start() {
        XAMain.jsCallback = value -> fromJs.add(json(value));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    public static JSONObject lastFromJs() {
        return fromJs.get(fromJs.size() - 1);
    }

    /** The lines logged under the tag that contain the text. */
    public static List<String> logs(String tag, String text) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** The TapDB tracker's records of the call. */
    public static List<JSONObject> tapDB(String call) {
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (String line : logs("TapDB", "\"call\":\"" + call + "\"")) {
            records.add(json(line));
        }
        return records;
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new AssertionError(text, e);
        }
    }
}
