/*
 * Connects the app's lifecycle and stat-upload hooks to TyrantdbGameTracker. onCreate starts the
 * tracker with values from string resources, and onResume and onStop forward to it. upload routes
 * each JSON event by its eventType to the matching tracker call. initParams fills fields from
 * JSON, including the flag that lets charge events through, and init marks the manager enabled. A
 * single shared instance is created lazily by sharedManager.
 */
package com.prireza.sdks.tapdb;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;
import com.xindong.tyrantdb.TyrantdbGameTracker;
import com.xuegao.sanguogj.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TapDBManager implements XALifeCycleInterf, XAStatInterf {

    /**
     * Created on the first sharedManager call and returned unchanged afterwards.
     */
    private static TapDBManager xamanager = null;                   // 管理类

    /**
     * Set only by init and reported by inited; upload does not check it.
     */
    private boolean _enabled = false;                               // 是否已经初始化

    /**
     * Captured from XAMain.activity when the singleton is created, so XAMain.activity must already
     * be set at that first call.
     */
    private Activity activity;                                      // 主的活动窗口
    public Activity getActivity () {return activity;}
    public void setActivity (Activity activity_) {activity = activity_;}

    private String appId;                                           // 第一个参数，必须参数
    public String getAppid () {return appId;}
    public void setAppid (String appid_) {appId = appid_;}

    private String channel;                                         // 第二个参数，默认为android
    public String getChannel () {return channel;}
    public void setChannel (String channel_) {channel = channel_;}

    private String gameVersion;                                     // 第三个参数，默认为1.0
    public String getGameVersion () {return gameVersion;}
    public void setGameVersion (String gameVersion_) {gameVersion = gameVersion_;}

    private boolean requestPermission;                              // 第四个参数，默认为false
    public boolean getRequestPermission () {return requestPermission;}
    public void setRequestPermission (boolean requestPermission_) {requestPermission = requestPermission_;}

    /**
     * Later calls do not refresh the activity, even if XAMain.activity has changed since.
     */
    public static TapDBManager sharedManager () {
        if (xamanager == null) {
            xamanager = new TapDBManager();
            xamanager.setActivity(XAMain.activity);
        }
        return xamanager;
    }

    //// XALifeCycleInterf接口实现

    @Override
    public void    lifeCycle(int status) {
    }

    @Override
    public void     onBackPressed() {
    }

    @Override
    public void     onConfigurationChanged(Configuration newConfig) {

    }



    @Override
    public void     onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void     onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void    onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void    onNewIntent(Intent intent) {

    }

    @Override
    public void    onCreate(Bundle savedInstanceState) {
        // App id, channel and version come from string resources. The last argument is true only
        // when the TapDB_ReqP resource is exactly "1".
        TyrantdbGameTracker.init(
                activity,
                activity.getString(R.string.TapDB_AppId),
                activity.getString(R.string.TapDB_Channel),
                activity.getString(R.string.TapDB_Version),
                activity.getString(R.string.TapDB_ReqP).equals("1")
                                );
    }

    @Override
    public void     onDestroy() {
    }

    @Override
    public void     onRestart() {

    }

    @Override
    public void     onStart() {

    }

    @Override
    public void     onResume() {
        // Uses the activity captured at creation, not the activity currently resuming.
        TyrantdbGameTracker.onResume(getActivity());
    }

    @Override
    public void     onPause() {

    }

    @Override
    public void     onStop() {
        // Uses the same stored activity as onResume.
        TyrantdbGameTracker.onStop(getActivity());
    }

    //// XAStatInterf接口实现

    @Override
    public boolean  inited() {
        return _enabled;
    }

    @Override
    public boolean  initParams(JSONObject sJson) {
        // Returns true only when TapDBAppId is present and every read succeeds. A JSONException,
        // such as a non-boolean requestpermission, prints the trace and returns false, but fields
        // set before the failure stay set.
        boolean ret = false;
        try {
            // Without TapDBAppId nothing changes, not even uploadWorkData.
            if (sJson.has("TapDBAppId")){
                this.setAppid(sJson.getString("TapDBAppId"));
                if (sJson.has("TapDBChannel")) {
                    this.setChannel(sJson.getString("TapDBChannel"));
                } else {
                    this.setChannel("android");
                }
                if (sJson.has("TapDBVersion")) {
                    this.setGameVersion(sJson.getString("TapDBVersion"));
                } else {
                    this.setGameVersion("1.0");
                }
                if (sJson.has("requestpermission")) {
                    this.setRequestPermission(sJson.getBoolean("requestpermission"));
                } else {
                    this.setRequestPermission(false);
                }
                if (sJson.has("TapDBUWD")) {
                    // Only the value 1 enables charge uploads. If the key is absent, the earlier
                    // value is kept.
                    uploadWorkData = sJson.getInt("TapDBUWD") == 1;
                }
                XALog.I("TapDBManager InitParams appId: " + this.getAppid());
                ret = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void     init(JSONObject sJson) {
        // The JSON argument is ignored; calling init only enables the manager.
        _enabled = true;
    }

    /**
     * When false, upload silently skips every charge event.
     */
    private boolean uploadWorkData = false;

    @Override
    public void     upload(JSONObject sJson) {
        XALog.I("TapDBManager upload: " + sJson);
        try {
            // A missing eventType throws JSONException, caught below, so the event is dropped
            // after a stack trace.
            String evtType = sJson.getString("eventType");
            // complete_registration is handled exactly like setUser.
            if (evtType.equals("setUser") || evtType.equals("complete_registration")) {

                // 设置用户信息。
                String userId = sJson.getString("userId");

                // userType and userSex are indexes into the enum values() arrays, so 0 picks the
                // first constant. An out-of-range index throws ArrayIndexOutOfBoundsException,
                // which this catch does not handle.
                TyrantdbGameTracker.setUser(
                                            userId,
                                            TyrantdbGameTracker.TGTUserType.values()[sJson.getInt("userType")],
                                            TyrantdbGameTracker.TGTUserSex.values()[sJson.getInt("userSex")],
                                            sJson.getInt("userAge"),
                                            sJson.getString("userName")
                        );
            } else if (evtType.equals("setLevel")) {
                TyrantdbGameTracker.setLevel(
                                             sJson.getInt("level")
                                            );
            } else if (evtType.equals("setServer")) {
                TyrantdbGameTracker.setServer(
                        sJson.getString("server")
                );
            } else if (uploadWorkData) {
                if (evtType.equals("onChargeRequest")) {
                    // amount and virtualCurrencyAmount are read as longs, so non-numeric values
                    // end in the JSONException catch.
                    TyrantdbGameTracker.onChargeRequest(
                            sJson.getString("orderId"),
                            sJson.getString("product"),
                            sJson.getLong("amount"),
                            sJson.getString("currencyType"),
                            sJson.getLong("virtualCurrencyAmount"),
                            sJson.getString("payment"));
                } else if (evtType.equals("onChargeSuccess")) {
                    TyrantdbGameTracker.onChargeSuccess(
                            sJson.getString("orderId")
                            );
                } else if (evtType.equals("onChargeFail")) {
                    TyrantdbGameTracker.onChargeFail(
                            sJson.getString("orderId"),
                            sJson.getString("reason")
                            );
                } else if (evtType.equals("onChargeOnlySuccess")) {
                    TyrantdbGameTracker.onChargeOnlySuccess(
                            sJson.getString("orderId"),
                            sJson.getString("product"),
                            sJson.getLong("amount"),
                            sJson.getString("currencyType"),
                            sJson.getLong("virtualCurrencyAmount"),
                            sJson.getString("payment")
                            );
                }
            }
        } catch (JSONException e) {
            // Any missing field abandons the whole event, with no call to the tracker.
            e.printStackTrace();
        }
    }
}
