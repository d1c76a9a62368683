/*
 * Checks the app's start. The launcher intent must name SplashActivity, and GameHarness.launch
 * must end in JunyouPlayerActivity holding the configured MainAgent, whose SDK init has answered,
 * with a splash image as the player's first child. The second test makes sure a splash show whose
 * addView threw leaves Splash able to show again, adding exactly one view.
 */
package com.almeza.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.almeza.GameHarness;
import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.almeza.unity.JunyouPlayerActivity;
import com.almeza.unity.Splash;
import com.junyou.jytx.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashHandsOnToThePlayerWithTheConfiguredAgent() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.junyou.jytx");
        // The launcher entry is read from the package manager, so the check covers the app's
        // manifest and not a hand-built intent.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        JunyouPlayerActivity activity = GameHarness.launch();

        assertSame(activity, ActivityManager.getActivity());
        // The cast fails if agent_class in the meta-data does not name MainAgent.
        MainAgent agent = (MainAgent) ChannelAgent.getInstance();
        assertTrue("the channel SDK answered its init", agent.sdkcallinit);
        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        ImageView splash = (ImageView) player.getChildAt(0);
        // The shadow drawable keeps the resource id it was built from, so this checks for
        // splash_image_0 specifically and not just any drawable.
        assertEquals(R.drawable.splash_image_0, shadowOf(splash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSplashShowThatFailedLeavesNothingBehind() {
        JunyouPlayerActivity activity = GameHarness.launch();
        GameHarness.resetProcessState();
        // A player whose addView throws makes the first show fail midway.
        Splash.getInstance().ShowSplash(new UnityPlayer(activity, activity) {
            @Override
            public void addView(View child) {
                throw new IllegalStateException("not attached");
            }
        });
        // Deleting after the failed show and then showing into null must neither throw nor leave
        // state that blocks the next show.
        Splash.getInstance().DeleteSplash();
        Splash.getInstance().ShowSplash(null);
        UnityPlayer next = new UnityPlayer(activity, activity);
        Splash.getInstance().ShowSplash(next);
        // A count of one means the new show added its image once and nothing from the failed show
        // carried over.
        assertEquals(1, next.getChildCount());
    }
}
