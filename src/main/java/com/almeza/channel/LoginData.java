/*
 * Plain mutable holder for one login result. Each of its seven string fields has only a getter and
 * a setter, with no validation, and stays null until set. It is not synchronized, so sharing one
 * instance across threads needs outside coordination.
 */
package com.almeza.channel;

public final class LoginData {

	private String timeStamp;
	private String error;
	private String userName;
	private String accountID;
	private String fcmFlag;
	private String accountType;
	private String token;

	public String getAccountID() {
		return this.accountID;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getError() {
		 return this.error;
	}
	
	public String getFcmFlag() {
		return this.fcmFlag;
	}

	public String getTimeStamp() {
		return this.timeStamp;
	}
	
	public String getToken() {
		return this.token;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setError(String error) {
		this.error = error;
	}
	
	public void setFcmFlag(String fcmFlag) {
		this.fcmFlag = fcmFlag;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
