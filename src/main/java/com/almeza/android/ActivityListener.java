/*
 * Declares the lifecycle, result, key and permission callbacks that ActivityManager hands to each
 * registered listener, every listener getting every call; DefaultActivityListener gives empty
 * bodies so an implementer overrides only what it uses.
 */
package com.almeza.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Receives the activity callbacks that ActivityManager relays to every registered listener.
 */
public interface ActivityListener {

    /**
     * requestCode is the code the starting call passed, so a listener can pick out its own results
     * among those meant for others.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onNewIntent(Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * Returns true when the listener handled the key.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
