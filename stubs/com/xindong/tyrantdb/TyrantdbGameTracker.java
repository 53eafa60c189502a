// Stand-in for the TapDB game tracker, an analytics service that can't be had here. It sends
// nothing: each call after a started init is recorded as one JSON line in the log under tag TapDB.
package com.xindong.tyrantdb;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.d.a.DeviceIdResolver;
import com.d.a.InstallIdProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each logged line carries the user, level and server last set, plus the device and install ids
 * taken at init, whereas the real tracker reports these events to the TapDB service.
 */
public class TyrantdbGameTracker {

    public enum TGTUserType { ANONYMOUS, REGISTERED }

    public enum TGTUserSex { MALE, FEMALE, UNKNOWN }

    private static String deviceId;                 // null until init starts tracking
    private static String installId;
    private static String user;
    private static int level;
    private static String server;

    /** Starts tracking when appId is not empty; until then every call is dropped. */
    public static void init(Activity activity, String appId, String channel, String gameVersion,
                            boolean requestPermission) {
        if (appId == null || appId.isEmpty()) {
            return;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = DeviceIdResolver.resolve(null, androidId);
        installId = InstallIdProvider.getInstallId(activity);
        record("init", appId, channel, gameVersion, requestPermission);
    }

    public static void onResume(Activity activity) {
        record("onResume");
    }

    public static void onStop(Activity activity) {
        record("onStop");
    }

    public static void setUser(String userId, TGTUserType userType, TGTUserSex userSex, int userAge, String userName) {
        user = userId;
        record("setUser", userId, userType, userSex, userAge, userName);
    }

    public static void setLevel(int level_) {
        level = level_;
        record("setLevel", level_);
    }

    public static void setServer(String server_) {
        server = server_;
        record("setServer", server_);
    }

    public static void onChargeRequest(String orderId, String product, long amount, String currencyType,
                                       long virtualCurrencyAmount, String payment) {
        record("onChargeRequest", orderId, product, amount, currencyType, virtualCurrencyAmount, payment);
    }

    public static void onChargeSuccess(String orderId) {
        record("onChargeSuccess", orderId);
    }

    public static void onChargeFail(String orderId, String reason) {
        record("onChargeFail", orderId, reason);
    }

    public static void onChargeOnlySuccess(String orderId, String product, long amount, String currencyType,
                                           long virtualCurrencyAmount, String payment) {
        record("onChargeOnlySuccess", orderId, product, amount, currencyType, virtualCurrencyAmount, payment);
    }

    private static void record(String call, Object... args) {
        if (deviceId == null) {
            return;
        }
        JSONArray values = new JSONArray();
        for (Object arg : args) {
            values.put(arg);
        }
        Map<String, Object> line = new LinkedHashMap<String, Object>();
        line.put("call", call);
        line.put("args", values);
        line.put("user", user);
        line.put("level", level);
        line.put("server", server);
        line.put("deviceId", deviceId);
        line.put("installId", installId);
        Log.i("TapDB", new JSONObject(line).toString());
    }
}
