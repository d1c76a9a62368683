/*
 * Base for the channel agent, a lazily created process-wide singleton. Its class is chosen by
 * reflection from the agent_class config value, with a built-in default when that value is empty
 * or the class cannot be loaded. Subclasses implement the abstract SDK operations and report back
 * through the protected trigger methods, which forward to the ChannelListener from
 * setEventListener, so that listener must be set before any trigger fires. The instance is
 * registered with ActivityManager and gets lifecycle and key callbacks, all empty here except
 * onKeyDown.
 */
package com.almeza.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.almeza.android.ActivityListener;
import com.almeza.android.ActivityManager;
import com.almeza.android.GameWebView;
import com.almeza.unity.Splash;

public abstract class ChannelAgent implements ActivityListener {

	/**
	 * Shared by both factory methods: whichever runs first picks the class, and the other then
	 * returns that same object.
	 */
	private static ChannelAgent instance = null;
	private ChannelListener eventListener = null;
	public static ClipboardManager clipboard;

	public static ChannelAgent getInstance() {
		if(instance == null) {
			try {
				// Called only for its side effect: with no current activity this throws, the catch
				// logs it, and the default agent is created.
				ActivityManager.getActivity().getPackageName();
				String className = ConfigHelper.getConfig("agent_class");
				if(className.length() > 0) {
					// Class.forName throws for an unknown name rather than returning null; that, a
					// failed newInstance or a failed cast all end in the catch and the default
					// agent.
					Class<?> agentClass = Class.forName(className);
					if(agentClass != null) {
						Log.i("YSW ChannelAgent", "Create the ChannelAgent:" + className);
						instance = (ChannelAgent)agentClass.newInstance();
					}
					else
						Log.e("YSW ChannelAgent", "className = " + className);
				}
					else
						Log.e("YSW ChannelAgent", "agent_class length <= 0");
			} catch(Exception e) {
				Log.e("YSW ChannelAgent", String.valueOf(e.getMessage()));
			}
			if(instance == null) {
				Log.i("YSW ChannelAgent", "Can not find the agent_class, create the default.");
				instance = new DefaultChannelAgent();
			}
			// Registered only on first creation, so later calls add no extra listener.
			ActivityManager.registerListener(instance);
		}
		return instance;
	}

	public static ChannelAgent getJunyouInstance() {
		// 与getInstance相同，缺省时创建JunyouDefaultChannelAgent
		if(instance == null) {
			try {
				ActivityManager.getActivity().getPackageName();
				String className = ConfigHelper.getConfig("agent_class");
				if(className.length() > 0) {
					Class<?> agentClass = Class.forName(className);
					if(agentClass != null) {
						Log.i("YSW ChannelAgent", "Create the ChannelAgent:" + className);
						instance = (ChannelAgent)agentClass.newInstance();
					}
					else
						Log.e("YSW ChannelAgent", "className = " + className);
				}
					else
						Log.e("YSW ChannelAgent", "agent_class length <= 0");
			} catch(Exception e) {
				Log.e("YSW ChannelAgent", String.valueOf(e.getMessage()));
			}
			if(instance == null) {
				Log.i("YSW ChannelAgent", "Can not find the agent_class, create the default.");
				instance = new JunyouDefaultChannelAgent();
			}
			ActivityManager.registerListener(instance);
		}
		return instance;
	}
	
	/**
	 * Forwards to Unity: target object name, method name and one string argument.
	 */
	public static void unitySendMessage(String obj, String func, String msg) {
		UnityPlayer.UnitySendMessage(obj, func, msg);
	}

	protected final void triggerInitializedEvent(boolean isInitialized) {
		// Throws NullPointerException if setEventListener was never called. The splash is removed
		// whether initialization succeeded or not.
		this.eventListener.onInitialized(isInitialized);
		DeleteSplash();
	}

	protected final void triggerLoginEvent(String token) {
		this.eventListener.onLogin(token);
	}

	protected final void triggerLogoutEvent() {
		this.eventListener.onLogout();
	}

	protected final void triggerExitEvent() {
		this.eventListener.onExit();
	}

	protected final void triggerCommonEvent(String type, String message) {
		this.eventListener.onCommonSToU(type, message);
	}

	public abstract String getAgentID();

	public abstract String getChannelID();

	public abstract String getInitUrl();

	public void setEventListener(ChannelListener listener) {
		this.eventListener = listener;
	}

	public abstract void initialize();

	public abstract void login(String type);

	public abstract void logout(String accountID);

	public abstract void pay(String accountID, String sUserInfo, String sGoodsID, double dPrice);

	public abstract void extrascallback(String info, String guid);

	public abstract String getSdkInfo(String sType);

	public abstract void commonUToS(String msgID, String param, String extra);

	/**
	 * Optional role and zone reports; the base versions ignore them.
	 */
	public void reportEnterZone(String param) {}

	public void reportLoginRole(String param) {}

	public void reportLogoutRole(String param) {}

	public void reportCreateRole(String param) {}

	public void reportLevelUp(String param) {}

	// APK拆包相关
	public boolean checkUseObb() {
		// Base defaults: no OBB, an empty path and empty file content.
		return false;
	}

	public String getObbDecoPath() {
		return "";
	}

	public String loadFileForPackage(String assetsFile) {
		return "";
	}
	
	public void copyTextToClipboard(String id, String str){
		// Copies only when id is exactly copytexttosdk and the text is non-empty; a null id
		// throws. It needs a current activity for the clipboard service.
		if (id.equals("copytexttosdk") && str != null && str.length() != 0 ) {
			clipboard = (ClipboardManager)ActivityManager.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("data", str);
			clipboard.setPrimaryClip(clip);
		}
	}
	
	public final void DeleteSplash() {
		Splash.getInstance().DeleteSplash();
	
	}

	// Callback的触发方法，由取用ChannelAgent对象的实现方法
	public void onExit() {
		triggerExitEvent();
	}

	// implement for the ActivityListener
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onBackPressed() {}

	@Override
	public void onNewIntent(Intent intent) {}

	public void onCreate(Bundle savedInstanceState) {}

	@Override
	public void onStart() {}

	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void onStop() {}

	@Override
	public void onRestart() {}

	@Override
	public void onDestroy() {}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {}

	@Override
	public void onSaveInstanceState(Bundle outState) {}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back raises the exit event only when GameWebView.isopen is false; returning false means
		// the key is never consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && !GameWebView.isopen) {
			onExit();
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
	
};
