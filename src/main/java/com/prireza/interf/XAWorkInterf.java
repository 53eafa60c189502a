package com.prireza.interf;

import org.json.JSONObject;

/**
 * A channel that does XAMain.work (payment): workParams, then work when that returned true.
 */
public interface XAWorkInterf {
    boolean workParams(JSONObject sJson);
    void    work();
}
