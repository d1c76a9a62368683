/*
 * Bridges the game's channel-agent calls to QuickSDK by registering notifiers for init, login,
 * logout, account switch, pay and exit, forwarding activity lifecycle events to the SDK, and
 * turning role and payment JSON from the game into SDK role and order objects. The game is told
 * initialization finished only after both the SDK init callback and initialize() have set their
 * flags. Login and role data are also posted on background threads to a reporting endpoint. Static
 * is_login, is_logout and is_switch flags coordinate login, logout and account switching between
 * the notifier callbacks and the login and logout entry points, and most work is posted to the
 * current activity's UI thread.
 */
package com.almeza.channelsdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.junyou.jytx.R;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.almeza.android.ActivityManager;
import com.almeza.android.GameWebView;
import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ConfigHelper;
import com.almeza.unity.JunyouPlayerActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent {
	//QuickSDK 产品码与产品秘钥
	private String productCode = "YOUR_PRODUCT_CODE";
	private String productKey = "YOUR_PRODUCT_KEY";

	/**
	 * Sent as productCode and channelCode in every report post.
	 */
	private String reportProductCode = "";
	private String reportChannelCode = "";
	/**
	 * Appended last to the recharge signature string before it is hashed in pay.
	 */
	private String md5Key="YOUR_MD5_KEY";
	private String reportUrl="http://api.example";
	/**
	 * Set by the login and switch-account callbacks; login reads uid and token to rebuild the
	 * login event after an account switch.
	 */
	private String uid="";
	private String userName="";
	private String token="";
	/**
	 * Holds the form-encoded recharge report built by the most recent pay call.
	 */
	private String rechargeParam="";
	private HttpRequest httpReq;

	public String current_game_guid="";
	//Unity通知
	boolean unitycallinit=false;
	/**
	 * Set by InitNotifier.onSuccess, while unitycallinit is set by initialize(); whichever of the
	 * two arrives second fires the initialized event.
	 */
	boolean sdkcallinit=false;
	//SDK 与 Unity 均初始化完成后通知游戏
	public void CheckCanOpenGameLoad()
	{
		logs("CheckCanOpenGameLoad-->sdkcallinit="+sdkcallinit+"--->unitycallinit="+unitycallinit);
		if(sdkcallinit&&unitycallinit)
		{
			logs("CheckCanOpenGameLoad-->triggerInitializedEvent");
			try {
				// Exceptions from the game-side handler are logged, not rethrown, so a failing
				// listener does not break the SDK callback that got here.
				triggerInitializedEvent(true);
			}
			catch (Exception e)
			{
				logs("CheckCanOpenGameLoad-->triggerInitializedEvent faile-->"+e.getStackTrace());
			}
		}
	}
	//加密
	private String Encrypt2ToMD5(String content) {
		// Stays the empty string if hashing or UTF-8 encoding fails.
		String result = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(content.getBytes("utf-8"));
			byte[] block = md5.digest();
			// Signum 1 makes the 16-byte digest a non-negative number, so the hex string carries
			// no minus sign.
			result = new BigInteger(1, block).toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Must run before Sdk.init so the callbacks are in place when init reports back; onCreate
	 * calls it first inside its UI-thread runnable.
	 */
	private void initQkNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onFailed(String msg, String code) {
				logs("初始化失败:" + msg);
			}
			public void onSuccess() {
				logs("初始化成功");
				sdkcallinit=true;
				CheckCanOpenGameLoad();
			}
		}).setLoginNotifier(new LoginNotifier() {
			public void onCancel() {
				logs("取消登陆");
				// Clearing is_login lets the next login() call open the SDK login again.
				is_login = false;
			}
			public void onFailed(String msg, String code) {
				logs("登陆失败:" + msg);
				is_login = false;
				// A failure mentioning getUniqueDeviceId leads to a request for phone-state and
				// storage permissions, made only if either one is missing, with request code 1.
				if(msg.contains("getUniqueDeviceId"))
				{
					try {
						int check=ContextCompat.checkSelfPermission(
								ActivityManager.getActivity(), "android.permission.READ_PHONE_STATE");
						int check2=ContextCompat.checkSelfPermission(
								ActivityManager.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
						if(check!=PackageManager.PERMISSION_GRANTED||check2!=PackageManager.PERMISSION_GRANTED)
						{
							ActivityCompat.requestPermissions(
									ActivityManager.getActivity(),
									new String[]{
											"android.permission.READ_PHONE_STATE",
											"android.permission.WRITE_EXTERNAL_STORAGE"
									}, 1);
						}
					}
					catch (Exception error)
					{
						// If the permission check itself throws, both permissions are requested
						// without checking.
						ActivityCompat.requestPermissions(
								ActivityManager.getActivity(),
								new String[]{
										"android.permission.READ_PHONE_STATE",
										"android.permission.WRITE_EXTERNAL_STORAGE"
								}, 1);
					}
				}
			}
			public void onSuccess(UserInfo userInfo) {
				// A null userInfo sends no event and leaves the login flags as they were.
				if (null != userInfo) {
					logs("登陆成功\n\rUserID:  " + userInfo.getUID()
							+ "\n\rUserName:  " + userInfo.getUserName());
					uid=userInfo.getUID();
					userName=userInfo.getUserName();
					//回调unity  用户基本信息
					try {
						// Payload for the game holds uid, the SDK token and the channel type, for
						// example {"uid":"42","token":"t","channel":...}.
						JSONObject userJson = new JSONObject();
						userJson.put("uid",uid);
						userJson.put("token",userInfo.getToken());
						userJson.put("channel", Extend.getInstance().getChannelType());

						triggerLoginEvent(userJson.toString());

						logs("SDK Login 成功：" + uid);

						// The report runs on a new thread so the network post does not block the
						// callback's thread, and its response is never read.
						new Thread(){
							@Override
							public void run() {
								super.run();
								String game_url = reportUrl+"/v5/setGameLogin";
								// With codes "p" and "c", uid 42 and username bob this gives
								// productCode=p&channelCode=c&uid=42&username=bob&session_id=1.
								String game_param = String.format("productCode=%s&channelCode=%s&uid=%s&username=%s&session_id=%s",
										reportProductCode,
										reportChannelCode,
										uid,
										userName,
										"1");
								HttpRequest.sendPost(game_url, game_param);
							}
						}.start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onFailed(String msg, String code) {
				logs("注销失败:" + msg);
				is_logout = false;
			}

			public void onSuccess() {
				logs("注销成功");
				// logout() sets is_logout before calling the SDK, so the game gets a logout event
				// only for logouts that did not start from logout().
				if(!is_logout) {
					logs("注销---------------------------------------------------");
					triggerLogoutEvent();
				}
				// Both flags reset so login() and logout() can reach the SDK again.
				is_login = false;
				is_logout = false;
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			public void onCancel() {
				// Any end of a switch attempt clears both flags first.
				is_login = is_logout = false;
				logs("取消切换账号");
			}

			public void onFailed(String msg, String code) {
				is_login = is_logout = false;
				logs("切换账号失败:" + msg);
			}

			public void onSuccess(UserInfo userInfo) {
				is_login = is_logout = false;
				if (null != userInfo) {
					logs("切换账号成功\n\rUserID:  " + userInfo.getUID()
							+ "\n\rUserName:  " + userInfo.getUserName());
					uid = userInfo.getUID();
					userName = userInfo.getUserName();
					token = userInfo.getToken();

					// The new user's data is stored and the game is sent a logout. is_switch with
					// is_login makes the next login() replay a login event from the stored uid and
					// token instead of opening SDK login, and is_logout makes the next logout()
					// skip the SDK logout.
					is_switch = true;
					is_login = true;
					is_logout = true;
					triggerLogoutEvent();
				}
			}
		}).setPayNotifier(new PayNotifier() {
			// Pay results are only logged here; the game is not notified from these callbacks.
			public void onCancel(String cpOrderID) {
				logs("支付取消，cpOrderID:" + cpOrderID);
			}
			public void onFailed(String cpOrderID, String msg, String code) {
				logs("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:"
						+ msg);
			}
			public void onSuccess(String orderID, String cpOrderID,
								  String extrasParams) {
				logs("支付成功，sdkOrderID:" + orderID + "," + "cpOrderID:"
						+ cpOrderID);
			}
		}).setExitNotifier(new ExitNotifier() {
			public void onFailed(String msg, String code) {
				logs("退出失败："+msg);
			}
			public void onSuccess() {
				// Ends the process once the SDK confirms exit.
				System.exit(0);
			}
		});
	}

	/**
	 * type 0 marks role creation for setGameRoleInfo, while 1 (login) and 2 (level up) both pass
	 * false. The JSON must hold every key read below, since getString throws on a missing key and
	 * the catch then drops the whole report.
	 */
	private void submitExtraData(final int type,final String userInfo){
		logs("type : " + type + " userInfo : " + userInfo);
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(userInfo);
					final String roleId = jsonObject.getString("RoleID");
					final String roleLevel = jsonObject.getString("RoleLevel");
					final String roleName = jsonObject.getString("RoleName");
					final String zoneId = jsonObject.getString("ZoneID");
					final String zoneName = jsonObject.getString("ZoneName");
					final String guildName = jsonObject.getString("GuildName");
					String createdAt = jsonObject.getString("CreateTime");
					final String remainCash = jsonObject.getString("Diamond");
					final String VIP = jsonObject.getString("VIP");

					// A role id of "" or "0" means no role yet, so nothing is sent to the SDK or
					// reported.
					if ("".equals(roleId) || "0".equals(roleId))
						return;
					GameRoleInfo roleInfo = new GameRoleInfo();
					roleInfo.setServerID(zoneId);
					roleInfo.setServerName(zoneName);
					roleInfo.setGameRoleName(roleName);
					roleInfo.setGameRoleID(roleId);
					roleInfo.setGameUserLevel(roleLevel);
					roleInfo.setVipLevel(VIP);
					roleInfo.setGameBalance(remainCash);
					roleInfo.setGameUserLevel(roleLevel);
					roleInfo.setPartyName(guildName);
					roleInfo.setRoleCreateTime(createdAt);
					// Fields the game does not supply are filled with fixed values.
					roleInfo.setPartyId("0");
					roleInfo.setGameRoleGender("0");
					roleInfo.setGameRolePower("0");
					roleInfo.setPartyRoleId("0");
					roleInfo.setPartyRoleName("0");
					roleInfo.setProfessionId("0");
					roleInfo.setProfession("0");
					roleInfo.setFriendlist("无");
					if(type == 0){
						User.getInstance().setGameRoleInfo(
								ActivityManager.getActivity(), roleInfo, true);//创建角色时
					}else{
						User.getInstance().setGameRoleInfo(
								ActivityManager.getActivity(), roleInfo, false);//登录角色或升级时
					}
					// The report is posted after the SDK call, on its own thread; party_id and
					// device_id are sent as "1" and role_power as "0".
					new Thread(){
						@Override
						public void run() {
							super.run();
							String game_url = reportUrl+"/v5/setGameRole";
							String game_param = String.format("productCode=%s&channelCode=%s&uid=%s&username=%s&server_id=%s&server_name=%s&party_id=%s&party_name=%s&device_id=%s&role_id=%s&role_name=%s&role_level=%s&role_power=%s&role_balance=%s&vip_level=%s",
									reportProductCode,
									reportChannelCode,
									uid,
									userName,
									zoneId,
									zoneName,
									"1",
									guildName,
									"1",
									roleId,
									roleName,
									roleLevel,
									"0",
									remainCash,
									VIP);
							HttpRequest.sendPost(game_url, game_param);
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Static, so every instance shares them. is_debug comes from the channel_sdk_debug config in
	 * initialize, and the other three drive the login, logout and switch handling described at
	 * login and logout.
	 */
	public static Boolean is_debug = false;
	public static Boolean is_login = false;
	public static Boolean is_logout = false;
	public static Boolean is_switch = false;

	public String getAgentID(){
		return "";
	}
	public String getChannelID(){
		return ConfigHelper.getChannelID();
	}
	public String getInitUrl(){
		return ConfigHelper.getChannelInitUrl();
	}

	private void GetServerGUID(String guid)
	{
	}
	/**
	 * DeleteSplash runs first, then the Unity-side flag is set on the UI thread and
	 * CheckCanOpenGameLoad fires the initialized event if SDK init has already succeeded.
	 */
	public void initialize() {
		DeleteSplash();
		httpReq=new HttpRequest();
		// Only the exact config string "true" turns debug on.
		if (ConfigHelper.getConfig("channel_sdk_debug").equals("true")) {
			MainAgent.is_debug = true;
		}
		//回调Unity
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				unitycallinit=true;
				CheckCanOpenGameLoad();
			}
		});
	}
	public String getSdkInfo(String param){
		return null;
	}
	/**
	 * When not logged in, opens SDK login and sets is_login so repeat calls are ignored until a
	 * callback clears it. When already logged in, it acts only right after an account switch: it
	 * clears is_login and is_switch, replays the login event from the uid and token stored by the
	 * switch callback, and reports the login. Any other repeat call does nothing.
	 */
	public void login(String param){
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(!is_login){
					is_login = true;
					logs("login ------------>>: is_login = true");
					User.getInstance().login(ActivityManager.getActivity());
				}
				else {
					if(is_switch){
						is_login = false;
						is_switch = false;

						JSONObject userJson = new JSONObject();
						try {
							userJson.put("uid",uid);
							userJson.put("token",token);
							userJson.put("channel", Extend.getInstance().getChannelType());

							triggerLoginEvent(userJson.toString());

							logs("SDK Login 成功：" + uid);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						new Thread(){
							@Override
							public void run() {
								super.run();
								String game_url = reportUrl+"/v5/setGameLogin";
								String game_param = String.format("productCode=%s&channelCode=%s&uid=%s&username=%s&session_id=%s",
										reportProductCode,
										reportChannelCode,
										uid,
										userName,
										"1");
								HttpRequest.sendPost(game_url, game_param);
							}
						}.start();
					}
				}
			}
		});
	}
	/**
	 * Starts an SDK logout once, and is_logout blocks repeats until the logout callback resets it.
	 * During a switch a call only clears is_logout, so no SDK logout is made for the new account.
	 */
	public void logout(String param){
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(!is_logout){
					is_logout = true;
					logs("logout ------------>>: logout = true");
					User.getInstance().logout(ActivityManager.getActivity());
				}
				else {
					if(is_switch){
						is_logout = false;
					}
				}
			}
		});
	}
	/**
	 * storeID is not used. The userInfo JSON supplies role, zone and order fields, and Ratio must
	 * parse as an int, or the catch drops the whole payment.
	 */
	public void pay(String storeID, final String userInfo, final String productId, final double priceAmount){
		logs("YswPay: " + userInfo);
		ActivityManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(userInfo);
					final String productName = jsonObject.getString("ProductName");
					final String productDesc = jsonObject.getString("ProductDesc");
					final String roleId = jsonObject.getString("RoleID");
					final String roleName = jsonObject.getString("RoleName");
					final int ratio= Integer.parseInt(jsonObject.getString("Ratio"));
					final String roleLevel = jsonObject.getString("RoleLevel");
					final String zoneId = jsonObject.getString("ZoneID");
					final String zoneName = jsonObject.getString("ZoneName");
					final String guildName = jsonObject.getString("GuildName");
					final String remainCash = jsonObject.getString("Diamond");
					final String VIP = jsonObject.getString("VIP");
					final String CreatedAt = jsonObject.getString("CreateTime");

					final String rechargeType = jsonObject.getString("RechargeType");
					final String userID = jsonObject.getString("UserID");
					final String ServerThisID = jsonObject.getString("ServerThisID");

					// The float copy is what %s prints in the order id, signature and report, so a
					// price of 6 becomes "6.0".
					float amount=(float)priceAmount;
					// Order id is zone|channel|rechargeType|userID|amount|roleId|current time in
					// milliseconds, for example 5|ch|1|u9|6.0|r7|followed by the time. It is also
					// sent as the extras params and in the report.
					String cpOrderID=  String.format("%s|%s|%s|%s|%s|%s|%s",
							zoneId,
							getChannelID(),
							rechargeType,
							userID,
							amount,
							roleId,
							System.currentTimeMillis());

					GameRoleInfo roleInfo = new GameRoleInfo();
					// The server id here comes from ServerThisID, not from ZoneID as in
					// submitExtraData.
					roleInfo.setServerID(ServerThisID);
					roleInfo.setServerName(zoneName);
					roleInfo.setGameRoleName(roleName);
					roleInfo.setGameRoleID(roleId);
					roleInfo.setGameUserLevel(roleLevel);
					roleInfo.setVipLevel(VIP);
					roleInfo.setGameBalance(remainCash);
					roleInfo.setPartyName(guildName);
					roleInfo.setRoleCreateTime(CreatedAt);

					OrderInfo order = new OrderInfo();
					order.setCpOrderID(cpOrderID);
					order.setGoodsName(productName);
					order.setGoodsDesc(productDesc);
					order.setCount(1);
					// The SDK order gets the double price, while the order id and signature use
					// the float copy.
					order.setAmount(priceAmount);
					order.setGoodsID(productId);
					order.setExtrasParams(cpOrderID);
					Payment.getInstance().pay(ActivityManager.getActivity(), order, roleInfo);
					// Concatenates uid, userName, server id, zone name, order id, role id, role
					// name, amount and key in that order, then hashes the result to lowercase hex.
					String md5Sign=uid+userName+ServerThisID+zoneName+cpOrderID+roleId+roleName+amount+md5Key;
					String md5SignMD5=Encrypt2ToMD5(md5Sign);
					logs("recharge sign: " + md5SignMD5);
					// Stored in rechargeParam; amount and price carry the same float value, and
					// extends_param repeats the order id.
					rechargeParam = String.format("productCode=%s&channelCode=%s&uid=%s&username=%s&server_id=%s&server_name=%s&goods_id=%s&goods_name=%s&goods_desc=%s&order_id=%s&role_id=%s&role_name=%s&role_level=%s&amount=%s&price=%s&extends_param=%s&sign=%s",
							reportProductCode,
							reportChannelCode,
							uid,
							userName,
							ServerThisID,
							zoneName,
							productId,
							productName,
							productDesc,
							cpOrderID,
							roleId,
							roleName,
							roleLevel,
							amount,
							amount,
							cpOrderID,
							md5SignMD5);
					logs("rechargeParam:"+rechargeParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	public void reportEnterZone(String param){
		logs("reportEnterZone : " + param.toString());
	}
	public void reportLoginRole(String param){
		logs("reportLoginRole : " + param.toString());
		// Role login reports use type 1, so the SDK gets the role as not newly created.
		submitExtraData(1, param);
	}
	public void reportCreateRole(String param){
		logs("reportCreateRole : " + param.toString());
		submitExtraData(0, param);
	}
	public void reportLevelUp(String param){
		logs("reportLevelUp : " + param.toString());
		submitExtraData(2, param);
	}
	public void reportLogoutRole(String param){
		logs("reportLogoutRole : " + param.toString());
	}
	public void commonUToS(String msgType, String guid,  String msg){
	}

	/**
	 * Every message goes out at error level under tag Ysw, whether or not is_debug is set.
	 */
	public void logs(String trace){
		Log.e("Ysw", trace);
	}
	public void extrascallback(String info,String guid){
	}

	/**
	 * Shows the splash layout and starts Unity before SDK setup. Sdk.onCreate runs both before and
	 * after init, and the notifiers are registered before init inside the posted runnable.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getActivity().setContentView(R.layout.activity_splash);
		((JunyouPlayerActivity)ActivityManager.getActivity()).InitUnity();

		Sdk.getInstance().onCreate(ActivityManager.getActivity());
		QuickSDK.getInstance().setIsLandScape(true);

		ActivityManager.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				initQkNotifiers();
				Sdk.getInstance().init(
						ActivityManager.getActivity(), productCode,
						productKey);
				Sdk.getInstance().onCreate(ActivityManager.getActivity());
			}
		});
	}

	public void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(ActivityManager.getActivity());
	}

	public void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(ActivityManager.getActivity());
	}

	public void onPause() {
		super.onPause();
		Sdk.getInstance().onPause(ActivityManager.getActivity());
	}

	public void onResume() {
		super.onResume();
		Sdk.getInstance().onResume(ActivityManager.getActivity());
	}

	public void onBackPressed() {
		// Goes straight to the exit flow, with no check on GameWebView.
		onExit();
	}

	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}

	public void onStart() {
		super.onStart();
		Sdk.getInstance().onStart(ActivityManager.getActivity());
	}

	public void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(ActivityManager.getActivity());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit flow only while GameWebView is not open; the method always returns
		// false, so the key event is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && !GameWebView.isopen) {
			onExit();
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(ActivityManager.getActivity(), requestCode, resultCode,
				data);
	}

	/**
	 * If the SDK shows its own exit dialog, exit is called directly; otherwise a confirm dialog
	 * comes first, and cancel only dismisses it. A successful exit ends the process through the
	 * exit notifier.
	 */
	public void onExit() {
		ActivityManager.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Sdk.getInstance().exit(ActivityManager.getActivity());
				} else {
					new AlertDialog.Builder(ActivityManager.getActivity())
							.setTitle("退出")
							.setMessage("是否退出游戏?")
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											Sdk.getInstance()
													.exit(ActivityManager.getActivity());
										}
									}).setNegativeButton("取消", null).show();
				}
			}
		});
	}
}
