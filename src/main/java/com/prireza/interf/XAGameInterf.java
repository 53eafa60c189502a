package com.prireza.interf;

import org.json.JSONObject;

/**
 * A channel: XAMain hands the account calls to the channel in force.
 */
public interface XAGameInterf {
    int     getChannelFlag();
    void    lifeCycle(int status);
    void    upUserInfo(JSONObject sJson);
    void    login(JSONObject sJson);
    void    logout();
    void    exit();
}
