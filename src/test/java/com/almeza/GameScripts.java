/*
 * Stands in for the game side of the channel bridge, turning each callback into a short string
 * such as "login abc" or "logout", so a test can compare the whole call order against one list.
 */
package com.almeza;

import com.almeza.channel.ChannelListener;

import java.util.ArrayList;
import java.util.List;

/** Plays the game's scripts: the ChannelListener they hand in, noting each answer. */
public final class GameScripts implements ChannelListener {

    public final List<String> events = new ArrayList<>();

    @Override public void onInitialized(boolean isInitialized) { events.add("init " + isInitialized); }

    @Override public void onLogin(String token) { events.add("login " + token); }

    @Override public void onLogout() { events.add("logout"); }

    @Override public void onExit() { events.add("exit"); }

    @Override public void onCommonSToU(String type, String message) { events.add(type + " " + message); }
}
