/*
 * Brings the app up the way a tap on its launcher icon would, after clearing the static state the
 * app keeps between runs. launch first resets that state, runs the splash activity, lets two
 * seconds of main-looper time pass so the splash can start its successor, and builds that
 * successor from the captured intent. resetProcessState reaches private statics by reflection and
 * fails the test with an AssertionError if a field is renamed or missing.
 */
package com.almeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.almeza.android.ActivityListener;
import com.almeza.android.ActivityManager;
import com.almeza.android.GameWebView;
import com.almeza.channel.ChannelAgent;
import com.almeza.channelsdk.MainAgent;
import com.almeza.channelsdk.SplashActivity;
import com.almeza.unity.JunyouPlayerActivity;
import com.almeza.unity.Splash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app as Android does, in a state as fresh as a new process: Robolectric keeps the
 * app's static fields from test to test.
 */
public final class GameHarness {

    /** Android's launch: the launcher activity, its splash, then the activity it hands on to. */
    public static JunyouPlayerActivity launch() {
        resetProcessState();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.junyou.jytx");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash's hand-off has to happen within these two seconds of looper time; otherwise
        // next below is null.
        idle(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(JunyouPlayerActivity.class, next).setup().get();
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Forgets the channel agent, the login flags, the splash and the web overlay. */
    public static void resetProcessState() {
        try {
            Field instance = ChannelAgent.class.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                // The old agent is unregistered first so it stops receiving the lifecycle
                // callbacks of activities built in later tests.
                ActivityManager.unregisterListener((ActivityListener) instance.get(null));
            }
            instance.set(null, null);
            MainAgent.is_login = MainAgent.is_logout = MainAgent.is_switch = MainAgent.is_debug = false;
            for (String name : new String[] {"m_splashView", "mUnityPlayer"}) {
                Field field = Splash.class.getDeclaredField(name);
                field.setAccessible(true);
                // The Splash singleton's view and player fields are nulled and its resource list
                // emptied, rather than the instance itself being replaced.
                field.set(Splash.getInstance(), null);
            }
            Field resources = Splash.class.getDeclaredField("resources");
            resources.setAccessible(true);
            ((List<?>) resources.get(Splash.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        GameWebView.webViewInstance = null;
        GameWebView.isopen = false;
    }
}
