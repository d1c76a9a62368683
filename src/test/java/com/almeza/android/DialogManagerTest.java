/*
 * Shows a one-button message and a two-button confirm through DialogManager, presses one button on
 * each, and checks that only the listener given for the pressed button ran, in press order.
 */
package com.almeza.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.almeza.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void onlyThePressedButtonsListenerRuns() {
        GameHarness.launch();
        List<String> pressed = new ArrayList<>();

        DialogManager.showMessage("Notice", "Saved", "OK", () -> pressed.add("ok"));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(message).getTitle());
        assertEquals("Saved", shadowOf(message).getMessage());
        // The message's positive button runs its listener, adding "ok".
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DialogManager.showConfirm("Buy", "Spend 10 gems?", "Yes", () -> pressed.add("yes"), "No", () -> pressed.add("no"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Spend 10 gems?", shadowOf(confirm).getMessage());
        assertEquals("Yes", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Pressing No must run only the no listener; the yes listener is never called.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The idle lets anything the click posted to the main looper finish before the list is
        // checked.
        GameHarness.idle(java.time.Duration.ofMillis(10));

        assertEquals(Arrays.asList("ok", "no"), pressed);
    }
}
