package com.prireza.util;

import android.util.Log;

/**
 * The SDK layer's log, under one tag.
 */
public class XALog {
    private static final String TAG = "XALog";

    public static void I(String msg) {
        Log.i(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }
}
