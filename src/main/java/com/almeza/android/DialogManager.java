/*
 * Shows an AlertDialog on the current activity and forwards button clicks to DialogListener
 * callbacks. showMessage offers one positive button; showConfirm adds a negative button with its
 * own listener. Both methods build and show the dialog on the calling thread without posting to
 * the UI thread.
 */
package com.almeza.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogManager {

    /**
     * The listener gets no arguments, so the dialog and button index are dropped. The dialog
     * dismisses itself after the click.
     */
    public static void showMessage(final String title, final String msg, final String yesButton, final DialogListener okListener) {

        final DialogInterface.OnClickListener okDClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                okListener.onClick();
            }
        };

        final Activity activity = ActivityManager.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(yesButton, okDClick);
        builder.create().show();
    }

    /**
     * Yes and no each call their own listener. Closing the dialog any other way, such as with
     * back, calls neither.
     */
    public static void showConfirm(final String title, final String msg, final String yesButton, final DialogListener yesListener, final String noButton, final DialogListener noListener) {

        final DialogInterface.OnClickListener okDClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yesListener.onClick();
            }
        };

        final DialogInterface.OnClickListener noDClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noListener.onClick();
            }
        };
        final Activity activity = ActivityManager.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(yesButton, okDClick);
        builder.setNegativeButton(noButton, noDClick);
        builder.create().show();
    }
}
