/*
 * Gives every ActivityListener callback an empty body, so a listener such as the tests' Noting
 * class extends it and overrides only the callbacks it cares about; an instance that overrides
 * nothing can be registered and has no effect on any event.
 */
package com.almeza.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * An ActivityListener that ignores every callback; subclasses override only what they need.
 */
public class DefaultActivityListener implements ActivityListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onBackPressed() {}

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onStart() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onRestart() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // False tells the caller the key was not handled, so a subclass that leaves onKeyDown
        // alone never consumes back or any other key.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
