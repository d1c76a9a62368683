/*
 * Static helpers for device facts and actions: a best-effort device identifier, the size of a
 * screen cutout, window and system brightness, APK install, the version code and signing-key
 * hashes. The no-argument entry points work on the Activity returned by
 * ActivityManager.getActivity(). Cutout size takes two steps. First, hasNotchScreen picks one of
 * the type constants by checking config values and system features and by calling classes loaded
 * by name through reflection. Then getNotchScreen asks the platform inset API and uses the
 * per-type routine only when that gives 0 or less.
 */
package com.almeza.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.almeza.channel.ConfigHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.UUID;

public final class DeviceTool {

    /**
     * Results of hasNotchScreen. NONE means no check matched, and getNotchScreenHeight treats any
     * value of 0 or more as a cutout. HUAWEI, OPPO, VIVO and MIUI select the fallback branch in
     * getNotchScreen; ANDROID_P has no branch there.
     */
    public static final int NONE = -1;
    public static final int ANDROID_P =  0;
    public static final int HUAWEI 	= 1;
    public static final int OPPO 	= 2;
    public static final int VIVO 	= 3;
    public static final int MIUI	= 4;

    /**
     * Flag values passed to isFeatureSupport: VIVO_NOTCH by hasNotchAtVivo and VIVO_FILLET by
     * hasFilletAtVivo.
     */
    private static final int VIVO_NOTCH 	= 0x00000020;//是否有刘海
    private static final int VIVO_FILLET 	= 0x00000008;//是否有圆角

    //打印日志
    private static void LOGS(String msg){
        // All cutout diagnostics go to the error log level under one tag, so they show even with
        // verbose logging filtered out.
        Log.e("YSW NotchScreen",msg);
    }

    /**
     * Returns at once. The work runs later on the UI thread, where finish() is followed by
     * System.exit(0), which ends the whole process rather than just the activity.
     */
    public static void finish(){
        Log.e("YSW unity", "DeviceTool.finish()" );
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Activity activity = ActivityManager.getActivity();
                activity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Tries sources in order and keeps the first result that is not empty, "null" or "0". The
     * order is the telephony device id (only with READ_PHONE_STATE granted), then
     * Settings.Secure.ANDROID_ID, then the MAC joined to the CPU serial, then a UUID hashed from
     * telephony, SIM and ANDROID_ID values. Each stage has its own try, so an exception only skips
     * that stage. If every stage fails, an empty string is returned.
     */
    public static String getDeviceID(){
        Log.e("YSW", "DeviceTool -->getDeviceID" );
        // Starts empty so the += below appends to it. Appending a null id yields the text "null",
        // which is why every later stage also tests for "null".
        String TELEPHONY_DEVICEID = "";

        Activity activity = ActivityManager.getActivity();
        Context ctx = activity.getBaseContext();
        // Declared outside the try so the UUID stage can reuse it. It stays null if
        // getSystemService throws.
        TelephonyManager tm = null;
        try{
            tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                // When the no-argument id is null or empty, API 23 and above retry with slot 0. On
                // older versions the value stays empty and falls through to ANDROID_ID.
                if (tm.getDeviceId() == null || tm.getDeviceId().equals("")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        TELEPHONY_DEVICEID += tm.getDeviceId(0);
                    }
                }
                else{
                    TELEPHONY_DEVICEID += tm.getDeviceId();
                }
            }
        }catch(Exception e) {
            Log.e("YSWDeviceTool-TELEPHONY", e.getMessage());
        }

