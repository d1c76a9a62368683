/*
 * Drives MainAgent, created by the real launch, through init, login, logout, account switch, pay,
 * role reports, the back key and its config getters, with the com.quicksdk classes as the SDK.
 * Before each test the agent's private reportUrl is pointed at a fresh local ReportServer by
 * reflection, so every form the agent posts can be taken and checked, while GameScripts records
 * what the agent tells the game. The com.quicksdk singletons keep their user and role across
 * calls. Tests that need a signed-in user therefore go through login(), which also takes the login
 * post, so later takes see only newer posts.
 */
package com.almeza.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.almeza.GameHarness;
import com.almeza.GameScripts;
import com.almeza.ReportServer;
import com.almeza.channel.ChannelAgent;
import com.almeza.unity.JunyouPlayerActivity;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

/** The channel jobs, through the agent the launch creates, with the SDK stand-in as the SDK. */
@RunWith(RobolectricTestRunner.class)
public class MainAgentTest {

    /**
     * Role JSON as the game sends it, with every value a string. Tests build variants by text
     * replacement, so each literal they replace must occur once: "12" is only RoleLevel and "501"
     * only RoleID.
     */
    private static final String ROLE = "{\"RoleID\":\"501\",\"RoleLevel\":\"12\",\"RoleName\":\"Hero\",\"ZoneID\":\"3\","
            + "\"ZoneName\":\"S3\",\"GuildName\":\"G\",\"CreateTime\":\"1700000000\",\"Diamond\":\"80\",\"VIP\":\"2\"}";

    private final GameScripts game = new GameScripts();
    private JunyouPlayerActivity activity;
    private MainAgent agent;
    private ReportServer server;

    @Before
    public void launch() throws Exception {
        activity = GameHarness.launch();
        agent = (MainAgent) ChannelAgent.getInstance();
        agent.setEventListener(game);
        server = new ReportServer();
        // reportUrl is private with no setter, so reflection sets it; this must happen before any
        // call that posts a report.
        Field reportUrl = MainAgent.class.getDeclaredField("reportUrl");
        reportUrl.setAccessible(true);
        reportUrl.set(agent, server.url());
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Signs in and takes the login post, so the next take returns only what was posted after
     * sign-in.
     */
    private UserInfo login() throws Exception {
        agent.login("0");
        UserInfo user = User.getInstance().getUserInfo();
        assertTrue(server.take(5000).startsWith("POST /v5/setGameLogin"));
        return user;
    }

    @Test
    public void initializeAnswersOnceTheSdkInitHasComeAndRemovesTheSplash() {
        ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Clearing the flag makes initialize find the SDK init not yet answered, so it must wait,
        // and the game gets no event until then.
        agent.sdkcallinit = false;
        agent.initialize();
        assertEquals(Collections.emptyList(), game.events);

        // The SDK init calls the init notifier at once; the answer to the game is checked after
        // idling the main looper, and the splash view must be gone from the player.
        Sdk.getInstance().init(activity, "code", "key");
        GameHarness.idle(java.time.Duration.ofMillis(10));
        assertEquals(Arrays.asList("init true"), game.events);
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void loginAnswersWithTheSdkUserAndReportsIt() throws Exception {
        agent.login("0");
        UserInfo user = User.getInstance().getUserInfo();
        // The login event carries JSON after the "login " prefix with uid, token and channel,
        // which is 0 here.
        JSONObject answer = new JSONObject(game.events.get(0).substring("login ".length()));
        assertEquals(user.getUID(), answer.getString("uid"));
        assertEquals(user.getToken(), answer.getString("token"));
        assertEquals(0, answer.getInt("channel"));
        String report = server.take(5000);
        assertTrue(report, report.startsWith("POST /v5/setGameLogin"));
        // The form puts uid and username side by side, each bounded by &, which this contains
        // check depends on.
        assertTrue(report, report.contains("&uid=" + user.getUID() + "&username=" + user.getUserName() + "&"));

        // A repeat login while signed in must add no second login event.
        agent.login("0");
        assertSame("signed in already: the SDK is not asked again", user, User.getInstance().getUserInfo());
        assertEquals(1, game.events.size());
    }

    @Test
    public void onlyASignOutStartedInTheSdkIsToldToTheGame() throws Exception {
        login();
        // A logout asked for by the game clears the SDK user but must not come back to the game as
        // a logout event.
        agent.logout("");
        assertNull(User.getInstance().getUserInfo());
        assertFalse(game.events.contains("logout"));

        login();
        // A logout started on the SDK side must reach the game as its latest event.
        User.getInstance().logout(activity);
        assertEquals("logout", game.events.get(game.events.size() - 1));
    }

    @Test
    public void afterTheSdksOwnSwitchTheNextLoginGivesTheNewAccount() throws Exception {
        UserInfo first = login();
        // Switching inside the SDK replaces the user and is reported to the game as a logout.
        User.getInstance().switchAccount(activity);
        UserInfo second = User.getInstance().getUserInfo();
        assertEquals("logout", game.events.get(game.events.size() - 1));

        // The game then logs out the old uid and logs in again; the answer and the post must carry
        // the switched-to account, neither the first one nor a newly made guest.
        agent.logout(first.getUID());
        agent.login("0");
        JSONObject answer = new JSONObject(game.events.get(game.events.size() - 1).substring("login ".length()));
        assertEquals(second.getUID(), answer.getString("uid"));
        assertEquals(second.getToken(), answer.getString("token"));
        assertTrue(server.take(5000).contains("&uid=" + second.getUID() + "&username=" + second.getUserName() + "&"));
    }

    @Test
    public void payHandsTheOrderToTheSdkWithItsSign() throws Exception {
        UserInfo user = login();
        // Adds the pay fields before the closing brace; ServerThisID 1003 and ZoneName S3 go into
        // the sign checked below.
        String order = ROLE.replace("}", ",\"ProductName\":\"Gems\",\"ProductDesc\":\"60 gems\",\"Ratio\":\"10\","
                + "\"RechargeType\":\"2\",\"UserID\":\"u9\",\"ServerThisID\":\"1003\"}");
        agent.pay("u9", order, "gems60", 6.0);

        OrderInfo sent = Payment.getInstance().getOrderInfo();
        // cpOrderID is split on |: zone 3, then 1, RechargeType 2, user u9, amount 6.0, role 501,
        // and a seventh part whose value is not checked.
        String[] cpOrder = sent.getCpOrderID().split("\\|");
        assertEquals(Arrays.asList("3", "1", "2", "u9", "6.0", "501"), Arrays.asList(cpOrder).subList(0, 6));
        assertEquals(7, cpOrder.length);
        assertEquals("gems60", sent.getGoodsID());
        assertEquals("Gems", sent.getGoodsName());
        assertEquals("60 gems", sent.getGoodsDesc());
        assertEquals(6.0, sent.getAmount(), 0);
        assertEquals(1, sent.getCount());

        // The expected sign is MD5 over uid, user name, ServerThisID with ZoneName, the whole
        // cpOrderID, role id, role name, amount and the key text, in that order. BigInteger's hex
        // drops leading zeros, so the logged sign must be written the same way.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((user.getUID() + user.getUserName() + "1003S3"
                + sent.getCpOrderID() + "501Hero6.0YOUR_MD5_KEY").getBytes("UTF-8"));
        assertTrue(logged("recharge sign: " + new BigInteger(1, md5).toString(16)));
        // The pay notifier's failure must be logged under tag Ysw with the order id and the
        // message "not paid".
        assertTrue("the stand-in answers unpaid", logged("支付失败:pay failed,cpOrderID:" + sent.getCpOrderID() + ",message:not paid"));
    }

