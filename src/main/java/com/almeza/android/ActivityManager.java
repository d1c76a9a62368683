package com.almeza.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static hub that holds one Activity and Context and relays each lifecycle callback to every
 * registered listener, in registration order.
 */
public final class ActivityManager {

    /**
     * Copy-on-write lets a listener register or unregister while a dispatch is running without a
     * ConcurrentModificationException. The running loop keeps the list as it was when the loop
     * began, so the change applies from the next callback. Duplicates are kept, so a listener
     * added twice is called twice.
     */
    private static final List<ActivityListener> eventListeners = new CopyOnWriteArrayList<>();
    private static Activity activity;
    private static Context context;

    /**
     * Returns null until setActivity has been called.
     */
    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return context;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityListener step : eventListeners) {
            step.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        for (ActivityListener step : eventListeners) {
            step.onBackPressed();
        }
    }


    public static void onDestroy() {
        for (ActivityListener step : eventListeners) {
            step.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ActivityListener step : eventListeners) {
            step.onNewIntent(intent);
        }
    }

    public static void onPause() {
        for (ActivityListener step : eventListeners) {
            step.onPause();
        }
    }

    public static void onResume() {
        for (ActivityListener step : eventListeners) {
            step.onResume();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (ActivityListener step : eventListeners) {
            step.onSaveInstanceState(outState);
        }
    }

    public static void onStart() {
        for (ActivityListener step : eventListeners) {
            step.onStart();
        }
    }

    public static void onStop() {
        for (ActivityListener step : eventListeners) {
            step.onStop();
        }
    }

    public static void registerListener(ActivityListener eventListener) {
        eventListeners.add(eventListener);
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static void setContext(Context cnxt) {
        context = cnxt;
    }

    /**
     * Removes only the first occurrence of a listener that was added more than once.
     */
    public static void unregisterListener(ActivityListener eventListener) {
        eventListeners.remove(eventListener);
    }

    public static void windowFocusChanged(boolean hasFocus) {
        for (ActivityListener step : eventListeners) {
            step.onWindowFocusChanged(hasFocus);
        }
    }

    public static void onConfigurationChanged(Configuration config) {
        for (ActivityListener step : eventListeners) {
            step.onConfigurationChanged(config);
        }
    }

    public static void onRestoreInstanceState(Bundle state) {
        for (ActivityListener step : eventListeners) {
            step.onRestoreInstanceState(state);
        }
    }

    public static void onRestart() {
        for (ActivityListener step : eventListeners) {
            step.onRestart();
        }
    }

    /**
     * Every listener receives the key, even after an earlier one returned true. The result is true
     * if any listener handled it.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        for (ActivityListener step : eventListeners) {
            if (step.onKeyDown(keyCode, event)) {
                res = true;
            }
        }

        return res;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityListener step : eventListeners) {
            step.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