        try{
            //android_id
            if (TextUtils.isEmpty(TELEPHONY_DEVICEID) || TELEPHONY_DEVICEID.equals("null") || TELEPHONY_DEVICEID.equals("0")){
                // The "" + prefix turns a null setting into the string "null", which the next
                // stage's check treats as missing.
                String androidId = "" + android.provider.Settings.Secure.getString(
                        activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                TELEPHONY_DEVICEID = androidId;
            }
        }catch(Exception e){
            Log.e("YSWDeviceTool-androidId",e.getMessage());
        }

        try {
            //MAC地址 CPU序列号
            if (TextUtils.isEmpty(TELEPHONY_DEVICEID) || TELEPHONY_DEVICEID.equals("null") || TELEPHONY_DEVICEID.equals("0")){
                // Runs only when both telephony and ANDROID_ID gave nothing usable. The result has
                // the form mac|serial.
                String mac = DeviceInfo.getMac(activity);
                String cpuSerial = DeviceInfo.getCPUSerial();
                // A MAC equal to this fixed string is not used, which leaves the id empty so the
                // UUID stage can run.
                if (!mac.equals("02:00:00:00:00:00")) {
                    TELEPHONY_DEVICEID = mac + "|" +cpuSerial;
                }
            }
        } catch (Exception e) {
            Log.e("YSW DeviceTool-mac",e.getMessage());
        }

        try {
            //由设备信息生成UUID
            if (TextUtils.isEmpty(TELEPHONY_DEVICEID) || TELEPHONY_DEVICEID.equals("null") || TELEPHONY_DEVICEID.equals("0")){
                // The permission is checked again because this stage reads telephony values
                // directly. A null from any of the three reads makes hashCode throw, and the catch
                // then keeps the id from the earlier stages.
                if (ActivityCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    String tmDevice, tmSerial, androidId;
                    tmDevice = tm.getDeviceId();
                    tmSerial = tm.getSimSerialNumber();
                    androidId = android.provider.Settings.Secure.getString(
                            activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    // The most significant 64 bits come from the ANDROID_ID hash. The least
                    // significant 64 bits put the device id hash in the upper 32 bits and OR in
                    // the SIM serial hash. For example, device hash 1 and SIM hash 2 give
                    // 0x0000000100000002.
                    UUID deviceUuid = new UUID(androidId.hashCode(),
                            ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                    TELEPHONY_DEVICEID = deviceUuid.toString();
                }
            }
        } catch (Exception e) {
            Log.e("YSW DeviceTool-ANDROID",e.getMessage());
        }

        Log.e("YSW", "DeviceTool -->getDeviceID="+TELEPHONY_DEVICEID );
        return TELEPHONY_DEVICEID;
    }

    /**
     * Prefers the platform cutout inset and uses the routine for notchType only when that is 0 or
     * less. ANDROID_P and NONE have no case, so for them the platform value, possibly 0, is
     * returned unchanged.
     */
    public static int getNotchScreen(Activity activity,int notchType){
        int notchSize = getNotchSizeAndroidP(activity);//Android9.0获取刘海尺寸
        if (notchSize <= 0) {
            switch (notchType){
                case HUAWEI:
                    notchSize = getNotchSizeHuawei(activity);
                    break;
                case VIVO:
                    notchSize = getNotchSizeVivo(activity);
                    break;
                case OPPO:
                    notchSize = getNotchSizeOppo(activity);
                    break;
                case MIUI:
                    notchSize = getNotchSizeMiui(activity);
                    break;
            }
        }

        LOGS("getNotchScreen : notchType = "+ notchType + "     notchSize = " + notchSize);
        return notchSize;
    }

    /**
     * Returns 0 when hasNotchScreen gives NONE. Otherwise it returns the int from getNotchScreen
     * widened to float.
     */
    public static float getNotchScreenHeight() {
        Activity activity = ActivityManager.getActivity();
        int notchType = hasNotchScreen(activity);

        float ret = 0;

        if (0 <= notchType) {
            ret = getNotchScreen(activity, notchType);
        }
        LOGS("getNotchScreenHeight = " + ret + "    SDK_INT = "+Build.VERSION.SDK_INT);
        return ret;
    }

    /**
     * Returns the largest of the four safe insets, so a cutout on any edge counts; for example,
     * top 80, bottom 0, left 0 and right 0 give 80. It returns 0 below API 28, when the decor view
     * has no root insets yet, when there is no cutout, or on any exception.
     */
    @SuppressLint("NewApi")
    public static int getNotchSizeAndroidP(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    /*返回为nul代表未刘海屏 is not null代表刘海屏*/
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                        LOGS("VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                        //使用刘海屏
                        int safeTop = windowInsets.getDisplayCutout().getSafeInsetTop();
                        int safeBottom = windowInsets.getDisplayCutout().getSafeInsetBottom();
                        int safeLeft = windowInsets.getDisplayCutout().getSafeInsetLeft();
                        int safeRight = windowInsets.getDisplayCutout().getSafeInsetRight();
                        LOGS("getNotchSizeAndroidP safeTop = " + safeTop + "    safeBottom = " + safeBottom + "    safeLeft = " + safeLeft + "    safeRight = " + safeRight);

                        // Running maximum over the four insets, starting from the top inset.
                        int safe = safeTop;
                        safe = (safe < safeBottom) ? safeBottom : safe;
                        safe = (safe < safeLeft) ? safeLeft : safe;
                        safe = (safe < safeRight) ? safeRight : safe;
                        LOGS("getNotchSizeAndroidP safe = " + safe);
                        return safe;
                    }
                }
            } catch (Exception e) {
                LOGS("getNotchScreen catch : " + e);
            }
        }
        return 0;
    }

    //ret[0]:刘海的宽度 ret[1]:刘海的高度
    public static int getNotchSizeHuawei(Context ctx) {
        // Starts as {0, 0} so a failed lookup still yields 0 from index 1. The class is found by
        // name at run time, so this links on devices that lack it. The int array from its static
        // getNotchSize supplies index 1 as the size. The return in finally runs after whichever
        // catch handled a failure.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);//ret[0]:刘海的宽度 ret[1]:刘海的高度
            LOGS("getNotchSize ret[0] = "+ret[0]+"  ret[1] = "+ ret[1]);
        } catch (ClassNotFoundException e) {
            LOGS("getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LOGS("getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LOGS("getNotchSize Exception");
        } finally {
            return ret[1];
        }
    }

    public static int getNotchSizeOppo(Context ctx){
        // Uses the system status bar height as the cutout size.
        return getStatusBarHeight(ctx);
    }

    public static int getNotchSizeVivo(Context ctx){
        // Same as getNotchSizeOppo: the status bar height.
        return getStatusBarHeight(ctx);
    }

    /**
     * Reads the framework dimen notch_height in pixels. If it is missing, zero, or its lookup
     * throws, the status bar height is used instead. getIdentifier returns 0 for an unknown name,
     * hence the > 0 test.
     */
    public static int getNotchSizeMiui(Context ctx){
        int result = 0;
        try {
            int resourceId = ctx.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                result = ctx.getResources().getDimensionPixelSize(resourceId);
            }
            LOGS("getNotchSizeMiui resourceId = " + resourceId + "   result = " + result);
        } catch (Exception e) {
            LOGS("getNotchSizeMIUI Error : " +e);
        }

        if (result == 0){
            result = getStatusBarHeight(ctx);
            LOGS("getNotchSizeMIUI getStatusBarHeight : "+result);
        }
        return result;
    }

    /**
     * Looks up the framework dimen status_bar_height by name and converts it to pixels. It returns
     * 0 if the resource is absent or the lookup throws.
     */
    private static int getStatusBarHeight(Context ctx){
        int result = 0;
        try {
            int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = ctx.getResources().getDimensionPixelSize(resourceId);
            }
            LOGS("getStatusBarHeight resourceId = "+resourceId +"    result = "+result);
        } catch (Exception e) {
            LOGS("getStatusBarHeight catch : "+e);
        }
        return result;
    }

    /*
     * 通过反射机制获取是否是华为刘海屏
     */
    private static boolean hasNotchAtHuawei(Context ctx) {
        /*
         * android.notch_support=true
         */
        try {
            // Gate: unless the config value equals "true", this returns false without reflection.
            // If reading or comparing the value throws, it also returns false.
            String notchSupport = ConfigHelper.getConfig("android.notch_support");
            if (!notchSupport.equals("true")) {
                return false;
            } else {
                LOGS("hasNotchAtHuawei android.notch_support is true");
            }
        } catch (Exception e) {
            LOGS("hasNotchAtHuawei android.notch_support not found");
            return false;
        }

        // Only reached when the gate passed. hasNotchInScreen is called on a class loaded by name;
        // any failure leaves ret false, which the finally block returns.
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) { LOGS("hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) { LOGS("hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) { LOGS("hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * True only when the config value contains "landscape" and the system property ro.miui.notch
     * equals 1. The property is read through android.os.SystemProperties.getInt by reflection,
     * with a default of 0. Any reflection failure leaves result at 0 and gives false.
     */
    @SuppressLint("PrivateApi")
    private static boolean hasNotchAtMIUI(Context ctx) {
        /*
         * notch.config=landscape|portrait|none|immersive
         */
        String notchConfig;
        try {
            notchConfig = ConfigHelper.getConfig("notch.config");
            LOGS("hasNotchAtMIUI notchConfig = " + notchConfig);
            if (!notchConfig.contains("landscape")) {
                return false;
            }
        } catch (Exception e) {
            LOGS("hasNotchAtMIUI notch.config not found");
            return false;
        }

        int result = 0;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes= new Class[2];
            paramTypes[0]= String.class;
            paramTypes[1]= int.class;
            Method get = SystemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params= new Object[2];
            params[0]= "ro.miui.notch";
            params[1]= 0;
            result = (int) get.invoke(SystemProperties, params);
        } catch (ClassNotFoundException e) { LOGS("hasNotchAtMIUI ClassNotFoundException");
        } catch (NoSuchMethodException e) { LOGS("hasNotchAtMIUI NoSuchMethodException");
        } catch (IllegalAccessException e) { LOGS("hasNotchAtMIUI IllegalAccessException");
        } catch (IllegalArgumentException e) { LOGS("hasNotchAtMIUI IllegalArgumentException");
        } catch (InvocationTargetException e) { LOGS("hasNotchAtMIUI InvocationTargetException");
        } catch (Exception e) { LOGS("hasNotchAtMIUI notch.config not found");
            result = 0;
        }

        return  (result == 1);
    }

    /**
     * Requires the config value to parse as a float of at least 2.0; a missing or unparsable value
     * gives false. The !(x >= 2.0f) form also rejects NaN, because every comparison with NaN is
     * false. After that it reports whether the package manager lists the named system feature.
     */
    private static boolean hasNotchAtOPPO(Context ctx) {
        /*
         * android.max_aspect=ratio
         * ratio >= 2.0
         */
        try {
            float maxAspect = Float.parseFloat(ConfigHelper.getConfig("android.max_aspect"));
            LOGS("hasNotchAtOPPO maxAspect = " + maxAspect);

            if (!(maxAspect >= 2.0f)) {
                return false;
            }
        } catch (Exception e) {
            LOGS("hasNotchAtOPPO maxAspect not found ");
            return false;
        }

        try {
            return ctx.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            LOGS("hasNotchAtOPPO Error : "+e);
            return false;
        }
    }

    /**
     * Uses the same aspect gate as hasNotchAtOPPO. It then calls the static isFeatureSupport(int)
     * of a class loaded by name with VIVO_NOTCH; any failure gives false.
     */
    private static boolean hasNotchAtVivo(Context ctx) {
        /*
         * android.max_aspect=ratio
         * ratio >= 2.0
         */
        try {
            float maxAspect = Float.parseFloat(ConfigHelper.getConfig("android.max_aspect"));
            LOGS("hasNotchAtVivo maxAspect = " + maxAspect);

            if (!(maxAspect >= 2.0f)) {
                return false;
            }
        } catch (Exception e) {
            LOGS("hasNotchAtVivo maxAspect not found ");
            return false;
        }

        boolean ret = false;

        try {
            ClassLoader cl = ctx.getClassLoader();
            Class ftFeature= cl.loadClass("android.util.FtFeature");
            //参数类型
            Class[] paramTypes= new Class[1];
            paramTypes[0]= int.class;
            Method get = ftFeature.getMethod("isFeatureSupport", paramTypes);
            //参数
            Object[] params= new Object[1];
            params[0]= VIVO_NOTCH;//是否有刘海
            ret = (boolean) get.invoke(ftFeature, params);
        } catch (ClassNotFoundException e) { LOGS("hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) { LOGS("hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) { LOGS("hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Same reflective call as hasNotchAtVivo, but with VIVO_FILLET and without the aspect gate.
     * hasNotchScreen does not call it.
     */
    public static boolean hasFilletAtVivo(Context ctx) {
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class ftFeature= cl.loadClass("android.util.FtFeature");
            //参数类型
            Class[] paramTypes= new Class[1];
            paramTypes[0]= int.class;
            Method get = ftFeature.getMethod("isFeatureSupport", paramTypes);
            //参数
            Object[] params= new Object[1];
            params[0]= VIVO_FILLET;//是否有圆角
            ret = (boolean) get.invoke(ftFeature, params);
        } catch (ClassNotFoundException e) { LOGS("hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) { LOGS("hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) { LOGS("hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Checks in a fixed order and returns the first match, so a device that passes several checks
     * gets the earlier constant: HUAWEI, then OPPO, then VIVO, then MIUI. ANDROID_P is returned
     * only when no earlier check matched. The first four checks get the Application context; the
     * platform check needs the Activity for its window.
     */
    public static int hasNotchScreen(Activity context) {
        if (hasNotchAtHuawei(context.getApplication())) {
            return HUAWEI;
        }

        if (hasNotchAtOPPO(context.getApplication())) {
            return OPPO;
        }

        if (hasNotchAtVivo(context.getApplication())) {
            return VIVO;
        }

        if (hasNotchAtMIUI(context.getApplication())) {
            return MIUI;
        }

        if (isAndroidP(context) != null) {
            return ANDROID_P;
        }
        return NONE;
    }

    /**
     * Returns the decor view's cutout on API 28 and above, or null when there is none or no root
     * insets exist yet. hasNotchScreen only tests whether it is null.
     */
    private static DisplayCutout isAndroidP(Activity context) {
        View decorView = context.getWindow().getDecorView();
        if (null != decorView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                /*返回为nul代表未刘海屏 is not null代表刘海屏*/
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (null != windowInsets && windowInsets.getDisplayCutout() != null) {
                    //使用刘海屏
                    return windowInsets.getDisplayCutout();
                }
            }
        }
        return null;
    }


    /**
     * Reads the system-wide brightness setting and divides it by 255 to map 0..255 to 0..1; for
     * example, 128 gives about 0.502. If the setting is not found, the value stays 0.
     */
    public static float getUserScreenBrightness() {
        float screenbrightness = 0;
        Activity activity = ActivityManager.getActivity();
        ContentResolver mContentResolver = activity.getContentResolver();
        try
        {
            screenbrightness = Settings.System.getInt(mContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
        screenbrightness = screenbrightness / 255;
        return screenbrightness;
    }

    public static float getScreenBrightness(){
        Activity activity = ActivityManager.getActivity();

        // This is the window's own override. It is negative (BRIGHTNESS_OVERRIDE_NONE, -1) while
        // the window follows the system setting, so it can differ from getUserScreenBrightness.
        float f = activity.getWindow().getAttributes().screenBrightness;
        return f;
    }

    /**
     * Window attributes are changed on the UI thread. A value in 0..1 overrides brightness for
     * this window only, and a negative value hands control back to the system setting.
     */
    public static void setScreenBrightness(final float brightness){
        final Activity activity = ActivityManager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = ActivityManager.getActivity().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.screenBrightness = brightness;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * On API 26 and above, if this app may not yet install packages, it opens the unknown-sources
     * settings page for its own package and starts the install straight away without waiting for
     * the user's choice. Below API 26 it installs directly. Exceptions are only logged.
     */
    public static void installApk(String path) {
        Activity context = ActivityManager.getActivity();
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.i("YSW", "installApk SDK_INT >= Build.VERSION_CODES.O");
                try {
                    boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
                    if (!installAllowed) {
                        Log.i("YSW", "installAllowed == false");
                        Uri selfPackageUri = Uri.parse("package:" + context.getPackageName());
                        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Log.i("YSW", "startActivity Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES==" + selfPackageUri.toString());
                        context.startActivity(settingsIntent);
                        Log.i("YSW", "startActivity Settings==startinstallApk1");
                        startinstallApk(path);
                        Log.i("YSW", "startActivity Settings==startinstallApk2");
                        return;
                    } else {
                        Log.i("YSW", "installAllowed == true");
                        startinstallApk(path);
                    }
                } catch (Exception e) {
                    Log.i("YSW", "installApk catch-->" + e.getStackTrace());
                }
            } else {
                Log.i("YSW", "installApk SDK_INT < Build.VERSION_CODES.O");
                startinstallApk(path);
            }
        } else {
            Log.i("YSW", "installApk activity is null!");
        }

    }

    public static void startinstallApk(String apkpath) {
        Log.i("YSW", "startinstallApk");
        File apkFile = new File(apkpath);
        Log.i("YSW", "apkpath："+apkpath);
        Log.i("YSW", "apk保存地址："+apkFile.getAbsolutePath());
        if (!apkFile.exists()) {
            Log.i("YSW", "apk保存地址："+"无效地址");
            return;
        }
        Log.i("YSW", "开始安装:" + apkpath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Activity context = ActivityManager.getActivity();
        if (context != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.i("YSW", "startinstallApk FileProvider");
                /* 通过FileProvider创建一个content类型的Uri */
                Log.i("YSW", "fileprovider1--->" + "com.almeza.android" + ".fileprovider");
                Log.i("YSW", "fileprovider2--->" + context.getPackageName() + ".fileprovider");
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            } else {
                Log.i("YSW", "startinstallApk Uri.fromFile");
                uri = Uri.fromFile(apkFile);
            }
            Log.i("YSW", "startinstallApk setDataAndType");
            // The grant flags let the installer open the content Uri. NEW_TASK allows starting it
            // as a separate task.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            Log.i("YSW", "startinstallApk startActivity");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Log.i("YSW", "startinstallApk startActivity start");
            context.startActivity(intent);
            Log.i("YSW", "startinstallApk startActivity ok");
        } else {
            Log.i("YSW", "startinstallApk activity is null!");
        }
    }

    /**
     * Returns the integer versionCode as a string, or "0" if the lookup fails.
     */
    public static String getVersion() {
        try {
            Activity activity = ActivityManager.getActivity();
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            int version = info.versionCode;
            return String.valueOf(version);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * For each signing certificate, logs the Base64 form of its "SHA" digest, which the standard
     * provider treats as SHA-1. Base64.DEFAULT adds a trailing newline. Any exception is swallowed
     * without logging.
     */
    public static void printtKeyHash() {
        try {

            Activity activity = ActivityManager.getActivity();
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("YSW KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {}
    }

}
