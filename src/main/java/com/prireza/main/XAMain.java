package com.prireza.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.prireza.interf.XACallFuncInterf;
import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.util.XALog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between the game's JS and the managers that ManagerRegister registers. JS calls the
 * static methods with JSON text; the managers' answers go back through dybCallback to jsCallback.
 */
public class XAMain extends ManagerRegister {

    public static Activity activity;                                // 主的活动窗口

    /** Set by the JS side; receives the text of each message dybCallback hands on. */
    public static ValueCallback<String> jsCallback;

    private static final Map<Integer, Object> managers = new LinkedHashMap<Integer, Object>();

    /** The key of the channel in force, set by init; 0 is no channel. */
    private static int channelFlag = 0;

    public static void registerWorkManger(int key, Object manager) {
        managers.put(key, manager);
    }

    public static void dybCallback(JSONObject json) {
        XALog.I("XAMain dybCallback: " + json);
        if (jsCallback != null) {
            jsCallback.onReceiveValue(json.toString());
        }
    }

    //// JS接口

    /**
     * The channel in force is the key channelFlag of the JSON (0 when absent or without a channel
     * manager); each XAStatInterf manager that takes part and is not inited gets initParams, and
     * init when that returned true.
     */
    public static void init(String json) {
        JSONObject sJson = toJson(json);
        int flag = sJson.optInt("channelFlag", 0);
        channelFlag = managers.get(flag) instanceof XAGameInterf ? flag : 0;
        XALog.I("XAMain init, channelFlag: " + channelFlag);
        for (XAStatInterf manager : managers(XAStatInterf.class, false)) {
            if (!manager.inited() && manager.initParams(sJson)) {
                manager.init(sJson);
            }
        }
    }

    public static int getChannelFlag() {
        return channel().getChannelFlag();
    }

    public static void login(String json) {
        channel().login(toJson(json));
    }

    public static void logout() {
        channel().logout();
    }

    public static void exit() {
        channel().exit();
    }

    public static void upUserInfo(String json) {
        channel().upUserInfo(toJson(json));
    }

    public static void lifeCycle(int status) {
        channel().lifeCycle(status);
    }

    public static void work(String json) {
        if (channel() instanceof XAWorkInterf) {
            XAWorkInterf manager = (XAWorkInterf) channel();
            if (manager.workParams(toJson(json))) {
                manager.work();
            }
        }
    }

    public static String callFunc(String json) {
        if (channel() instanceof XACallFuncInterf) {
            return ((XACallFuncInterf) channel()).callFunc(toJson(json));
        }
        return "";
    }

    public static void upload(String json) {
        JSONObject sJson = toJson(json);
        for (XAStatInterf manager : managers(XAStatInterf.class, false)) {
            manager.upload(sJson);
        }
    }

    //// 活动窗口的生命周期, called by the main activity

    /** Sets the activity first: the managers, registered once here, read it when created. */
    public static void onCreate(Activity activity_, Bundle savedInstanceState) {
        activity = activity_;
        if (managers.isEmpty()) {
            new XAMain().registerMangerList();
        }
        for (XALifeCycleInterf manager : lifeCycleManagers()) {
            manager.onCreate(savedInstanceState);
        }
    }

    public static void onStart() {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onStart();
    }

    public static void onRestart() {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onRestart();
    }

    public static void onResume() {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onResume();
    }

    public static void onPause() {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onPause();
    }

    public static void onStop() {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onStop();
    }

    public static void onDestroy() {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onDestroy();
    }

    public static void onBackPressed() {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onBackPressed();
    }

    public static void onNewIntent(Intent intent) {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onActivityResult(requestCode, resultCode, data);
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onSaveInstanceState(outState);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onRestoreInstanceState(savedInstanceState);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (XALifeCycleInterf manager : lifeCycleManagers()) manager.onConfigurationChanged(newConfig);
    }

    //// 内部

    private static List<XALifeCycleInterf> lifeCycleManagers() {
        return managers(XALifeCycleInterf.class, true);
    }

    private static XAGameInterf channel() {
        return (XAGameInterf) managers.get(channelFlag);
    }

    /**
     * The registered managers of the given type: all of them, or those that take part, which are
     * the ones that are no channel and the channel in force.
     */
    private static <T> List<T> managers(Class<T> type, boolean all) {
        List<T> list = new ArrayList<T>();
        for (Map.Entry<Integer, Object> entry : managers.entrySet()) {
            Object manager = entry.getValue();
            if (type.isInstance(manager)
                    && (all || !(manager instanceof XAGameInterf) || entry.getKey() == channelFlag)) {
                list.add(type.cast(manager));
            }
        }
        return list;
    }

    /** The JS side's JSON text; text that is no JSON object is logged and read as {}. */
    private static JSONObject toJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            XALog.E("XAMain bad json: " + json);
            return new JSONObject();
        }
    }
}
