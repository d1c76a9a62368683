/*
 * Reads role and zone fields from a JSON text lazily. The text is kept as given and parsed once,
 * on the first getter or has-check, and the result is cached even when parsing fails. Typed
 * getters return 0 or an empty string for a missing key, a wrong type or unparsable text. The
 * has-methods report false when the text is unparsable, so callers can use them to tell a stored 0
 * from an absent value.
 */
package com.almeza.channel;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {

	public UserInfo(String userInfo) {
		this.json = null;
		this.hasParse = false;
		this.text = userInfo;
	}

	private String text;
	private JSONObject json;
	private boolean hasParse;

	private void checkJson() {
		if(!this.hasParse) {
			try {
				this.json = new JSONObject(this.text);
			} catch(JSONException e) {
				Log.e("YSW UserInfo", e.getMessage());
			} finally {
				// Marks the attempt done even on failure; json then stays null, so later calls
				// skip parsing and the error is logged once.
				this.hasParse = true;
			}
		}
	}

	private int getInt(String key) {
		checkJson();
		if(this.json == null)
			return 0;
		try {
			// getInt also converts numeric strings and truncates decimals, e.g. "12" gives 12 and
			// 3.7 gives 3; any other value throws and falls back to 0.
			return this.json.getInt(key);
		} catch(JSONException e) {
			Log.e("YSW UserInfo", e.getMessage());
			return 0;
		}
	}

	private String getString(String key) {
		checkJson();
		if(this.json == null)
			return "";
		try {
			// getString returns a non-string value as its text, e.g. the number 5 gives "5".
			return this.json.getString(key);
		} catch(JSONException e) {
			Log.e("YSW UserInfo", e.getMessage());
			return "";
		}
	}

	private boolean hasKey(String key) {
		checkJson();
		if(this.json == null)
			return false;
		// Checks presence only; the value's type is not examined.
		return this.json.has(key);
	}

	public int getCurrency() {
		return getInt("currency");
	}

	public int getDiamond() {
		return getInt("diamond");
	}

	public String getGuildName() {
		return getString("guildName");
	}

	public int getRoleID() {
		return getInt("roleID");
	}

	public int getRoleLevel() {
		return getInt("roleLevel");
	}

	public String getRoleName() {
		return getString("roleName");
	}

	public int getVIP() {
		return getInt("vip");
	}

	public int getZoneID() {
		return getInt("zoneID");
	}

	public String getZoneName() {
		return getString("zoneName");
	}

	public boolean hasCurrency() {
		return hasKey("currency");
	}

	public boolean hasDiamond() {
		return hasKey("diamond");
	}

	public boolean hasGuildName() {
		return hasKey("guildName");
	}

	public boolean hasRoleID() {
		return hasKey("roleID");
	}

	public boolean hasRoleLevel() {
		return hasKey("roleLevel");
	}

	public boolean hasRoleName() {
		return hasKey("roleName");
	}

	public boolean hasVIP() {
		return hasKey("vip");
	}

	public boolean hasZoneID() {
		return hasKey("zoneID");
	}

	public boolean hasZoneName() {
		return hasKey("zoneName");
	}
}
