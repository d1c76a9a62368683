// Stand-in for the channel's sign-in and billing SDK (not part of this project): it keeps the
// order it is given and answers that it was not paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static final Payment instance = new Payment();

    private OrderInfo orderInfo;

    public static Payment getInstance() {
        return instance;
    }

    /**
     * Reports every order as failed at once, unlike the SDK, which answers only after its payment
     * flow.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        orderInfo = order;
        if (QuickSDK.getInstance().payNotifier != null) {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "not paid", "-1");
        }
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
