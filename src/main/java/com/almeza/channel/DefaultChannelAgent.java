/*
 * Fallback agent from getInstance: it reports initialization success at once, echoes the login
 * type back as the token and reports logout. Payment and extras callbacks are ignored, and channel
 * id and init URL come from ConfigHelper.
 */
package com.almeza.channel;

final class DefaultChannelAgent extends ChannelAgent {

	@Override
	public String getAgentID() {
		return "";
	}

	@Override
	public String getChannelID() {
		return ConfigHelper.getChannelID();
	}

	@Override
	public String getInitUrl() {
		return ConfigHelper.getChannelInitUrl();
	}

	@Override
	public void initialize() {
		triggerInitializedEvent(true);
	}

	@Override
	public void login(String type) {
		triggerLoginEvent(type);
	}

	@Override
	public void logout(String accountID) {
		triggerLogoutEvent();
	}

	@Override
	public void pay(String accountID, String sUserInfo, String sGoodsID, double dPrice){}

	@Override
	public void extrascallback(String info, String guid){}

	@Override
	public String getSdkInfo(String sType) {
		// Only gamereporturl is served; any other key yields an empty string, and a null sType
		// throws.
		if (sType.equals("gamereporturl")) {
			return ConfigHelper.getConfig("gamereporturl");
		}
		return "";
	}

	@Override
	public void commonUToS(String msgID, String param, String extra) {
		// Common messages go to the clipboard helper, which acts only on copytexttosdk.
		copyTextToClipboard(msgID,param);
	}

	public String getChannelResPath() {
		return "";
	}
}
