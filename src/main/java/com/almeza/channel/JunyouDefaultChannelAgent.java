/*
 * Fallback agent from getJunyouInstance. It matches DefaultChannelAgent except that onCreate also
 * starts Unity through the current activity. That cast requires the activity held by
 * ActivityManager to be a JunyouPlayerActivity, or it throws ClassCastException.
 */
package com.almeza.channel;

import android.os.Bundle;
import android.util.Log;

import com.almeza.android.ActivityManager;
import com.almeza.unity.JunyouPlayerActivity;

final class JunyouDefaultChannelAgent extends ChannelAgent {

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
		// Reports success at once; the base class then removes the splash.
		triggerInitializedEvent(true);
	}

	@Override
	public void login(String type) {
		// The login type string is passed on as the token.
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
		copyTextToClipboard(msgID,param);
	}

	public String getChannelResPath() {
		return "";
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("onCreate", "DefaultChannelAgent-->onCreate");
		((JunyouPlayerActivity)ActivityManager.getActivity()).InitUnity();
	}
}
