package com.prireza.interf;

import org.json.JSONObject;

/**
 * A channel that answers XAMain.callFunc; the JSON names the function in funcName.
 */
public interface XACallFuncInterf {
    String  callFunc(JSONObject sJson);
}
