/*
 * Checks the identifiers the tracker reports. The init record carries the Android ID left-padded
 * with zeros to 16 characters, along with the install id kept in default shared preferences.
 * DeviceIdResolver falls back to the AAID and then to a random 36-character id. InstallIdProvider
 * replaces a stored value that is not a UUID.
 */
package com.d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.xuegao.sanguogj.GameDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    private static final String AAID = "12345678-90ab-cdef-1234-567890abcdef";

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void trackerIdentityIsThePaddedAndroidIdAndTheStoredInstallId() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        GameDriver.start();
        JSONObject init = GameDriver.tapDB("init").get(0);
        // Padding "abc" to 16 characters gives thirteen zeros followed by abc.
        assertEquals("0000000000000abc", init.getString("deviceId"));
        assertEquals(preferences.getString("tapdb_install_uuid", null), init.getString("installId"));
    }

    @Test
    public void excludedOrMisfitIdsFallBackToTheAaidThenToARandomId() {
        assertEquals(AAID, DeviceIdResolver.resolve(AAID, "0"));                 // padded to an excluded id
        assertEquals(AAID, DeviceIdResolver.resolve(AAID, "12345678901234567")); // longer than 16
        // Neither the zero UUID nor an empty second id is used, so a random 36-character id comes
        // back; another call with unusable ids gives a different one.
        String random = DeviceIdResolver.resolve("00000000-0000-0000-0000-000000000000", "");
        assertEquals(36, random.length());
        assertNotEquals(random, DeviceIdResolver.resolve(AAID.substring(1), null));
    }

    @Test
    public void installIdIsKeptUnlessTheStoredOneIsNoUuid() {
        preferences.edit().putString("tapdb_install_uuid", "not-a-uuid").commit();
        String id = InstallIdProvider.getInstallId(context);
        assertNotEquals("not-a-uuid", id);
        // The replacement is stored, so a second read returns the same id.
        assertEquals(id, InstallIdProvider.getInstallId(context));
    }
}
