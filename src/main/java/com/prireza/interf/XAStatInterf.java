package com.prireza.interf;

import org.json.JSONObject;

/**
 * A manager that XAMain.init sets up (initParams, then init when that returned true) and that
 * XAMain.upload hands the game's events to.
 */
public interface XAStatInterf {
    boolean inited();
    boolean initParams(JSONObject sJson);
    void    init(JSONObject sJson);
    void    upload(JSONObject sJson);
}
