/*
 * Picks one identifier for the device from two candidates, a 16-character anid and a 36-character
 * aaid. Each is normalised, then dropped if it is malformed or on its exclusion list. A surviving
 * anid wins, then aaid, and otherwise a fresh random UUID is returned, so the result is never
 * null.
 */
package com.d.a;

import java.util.UUID;

public class DeviceIdResolver {

    /**
     * These values are rejected even though they pass the 36-character length check.
     */
    private static String[] EXCLUDED_AAIDS = { "00000000-0000-0000-0000-000000000000",
            "ffffffff-ffff-ffff-ffff-ffffffffffff" };

    private static int AAID_LENGTH = 36;

    /**
     * Matching is exact and case-sensitive, so it only works after the padding below has brought
     * anid to 16 characters.
     */
    private static String[] EXCLUDED_ANIDS = { "0000000000000000", "ffffffffffffffff", "9774d56d682e549c" };
    private static int ANID_MAX_LENGTH = 16;

    public static String resolve(String aaid, String anid) {
        if (anid != null) {
            int len = anid.length();
            // An empty anid, or one longer than 16 characters, is discarded. A shorter one is
            // left-padded with zeros, so "abc" becomes thirteen zeros followed by "abc".
            if (len == 0 || len > ANID_MAX_LENGTH) {
                anid = null;
            } else if (len < ANID_MAX_LENGTH) {
                // 补0，避免前面的0被干掉
                for (int i = 0; i < ANID_MAX_LENGTH - len; ++i) {
                    anid = "0" + anid;
                }
            }
            if (anid != null) {
                // 去除忽略值
                for (String excluded : EXCLUDED_ANIDS) {
                    if (excluded.equals(anid)) {
                        anid = null;
                        break;
                    }
                }
            }
        }
        if (aaid != null) {
            int len = aaid.length();
            // Only the length is checked: any 36-character string passes here, whatever its
            // characters.
            if (len == 0 || len != AAID_LENGTH) {
                aaid = null;
            }
            if (aaid != null) {
                // 去除忽略值
                for (String excluded : EXCLUDED_AAIDS) {
                    if (excluded.equals(aaid)) {
                        aaid = null;
                        break;
                    }
                }
            }

        }
        // anid takes priority, so an aaid that passes every check is ignored whenever anid also
        // survives.
        if (anid != null) {
            return anid;
        } else {
            if (aaid != null) {
                return aaid;
            } else {
                // 都为null
                return UUID.randomUUID().toString();
            }
        }
    }

}
