/*
 * Holds one process-wide Activity and Context and passes activity callbacks on to every registered
 * ActivityListener. The activity and context stay null until setActivity and setContext are
 * called, and the getters return whatever was last set. Each dispatch method forwards its
 * arguments unchanged to every listener in registration order. Because the list is copy-on-write,
 * each loop walks a snapshot: a listener added or removed during a dispatch is not affected until
 * the next one.
 */
package com.almeza.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityManager {

    /**
     * Allows duplicates, so a listener registered twice is called twice per event.
     */
    private static final List<ActivityListener> eventListeners = new CopyOnWriteArrayList<>();
    private static Activity activity;
    private static Context context;

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return context;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityListener listener : eventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        for (ActivityListener listener : eventListeners) {
            listener.onBackPressed();
        }
    }


    public static void onDestroy() {
        for (ActivityListener listener : eventListeners) {
            listener.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ActivityListener listener : eventListeners) {
            listener.onNewIntent(intent);
        }
    }

    public static void onPause() {
        for (ActivityListener listener : eventListeners) {
            listener.onPause();
        }
    }

    public static void onResume() {
        for (ActivityListener listener : eventListeners) {
            listener.onResume();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (ActivityListener listener : eventListeners) {
            listener.onSaveInstanceState(outState);
        }
    }

    public static void onStart() {
        for (ActivityListener listener : eventListeners) {
            listener.onStart();
        }
    }

    public static void onStop() {
        for (ActivityListener listener : eventListeners) {
            listener.onStop();
        }
    }

    /**
     * Does not check for duplicates; adding the same listener again makes it run once more on
     * every event.
     */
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
     * Removes only the first equal entry; a listener that is not registered leaves the list
     * unchanged.
     */
    public static void unregisterListener(ActivityListener eventListener) {
        eventListeners.remove(eventListener);
    }

    /**
     * Named differently from the other dispatch methods, but it forwards to onWindowFocusChanged
     * on each listener.
     */
    public static void windowFocusChanged(boolean hasFocus) {
        for (ActivityListener listener : eventListeners) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }

    public static void onConfigurationChanged(Configuration config) {
        for (ActivityListener listener : eventListeners) {
            listener.onConfigurationChanged(config);
        }
    }

    public static void onRestoreInstanceState(Bundle state) {
        for (ActivityListener listener : eventListeners) {
            listener.onRestoreInstanceState(state);
        }
    }

    public static void onRestart() {
        for (ActivityListener listener : eventListeners) {
            listener.onRestart();
        }
    }

    /**
     * Unlike a short-circuit search, every listener is called even after one has returned true.
     * The result is true if any listener returned true. For example, results false, true, false
     * give true after all three ran, and with no listeners the result is false.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        for (ActivityListener listener : eventListeners) {
            if (listener.onKeyDown(keyCode, event)) {
                res = true;
            }
        }

        return res;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityListener listener : eventListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
