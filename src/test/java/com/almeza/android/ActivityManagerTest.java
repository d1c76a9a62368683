/*
 * Checks that ActivityManager relays the player activity's callbacks to every registered listener
 * in the order they happen, by registering two recording listeners after setup and driving the
 * activity through a fixed sequence of events.
 */
package com.almeza.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.almeza.GameHarness;
import com.almeza.unity.JunyouPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    /** A listener such as the channel agent or the web overlay, noting what reaches it. */
    private static final class Noting extends DefaultActivityListener {
        final List<String> seen = new ArrayList<>();

        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { seen.add("result " + requestCode); }
        @Override public void onNewIntent(Intent intent) { seen.add("newIntent"); }
        @Override public void onStart() { seen.add("start"); }
        @Override public void onResume() { seen.add("resume"); }
        @Override public void onPause() { seen.add("pause"); }
        @Override public void onStop() { seen.add("stop"); }
        @Override public void onRestart() { seen.add("restart"); }
        @Override public void onDestroy() { seen.add("destroy"); }
        @Override public void onSaveInstanceState(Bundle outState) { seen.add("save"); }
        @Override public void onConfigurationChanged(Configuration newConfig) { seen.add("configuration"); }
        @Override public void onWindowFocusChanged(boolean hasFocus) { seen.add("focus " + hasFocus); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            seen.add("permissions " + requestCode);
        }
    }

    @Test
    public void everyPlayerCallbackReachesEveryRegisteredListener() {
        GameHarness.resetProcessState();
        ActivityController<JunyouPlayerActivity> player = Robolectric.buildActivity(JunyouPlayerActivity.class).setup();
        Noting first = new Noting();
        Noting second = new Noting();
        // Listeners are added after setup, so setup's create, start and resume are not recorded.
        ActivityManager.registerListener(first);
        ActivityManager.registerListener(second);

        // A resume after a pause brings no start entry, while the restart later in the sequence
        // does.
        player.windowFocusChanged(false).pause().resume().newIntent(new Intent());
        // The shadow delivers the result through the activity's onActivityResult, which shows up
        // as "result 4".
        shadowOf(player.get()).callOnActivityResult(4, 0, null);
        player.get().onRequestPermissionsResult(0, new String[0], new int[0]);
        Configuration landscape = new Configuration(player.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The expected list has a single "configuration" entry here and no stop or destroy, so the
        // change reaches the running activity instead of recreating it; restart is followed by its
        // own start.
        player.configurationChange(landscape).pause().saveInstanceState(new Bundle()).stop().restart().destroy();
        // Unregistering keeps these listeners out of later tests that share ActivityManager's
        // static state.
        ActivityManager.unregisterListener(first);
        ActivityManager.unregisterListener(second);

        List<String> expected = Arrays.asList("focus false", "pause", "resume", "newIntent", "result 4", "permissions 0",
                "configuration", "pause", "save", "stop", "restart", "start", "destroy");
        assertEquals(expected, first.seen);
        assertEquals(expected, second.seen);
    }
}
