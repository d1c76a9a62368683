/*
 * Checks how ChannelAgent picks its agent from the package meta-data key agent_class. A name that
 * loads no class gives DefaultChannelAgent, and a missing key gives JunyouDefaultChannelAgent,
 * which also starts the player. Each test edits the meta-data Bundle in place, so restoreConfig
 * writes the usual value back and resets process state after every test; otherwise the next test
 * would see the edited config and an agent built before. assertServesTheGame then drives one agent
 * through the calls the game makes and checks the answers.
 */
package com.almeza.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.almeza.GameHarness;
import com.almeza.GameScripts;
import com.almeza.android.ActivityManager;
import com.almeza.unity.JunyouPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelAgentTest {

    /**
     * Returns the package's live meta-data Bundle through Robolectric's shadow package manager, so
     * puts and removes made here are seen by later reads of that meta-data in this process.
     */
    private static Bundle config() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.junyou.jytx").applicationInfo.metaData;
    }

    @After
    public void restoreConfig() {
        // Runs after every test, whether it passed or failed, so a removed or bogus agent_class
        // never leaks into the launch tests, which expect MainAgent.
        config().putString("agent_class", "com.almeza.channelsdk.MainAgent");
        GameHarness.resetProcessState();
    }

    /** What both default agents do for the game: init, login, logout, SDK info, clipboard. */
    private static void assertServesTheGame(ChannelAgent agent) {
        GameScripts game = new GameScripts();
        agent.setEventListener(game);
        agent.initialize();
        agent.login("guest");
        agent.logout("guest");
        // The listener records one string per callback in call order: init carries its flag, login
        // its argument, and logout is bare.
        assertEquals(Arrays.asList("init true", "login guest", "logout"), game.events);
        assertEquals("http://api.example", agent.getSdkInfo("gamereporturl"));
        // An unknown key is expected to give empty text rather than null.
        assertEquals("", agent.getSdkInfo("other"));
        assertEquals("1", agent.getChannelID());
        assertEquals("http://api.example/init", agent.getInitUrl());

        ClipboardManager clipboard = (ClipboardManager) ActivityManager.getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only copytexttosdk with non-empty text may reach the clipboard; the empty copy and the
        // other command that follow must leave code-42 as the primary clip.
        agent.commonUToS("copytexttosdk", "code-42", "");
        agent.commonUToS("copytexttosdk", "", "");
        agent.commonUToS("other", "not this", "");
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withAnAgentClassThatIsNoClassTheGameGetsTheDefaultAgent() {
        GameHarness.launch();
        // Launching first leaves an activity for the clipboard; the reset after it makes
        // getInstance below build its agent afresh from the edited config.
        GameHarness.resetProcessState();
        config().putString("agent_class", "com.almeza.channelsdk.NoSuchAgent");

        ChannelAgent agent = ChannelAgent.getInstance();
        assertTrue(agent instanceof DefaultChannelAgent);
        // getJunyouInstance must hand back this same object, not build a second agent.
        assertSame(agent, ChannelAgent.getJunyouInstance());
        assertServesTheGame(agent);
    }

    @Test
    public void withoutAgentClassThePlayerActivityGetsTheJunyouDefaultAgent() {
        GameHarness.resetProcessState();
        // The key is removed before launching because here the launch itself creates the agent.
        config().remove("agent_class");

        JunyouPlayerActivity activity = GameHarness.launch();
        ChannelAgent agent = ChannelAgent.getInstance();
        assertTrue(agent instanceof JunyouDefaultChannelAgent);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue("the agent started the player", content.getChildAt(0) instanceof UnityPlayer);
        assertServesTheGame(agent);
    }

    @Test
    public void unitySendMessageReachesThePlayer() {
        ChannelAgent.unitySendMessage("GameRoot", "OnPush", "{\"id\":3}");
        // The call is expected as the first log line under tag Unity, written as
        // object.method(argument).
        assertEquals("UnitySendMessage GameRoot.OnPush({\"id\":3})", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }
}
