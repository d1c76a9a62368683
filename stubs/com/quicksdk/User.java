// Stand-in for the channel's sign-in and billing SDK (not part of this project): it signs in a
// guest account made up at login, and keeps the role the game last reported.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    private static UserInfo newGuest() {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        return new UserInfo(id, "guest_" + id, UUID.randomUUID().toString());
    }

    /**
     * Signs in a random guest at once with no sign-in screen, unlike the SDK, which shows its own
     * login and answers when the player finishes.
     */
    public void login(Activity activity) {
        userInfo = newGuest();
        Log.i("QuickSDK", "login " + userInfo.getUID());
        if (QuickSDK.getInstance().loginNotifier != null) {
            QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
        }
    }

    /**
     * Called by the game, or by the SDK's own account menu.
     */
    public void logout(Activity activity) {
        userInfo = null;
        if (QuickSDK.getInstance().logoutNotifier != null) {
            QuickSDK.getInstance().logoutNotifier.onSuccess();
        }
    }

    /**
     * The SDK's own account menu: signs in another guest account in place of the current one.
     */
    public void switchAccount(Activity activity) {
        userInfo = newGuest();
        if (QuickSDK.getInstance().switchAccountNotifier != null) {
            QuickSDK.getInstance().switchAccountNotifier.onSuccess(userInfo);
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        gameRoleInfo = roleInfo;
        createRole = isCreateRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
