/*
 * Tests the web overlay that GameWebView lays over the player's content view: back handling,
 * closing from its bar, replacing one page with another, and how link clicks are routed. Each test
 * launches afresh, so isopen and webViewInstance start cleared.
 */
package com.almeza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.almeza.GameHarness;
import com.almeza.unity.JunyouPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameWebViewTest {

    private JunyouPlayerActivity activity;
    private ViewGroup content;

    @Before
    public void launch() {
        activity = GameHarness.launch();
        content = activity.findViewById(android.R.id.content);
    }

    private WebView open(String url) {
        GameWebView.open(url);
        return GameWebView.webViewInstance.webView;
    }

    private void pressBack() {
        // Back goes through the activity's onKeyDown, the same path a real key press takes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backWalksThePageHistoryThenClosesTheOverlay() {
        WebView web = open("http://a.example/notice");
        // The overlay adds a second child to the content view; closing it leaves one.
        assertEquals(2, content.getChildCount());
        assertEquals("http://a.example/notice", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true);
        // While the page can go back, back steps through the page history, keeps the overlay open
        // and shows no exit dialog.
        pressBack();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(GameWebView.isopen);
        assertNull("no exit dialog while the page is open", ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(web).setCanGoBack(false);
        // With no history left, back closes the overlay and clears both statics.
        pressBack();
        assertFalse(GameWebView.isopen);
        assertNull(GameWebView.webViewInstance);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void aTapOnTheBarClosesTheOverlay() {
        WebView first = open("http://a.example/notice");
        open("http://a.example/news");
        assertEquals("the second page replaces the first", 2, content.getChildCount());
        // Opening a second page destroys the first WebView instead of stacking another overlay.
        assertTrue(shadowOf(first).wasDestroyCalled());
        TextView bar = (TextView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals("X  ", bar.getText().toString());
        bar.performClick();
        assertFalse(GameWebView.isopen);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void payLinksOpenOutsideAndOtherLinksLoadInPlaceWithTheReferer() {
        WebView web = open("http://a.example/shop");
        String payLink = "alip" + "ays://" + "platformapi/startapp?appId=1";
        // shouldOverrideUrlLoading returns true for both links: the pay link goes to an outside
        // ACTION_VIEW activity, while the http link is loaded by the overlay itself with the
        // current page sent as Referer.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payLink));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(payLink, out.getDataString());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://a.example/item"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("http://a.example/item", shadowOf(web).getLastLoadedUrl());
        assertEquals(Collections.singletonMap("Referer", "http://a.example/shop"),
                shadowOf(web).getLastAdditionalHttpHeaders());
    }
}
