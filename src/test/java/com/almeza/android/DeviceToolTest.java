/*
 * Tests DeviceTool's identifiers, notch, brightness, installer and signature helpers on a freshly
 * launched app, changing Robolectric's telephony, settings, Wi-Fi and package-manager shadows and
 * checking what DeviceTool returns, starts or logs.
 */
package com.almeza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.almeza.GameHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolTest {

    private Activity activity;
    private ShadowPackageManager packages;

    @Before
    public void launch() {
        activity = GameHarness.launch();
        packages = shadowOf(activity.getPackageManager());
    }

    @Test
    public void deviceIdIsTheImeiWhenThePhoneStateMayBeRead() {
        // With READ_PHONE_STATE granted, the telephony device id is returned as it is.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("865166020000001");
        assertEquals("865166020000001", DeviceTool.getDeviceID());
    }

    @Test
    public void deviceIdFallsBackToAndroidIdThenToMacAndCpuSerial() {
        // Denying the phone permission forces the fallbacks, the first being
        // Settings.Secure.ANDROID_ID.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ContentResolver resolver = activity.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", DeviceTool.getDeviceID());

        // Clearing ANDROID_ID moves on to the Wi-Fi MAC joined to the CPU serial by a pipe.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("AC:37:43:0A:1B:2C");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(wifi);
        String id = DeviceTool.getDeviceID();
        // The MAC part comes back lower-cased by DeviceInfo.getMac; \w+ accepts any CPU serial
        // made of word characters, since its value depends on the machine running the test.
        assertTrue(id, id.matches("ac:37:43:0a:1b:2c\\|\\w+"));
    }

    @Test
    public void notchComesFromTheManifestFlagsAndTheVendorChecks() {
        // With no vendor feature declared, no notch is reported and its height is 0.
        assertEquals(DeviceTool.NONE, DeviceTool.hasNotchScreen(activity));
        assertEquals(0f, DeviceTool.getNotchScreenHeight(), 0);

        // Declaring this feature makes the OPPO check answer yes, and the notch height then equals
        // the platform's status_bar_height in pixels.
        packages.setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals("android.max_aspect 2.1 lets the OPPO check run", DeviceTool.OPPO, DeviceTool.hasNotchScreen(activity));
        Resources res = activity.getResources();
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        assertEquals(statusBar, DeviceTool.getNotchScreenHeight(), 0);

        // Lowering android.max_aspect to 1.86 turns the result back to NONE even with the feature
        // still declared; the next line puts 2.1 back.
        packages.getInternalMutablePackageInfo("com.junyou.jytx").applicationInfo.metaData.putFloat("android.max_aspect", 1.86f);
        assertEquals(DeviceTool.NONE, DeviceTool.hasNotchScreen(activity));
        packages.getInternalMutablePackageInfo("com.junyou.jytx").applicationInfo.metaData.putFloat("android.max_aspect", 2.1f);
    }

    @Test
    public void brightnessReadsTheSettingAndSetsTheWindowOverride() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // The setting runs from 0 to 255, so 51 gives 51 / 255 = 0.2.
        assertEquals(0.2f, DeviceTool.getUserScreenBrightness(), 1e-6);

        DeviceTool.setScreenBrightness(0.75f);
        // The idle gives any work the setter posted to the main looper time to run before the
        // window's value is read back.
        GameHarness.idle(Duration.ofMillis(10));
        assertEquals(0.75f, DeviceTool.getScreenBrightness(), 0);
    }

    @Test
    public void installOpensUnknownSourcesAndTheInstallerWithAContentUri() throws Exception {
        File apk = new File(activity.getFilesDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The file only has to exist: the missing.apk call below starts nothing.
            out.write(new byte[] {'P', 'K'});
        }
        // Without install permission, installApk starts the installer and then the unknown-sources
        // settings screen, read back here in that order.
        packages.setCanRequestPackageInstalls(false);
        DeviceTool.installApk(apk.getPath());

        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The apk is shared through the app's FileProvider as a content URI, with read permission
        // granted to the installer.
        assertEquals("content://com.junyou.jytx.fileprovider/files/update.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.junyou.jytx", settings.getDataString());

        packages.setCanRequestPackageInstalls(true);
        // With permission already given, an apk path that does not exist starts no activity.
        DeviceTool.installApk(new File(activity.getFilesDir(), "missing.apk").getPath());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appInfoGivesTheVersionCodeAndLogsEachSignaturesSha1() throws Exception {
        assertEquals("1", DeviceTool.getVersion());

        byte[] certificate = {0x30, 0x03, 0x02, 0x01, 0x07};
        packages.getInternalMutablePackageInfo("com.junyou.jytx").signatures = new Signature[] {new Signature(certificate)};
        DeviceTool.printtKeyHash();
        // The expected text is the Base64 with DEFAULT flags, trailing newline included, of the
        // SHA-1 digest of the same certificate bytes.
        String sha1 = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate), Base64.DEFAULT);
        assertEquals(sha1, ShadowLog.getLogsForTag("YSW KeyHash").get(0).msg);
    }
}
