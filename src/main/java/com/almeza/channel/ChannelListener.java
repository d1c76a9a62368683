/*
 * Callbacks through which the channel layer reports init, login, logout, exit and free-form typed
 * messages back to the game, as GameScripts records them in the tests.
 */
package com.almeza.channel;

/**
 * The game's side of the channel bridge: the game's scripts implement it and hand it to
 * ChannelAgent.setEventListener.
 */
public interface ChannelListener {

	void onInitialized(boolean isInitialized);

	/**
	 * token is the login result: the login type for the default agents, a JSON of uid, token and
	 * channel for the SDK agent.
	 */
	void onLogin(String token);

	void onLogout();

	void onExit();

	void onCommonSToU(String type, String message);
}
