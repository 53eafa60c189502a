/*
 * Connects the app to the UC game SDK for init, login, logout, exit, payment and role-data
 * submission. Results come back through XAMain.dybCallback as flat JSON. The expected order is:
 * initParams reads the game id, init starts the SDK and registers the receiver, and the SDK's
 * init-success event sets _enabled, which login and upload require. Payment takes two steps:
 * workParams builds and stores the order parameters, then work passes them to pay. Asynchronous
 * SDK events land in the receiver, whose handlers build a callbackType/code map and send it
 * through sendMessageToJS.
 */
package com.prireza.sdks.uc;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.prireza.interf.XACallFuncInterf;
import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UCManager implements XACallFuncInterf, XAGameInterf, XAStatInterf, XAWorkInterf {
    private static final String TAG = "UCManager";

    /**
     * Created lazily by sharedManager and reused afterwards.
     */
    private static UCManager _UCManager = null;                                     // 管理类
    private Activity activity;                                                      // 主的活动窗口
    public Activity getActivity () {return activity;}
    public void setActivity (Activity activity_) {activity = activity_;}

    /**
     * Starts at 0 and becomes 2 once init has run. init returns early when it is above 1, and
     * initParams stops rereading the game id when it is above 0, so SDK init and receiver
     * registration happen at most once.
     */
    private int _init_ing = 0;
    /**
     * Set true only by the init-success event. login and upload return early until then; lifeCycle
     * only logs.
     */
    private boolean _enabled = false;  // 是否已经初始化

    /**
     * Static and shared by all instances. It is read by init and by workParams, and stays 0 if
     * UC_GAME_ID is never parsed.
     */
    private static int UC_GAME_ID = 0;




    public static UCManager sharedManager (){
        if(_UCManager == null ){
            _UCManager = new UCManager();
            _UCManager.setActivity(XAMain.activity);
        }
        return _UCManager;
    }


    //// XAGameInterf接口实现
    @Override
    public int     getChannelFlag() {return 10;}

    /**
     * Only logs; it takes no action for any status.
     */
    @Override
    public void    lifeCycle(int status) {
        XALog.I("UCManager lifeCycle, Status : " + status);
        if ( !_enabled ) {
            XALog.E("渠道未初始化!");
        }
    }

    @Override
    public String   callFunc(JSONObject sJson) {
        // Only "logout" triggers an action; other names are accepted and ignored. The return value
        // is always the empty string.
        if ( sJson.has("funcName") ){
            try {
                String funcName = sJson.getString("funcName");
                if (funcName.equals("showFloatButton")) {
                }else if(funcName.equals("hideFloatButton")) {
                }else if(funcName.equals("exitGame")){

                }else if(funcName.equals("logout")){
                    this.logout();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    @Override
    public void     upUserInfo(JSONObject sJson) {

    }

    //// XAStatInterf接口实现
    @Override
    public boolean  inited() {
        return _enabled;
    }

    @Override
    public boolean  initParams(JSONObject sJson) {
        XALog.I("UCManager initParams");
        // After init has run, later calls keep the game id already in use.
        if(_init_ing > 0){
            return true;
        }
        try {
            // A missing or non-integer UC_GAME_ID leaves the previous id (0 at first), yet the
            // method still returns true.
            UC_GAME_ID = sJson.getInt("UC_GAME_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void     init(JSONObject sJson) {
        XALog.I("UCManager init");
        if (_init_ing > 1){
            return ;
        }
        // Set before the SDK call, so repeat calls return early even if initSdk throws.
        _init_ing = 2;
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(UC_GAME_ID);
        gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        SDKParams sdkParam = new SDKParams();
        sdkParam.put("gameParams", gameParamInfo);
        try {
               // AliLackActivityException is only logged; the receiver below is still registered.
               UCGameSdk.defaultSdk().initSdk(this.activity, sdkParam);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }

    @Override
    public void     login(JSONObject sJson) {
        XALog.I("UCManager login");
        // Ignored until the SDK has reported init success.
        if ( !_enabled ) {
            return;
        }
        try {
            UCGameSdk.defaultSdk().login(this.activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void     logout() {
        XALog.I("UCManager logout");
        try {
            // Unlike login, logout does not check _enabled. On success the receiver's logout
            // handler ends the process.
            UCGameSdk.defaultSdk().logout(this.activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void     exit() {
        XALog.I("UCManager exit");
        try {
            // Catches every exception type, unlike the narrower catches in login and logout.
            UCGameSdk.defaultSdk().exit(this.activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //// XAWorkInterf接口实现

    SDKParams _payParams = null;

    @Override
    public boolean  workParams(JSONObject sJson) {
        // Returns true only when all seven keys are present. goodsName and goodsDesc must exist
        // but are not sent to the SDK. On failure, _payParams keeps the previous order.
        boolean ret = false;
        XALog.I("UCManager workParams, sJson: " + sJson);
        try {
            String orderId = sJson.getString("orderId");
            String goodsName = sJson.getString("goodsName");
            String goodsDesc = sJson.getString("goodsDesc");
            String payAmount = sJson.getString("payAmount");
            String notifyUrl = sJson.getString("notifyUrl");
            String accountId = sJson.getString("accountId");
            String sign = sJson.getString("sign");

            SDKParams sdkParams = new SDKParams();

            // callbackInfo carries the game id as a string, so 12345 becomes "12345".
            sdkParams.put("callbackInfo", "" + UC_GAME_ID);
            sdkParams.put("notifyUrl", notifyUrl);
            sdkParams.put("amount", payAmount);
            sdkParams.put("cpOrderId", orderId);
            sdkParams.put("accountId", accountId);
            // The sign is passed through as received; this class never computes it.
            sdkParams.put("signType", "MD5");
            sdkParams.put("sign", sign);
            ret = true;
            _payParams = sdkParams;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public void     work() {
        XALog.I("UCManager work " + _payParams);
        try {
            // Pays with whatever the last successful workParams stored, so work must follow it.
            UCGameSdk.defaultSdk().pay(this.activity, _payParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    //// XAStatInterf接口实现
    @Override
    public void     upload(JSONObject sJson) {
        XALog.I("UCManager upload " + sJson);
        // Events are dropped until the SDK has reported init success.
        if ( !_enabled ) {
            XALog.E("渠道未初始化!");
            return;
        }
        try {
            // Only role_login_success reaches the SDK, although create_role and setLevel still
            // throw if their fields are missing.
            String evtType = sJson.getString("eventType");
            if( evtType.equals("create_role") ) {
                String roleId   = sJson.getString("roleId");
                String zoneId   = sJson.getString("serverId");

            } else if (evtType.equals("setLevel")) {
                int roleLevel = sJson.getInt("roleLevel");

            } else if (evtType.equals("role_login_success")) {
                String roleId = sJson.getString("roleId");
                String roleName = sJson.getString("roleName");
                String roleLevel = sJson.getString("roleLevel");
                String zoneId = sJson.getString("serverId");
                String zoneName = sJson.getString("serverName");

                // roleLevel is read with getString, which coerces a JSON number to text.
                SDKParams params = new SDKParams();
                params.put("roleId", roleId);
                params.put("roleName", roleName);
                params.put("roleLevel", roleLevel);
                params.put("zoneId",zoneId);
                params.put("zoneName", zoneName);
                try {
                    // SDK exceptions are caught here, so only JSONException reaches the outer
                    // catch.
                    UCGameSdk.defaultSdk().submitRoleData(this.activity, params);
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //UC接口回调处理
    SDKEventReceiver receiver = new SDKEventReceiver() {
        // SDK event 1 marks the channel enabled, which unblocks login and upload, then reports
        // init with code "0".
        @Subscribe(event = 1)
        private void onInitSucc() {
            XALog.I("UCManager 初始化成功");
            _enabled = true;
            Map<String, String> data = new HashMap<String, String>();
            data.put("callbackType", "init");
            data.put("code", "0");
            sendMessageToJS(data);
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            XALog.I("UCManager 初始化失败 "+msg);
            // A failed init ends the whole process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // The SDK's sid is passed on as the login token.
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            XALog.I("UCManager 登录成功");
            Map<String, String> data = new HashMap<String, String>();
            data.put("callbackType", "login");
            data.put("code", "0");
            data.put("token", sid);
            sendMessageToJS(data);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            XALog.I("UCManager 登录失败 "+msg);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            XALog.I("UCManager 注销成功");
            // A successful logout ends the process instead of returning to a login screen.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            XALog.I("UCManager 注销失败");
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            XALog.I("UCManager 退出程序 "+msg);
            // The receiver is unregistered and cleared before the process is killed.
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
            receiver = null;
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            XALog.I("UCManager 退出取消 "+msg);
        }

        // A non-null OrderInfo reports code "0" and a null one code "1". Order details are logged
        // but not forwarded.
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo){
            if (orderInfo!=null) {
                XALog.I("UCManager 支付成功");
                //获取订单信息
                String orderId = orderInfo.getOrderId();
                float amount = orderInfo.getOrderAmount();
                int payType = orderInfo.getPayWay();
                String payName = orderInfo.getPayWayName();
                XALog.I("UCManager"+orderId + amount + payType + payName);
                Map<String, String> data = new HashMap<String, String>();
                data.put("callbackType", "work");
                data.put("code", "0");
                sendMessageToJS(data);
            }else{
                XALog.I("UCManager 支付失败");
                Map<String, String> data = new HashMap<String, String>();
                data.put("callbackType", "work");
                data.put("code", "1");
                sendMessageToJS(data);
            }
        }

        // Closing the pay page reports code "2"; the OrderInfo argument is not read.
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo){
            XALog.I("UCManager 支付页面关闭");
            Map<String, String> data = new HashMap<String, String>();
            data.put("callbackType", "work");
            data.put("code", "2");
            sendMessageToJS(data);
        }
    };

    /**
     * Copies each string entry into a JSONObject and hands it to XAMain.dybCallback. A
     * JSONException prints the trace and skips the callback.
     */
    private void sendMessageToJS(Map<String ,String> data) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            Iterator<String> it = data.keySet().iterator();
            while(it.hasNext()){
                String key = it.next();
                json.put(key, data.get(key));
            }
            XAMain.dybCallback(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