    private static boolean logged(String message) {
        // Needs an exact match with a whole log line under tag Ysw; a partial match does not
        // count.
        return ShadowLog.getLogsForTag("Ysw").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void roleReportsReachTheSdkAndTheServer() throws Exception {
        // A created role must reach User.setGameRoleInfo with isCreateRole true and be posted to
        // /v5/setGameRole.
        agent.reportCreateRole(ROLE);
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("501", role.getGameRoleID());
        assertEquals("3", role.getServerID());
        assertEquals("12", role.getGameUserLevel());
        assertTrue(User.getInstance().isCreateRole());
        String report = server.take(5000);
        assertTrue(report, report.startsWith("POST /v5/setGameRole"));
        // The form carries party_id 1, device_id 1 and role_power 0 even though ROLE holds no such
        // fields.
        assertTrue(report, report.contains("&server_id=3&server_name=S3&party_id=1&party_name=G&device_id=1"
                + "&role_id=501&role_name=Hero&role_level=12&role_power=0&role_balance=80&vip_level=2"));

        // A login-role report passes false, and the raised level 13 must reach both the SDK and
        // the posted form.
        agent.reportLoginRole(ROLE.replace("\"12\"", "\"13\""));
        assertFalse(User.getInstance().isCreateRole());
        assertEquals("13", User.getInstance().getGameRoleInfo().getGameUserLevel());
        assertTrue(server.take(5000).contains("&role_level=13&"));
    }

    @Test
    public void aRoleWithoutIdOrWithAMissingFieldSendsNothing() throws Exception {
        agent.reportCreateRole(ROLE);
        GameRoleInfo reported = User.getInstance().getGameRoleInfo();
        server.take(5000);

        // RoleID 0, an empty RoleID, and VIP under the wrong key case each make the whole report
        // drop out.
        agent.reportLevelUp(ROLE.replace("\"501\"", "\"0\""));
        agent.reportLevelUp(ROLE.replace("\"501\"", "\"\""));
        agent.reportLoginRole(ROLE.replace("\"VIP\":\"2\"", "\"Vip\":\"2\""));
        // The very same object shows that none of the three calls reached setGameRoleInfo.
        assertSame(reported, User.getInstance().getGameRoleInfo());
        // Null from take here means that nothing was posted within 500 ms.
        assertNull(server.take(500));
    }

    @Test
    public void backKeyAsksBeforeExitAndCancelGoesOn() {
        // The back key must open the game's own confirm dialog, because the SDK reports no exit
        // dialog of its own.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("退出", org.robolectric.Shadows.shadowOf(dialog).getTitle());
        assertEquals("是否退出游戏?", org.robolectric.Shadows.shadowOf(dialog).getMessage());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

        // Cancel must close the dialog and leave the activity running; the looper is idled so the
        // dismissal is processed before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameHarness.idle(java.time.Duration.ofMillis(10));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void channelFactsComeFromTheConfig() {
        assertEquals("1", agent.getChannelID());
        assertEquals("http://api.example/init", agent.getInitUrl());
        // No agent id is configured, so empty text is expected rather than null.
        assertEquals("", agent.getAgentID());
    }
}
