/*
 * Serves as the no-channel XAGameInterf, one lazily made instance whose account calls only write a
 * log line, except exit, which kills the app's own process.
 */
package com.prireza.sdks.none;

import com.prireza.interf.XAGameInterf;
import com.prireza.util.XALog;

import org.json.JSONObject;

/**
 * No channel: the account calls are only logged, but exit, which ends the process.
 */
public class NoneManager implements XAGameInterf {

    private static NoneManager _NoneManager = null;                                 // 管理类

    public static NoneManager sharedManager (){
        if(_NoneManager == null ){
            _NoneManager = new NoneManager();
        }
        return _NoneManager;
    }

    //// XAGameInterf接口实现
    @Override
    public int     getChannelFlag() {return 0;}

    /**
     * The status is only logged; XAMain.lifeCycle ends here whenever flag 0 is in force.
     */
    @Override
    public void    lifeCycle(int status) {
        XALog.I("NoneManager lifeCycle, Status : " + status);
    }

    @Override
    public void     upUserInfo(JSONObject sJson) {
        XALog.I("NoneManager upUserInfo " + sJson);
    }

    @Override
    public void     login(JSONObject sJson) {
        XALog.I("NoneManager login " + sJson);
    }

    @Override
    public void     logout() {
        XALog.I("NoneManager logout");
    }

    @Override
    public void     exit() {
        XALog.I("NoneManager exit");
        // Ends the process at once, so nothing after exit runs; XAMainTest checks this through the
        // killed-process record.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
