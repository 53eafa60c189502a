/*
 * Returns a per-install id stored in the default SharedPreferences under a fixed key. It creates
 * and stores a random UUID when the stored value is missing or fails the pattern.
 */
package com.d.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class InstallIdProvider {

    private static String INSTALL_ID_KEY = "tapdb_install_uuid";
    /**
     * Accepts exactly 36 characters drawn from hex digits and hyphens, without checking where the
     * hyphens sit.
     */
    private static String UUID_PATTERN = "^[0-9a-fA-F-]{36}$";

    public static String getInstallId(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String id = null;
        if (preferences != null) {
            id = preferences.getString(INSTALL_ID_KEY, null);
            if (id == null || !id.matches(UUID_PATTERN)) {
                id = UUID.randomUUID().toString();
                // commit() writes synchronously, so later calls read back the same id.
                preferences.edit().putString(INSTALL_ID_KEY, id).commit();
            }
        } else {
            // Without preferences, nothing is stored, so each call returns a different id.
            id = UUID.randomUUID().toString();
        }
        return id;
    }
}
