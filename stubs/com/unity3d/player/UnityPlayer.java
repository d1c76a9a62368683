// Stand-in for the Unity engine's player view (the engine is not part of this project). It shows
// a plain black view in place of the game and logs what the host hands it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "Unity";

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(activity);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
        Log.i(TAG, "player created, command line: " + activity.getIntent().getStringExtra("unity"));
    }

    /**
     * The game's scripts receive this as a call of method on the game object named object.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        // Only logs in this stub, unlike Unity, which delivers the message to the named object's
        // scripts.
        Log.i(TAG, "UnitySendMessage " + object + "." + method + "(" + message + ")");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged");
    }

    public void newIntent(Intent intent) {
        Log.i(TAG, "newIntent " + intent);
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    /**
     * The game takes every key and touch it is given.
     */
    public boolean injectEvent(InputEvent event) {
        // This stub returns true without passing the event on, unlike Unity's player, which hands
        // it to the engine.
        return true;
    }
}
