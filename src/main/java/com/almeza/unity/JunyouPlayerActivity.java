/*
 * Hosts a UnityPlayer inside a plain Activity and passes each lifecycle, input, configuration and
 * memory callback to the player and to the static ActivityManager hooks. onCreate only registers
 * the activity and the channel agent. The player is built later by InitUnity, and until then every
 * player call is skipped by its null check. InitUnity has to run after onCreate, because Splash
 * reads the activity through ActivityManager.getActivity(). Key, touch and generic motion events
 * are injected into the player, while back presses, activity results, permissions and saved state
 * go to ActivityManager.
 */
package com.almeza.unity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;

public class JunyouPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Null from construction until InitUnity runs, which is why every callback checks it first.
     */
    protected UnityPlayer mUnityPlayer;

    // Override this in your custom JunyouPlayerActivity to tweak the command line arguments passed to the Unity Android Player
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    /**
     * Builds the player, makes it the content view and overlays the splash. Player resume calls
     * come only from onResume and focus calls only from onWindowFocusChanged, and both may already
     * have run while the player was null. So the player is resumed and given focus here at the
     * end; otherwise it would get neither until the next lifecycle change.
     */
    public void InitUnity() {
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // The possibly rewritten command line is written back into the intent before the
        // UnityPlayer is constructed below.
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        Splash.getInstance().ShowSplash(mUnityPlayer);
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
        if (mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(true);
        }
    }

    // Multiple-key events are injected straight into UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events bypass normal dispatch; other actions go through super,
        // which routes them to onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            if (mUnityPlayer != null)
                return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onBackPressed() {
		// The default back handling runs first, then ActivityManager is told.
		super.onBackPressed();
        ActivityManager.onBackPressed();
	}

    @Override public void onConfigurationChanged(Configuration newConfig) {
        Log.e("Ysw", "onConfigurationChanged..................");
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
        ActivityManager.onConfigurationChanged(newConfig);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and before any content view is
        // set, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registers this activity with ActivityManager before the channel agent's onCreate runs.
        ActivityManager.setActivity(this);
        ChannelAgent.getJunyouInstance().onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        if (mUnityPlayer != null) {
            // The player is destroyed before super.onDestroy and before ActivityManager is
            // notified.
            mUnityPlayer.destroy();
        }
        super.onDestroy();
        ActivityManager.onDestroy();
    }

    @Override
    public void onUnityPlayerUnloaded()
    {
        // When Unity unloads, the task is sent to the background instead of finishing the
        // activity, so the activity stays alive.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted()
    {
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event) {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        }
        // Without a player the event is reported as unhandled.
        return false;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUnityPlayer != null) {
            // Unity's result is ignored here, so the key still reaches ActivityManager and, if
            // that does not consume it, the default handling.
            mUnityPlayer.injectEvent(event);
        }

        if (ActivityManager.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With a player present, Unity's result is returned and super.onKeyUp is never reached.
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override public void onLowMemory() {
        Log.e("Ysw", "onLowMemory..................");
        super.onLowMemory();
        if (mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        Log.e("Ysw", "setIntent..................");
        // Keep the latest intent available through getIntent()
        setIntent(intent);
        if (mUnityPlayer != null) {
            mUnityPlayer.newIntent(intent);
        }
        ActivityManager.onNewIntent(intent);
    }

	@Override protected void onPause() {
        Log.e("Ysw", "onPause..................");
		super.onPause();
        if (mUnityPlayer != null) {
            // The player is paused after super.onPause, and ActivityManager is told last.
            mUnityPlayer.pause();
        }
        ActivityManager.onPause();
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		ActivityManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override protected void onRestart() {
		super.onRestart();

		ActivityManager.onRestart();
	}

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		ActivityManager.onRestoreInstanceState(savedInstanceState);
	}

    @Override protected void onResume() {
		super.onResume();
        Log.e("Ysw", "onResume..................");
        if (mUnityPlayer != null) {
            // The player is resumed only after super.onResume, the reverse of the order in
            // onPause.
            mUnityPlayer.resume();
        }
        ActivityManager.onResume();
	}

    @Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		ActivityManager.onSaveInstanceState(outState);
	}

	@Override protected void onStart() {
		super.onStart();

		ActivityManager.onStart();
	}

	@Override protected void onStop() {
		super.onStop();

		ActivityManager.onStop();
	}

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        }
        return false;
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("Ysw", "onWindowFocusChanged..................");
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
        ActivityManager.windowFocusChanged(hasFocus);
    }

	// Low Memory Support
	@Override public void onTrimMemory(int level) {
        Log.e("Ysw", "onTrimMemory..................");
        super.onTrimMemory(level);
        // Only the running-critical level frees Unity memory; every other level only reaches
        // super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) { // 15
            // Release any memory that your app doesn't need to run.
            if(mUnityPlayer != null) {
                mUnityPlayer.lowMemory();
            }
        }
	}
}
