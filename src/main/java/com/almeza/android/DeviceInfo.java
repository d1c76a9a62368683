/*
 * Reads two hardware identifiers, the Wi-Fi MAC through WifiManager and the CPU serial from
 * /proc/cpuinfo, each returning a fixed default instead of throwing so callers always get a
 * non-null string.
 */
package com.almeza.android;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Hardware facts that DeviceTool.getDeviceID falls back on.
 */
final class DeviceInfo {

    /**
     * The Wi-Fi hardware address as aa:bb:cc:dd:ee:ff, or Android's placeholder 02:00:00:00:00:00
     * when there is none.
     */
    static String getMac(Context ctx) {
        // The Wi-Fi service is fetched from the application context rather than the passed-in
        // context.
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null && info.getMacAddress() != null) {
            // Lower-cased, so AC:37:43:0A:1B:2C comes back as ac:37:43:0a:1b:2c.
            return info.getMacAddress().toLowerCase();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The Serial line of /proc/cpuinfo, or a string of zeros when there is none.
     */
    static String getCPUSerial() {
        String serial = "0000000000000000";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // indexOf > 0 needs a colon after the key; for "Serial : 00abc" the text after the
                // colon is trimmed to "00abc" and the loop stops at that first match.
                if (line.startsWith("Serial") && line.indexOf(':') > 0) {
                    serial = line.substring(line.indexOf(':') + 1).trim();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("YSW DeviceInfo", "getCPUSerial " + e);
        }
        return serial;
    }
}
