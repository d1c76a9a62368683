/*
 * Shows a web page as an overlay on the current activity. open() runs on the UI thread, closes any
 * page already shown, then builds a fresh instance whose init() stacks a black close bar above a
 * WebView. The static webViewInstance and isopen are shared state; finish() tears down the views
 * and clears both, and it is reached from the close bar, from the back key once the WebView has no
 * history, or from the next open(). Links load in the same WebView, except two app-scheme
 * prefixes, which are handed to the system as a VIEW intent.
 */
package com.almeza.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class GameWebView {
	public Activity gameActivity = null;
	public LinearLayout rootView; 
	public WebView webView;
	/**
	 * Holds at most one page at a time: set by open(), cleared by finish(), and read by the key
	 * listener to decide whether back belongs to the page.
	 */
	public static GameWebView webViewInstance = null;
	/**
	 * Read by ChannelAgent.onKeyDown, which raises the exit event on back only while this is
	 * false.
	 */
	public static Boolean isopen=false;
	static {
		// Registered once, when the class is first initialized, which happens on first use of a
		// static member such as open() or isopen.
		ActivityManager.registerListener(new DefaultActivityListener() {

			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (webViewInstance != null && webViewInstance.webView != null) {
					// 是否是返回键
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Back first walks the page history and closes the page only when there is
						// none; both paths return true to consume the key.
						if (webViewInstance.webView.canGoBack()) {
							webViewInstance.webView.goBack();
							return true;
						} else {
							webViewInstance.finish();
							return true;
						}
					}
					return false;
				}
				return false;
			}
		});
	};
	public static void open(final String url) {
		Activity a = ActivityManager.getActivity();
		// Views must be built on the UI thread. A page still shown is closed first, so a new
		// instance shows the new one.
		a.runOnUiThread(new Runnable() {
			public void run() {
				if (webViewInstance != null) {
					webViewInstance.finish();
				}
				// finish() has just nulled webViewInstance, so this branch always runs and no
				// views are reused between pages.
				if (webViewInstance == null) {
					webViewInstance = new GameWebView();
				}
				isopen=true;

				webViewInstance.init(url);
			}
		});

	}
	/**
	 * Must run on the UI thread, as open() arranges; each call builds every view anew and adds a
	 * new layer with addContentView.
	 */
	public void init(final String url){
		gameActivity = ActivityManager.getActivity();

		rootView = new LinearLayout(gameActivity);
		LinearLayout.LayoutParams rootViewParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootViewParams.gravity = Gravity.CENTER_VERTICAL;
		rootView.setOrientation(LinearLayout.VERTICAL);
		
	    TextView titleView = new TextView(gameActivity);
	    titleView.setClickable(true);
	    titleView.setText("X  ");
	    titleView.setTextSize(18f);
	    titleView.setGravity(Gravity.RIGHT);
	    titleView.setTextColor(Color.WHITE);
	    // A fixed 50-pixel bar above the page; the whole bar is clickable and closes the page,
	    // with the "X" right-aligned in it.
	    titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 50)); 
	    titleView.setBackgroundColor(Color.BLACK);
	    titleView.setOnClickListener(new OnClickListener() {

	    	@Override
	    	public void onClick(View v) {
	    		finish();
	    	}  
	    });
	    
	    rootView.addView(titleView);


		webView = new WebView(gameActivity.getApplicationContext());
		webView.setLayoutParams(rootViewParams);
		webView.getSettings().setDomStorageEnabled(true);
		WebSettings set = webView.getSettings();
		// Pages are always fetched from the network rather than the cache, with JavaScript and DOM
		// storage on.
		set.setCacheMode(WebSettings.LOAD_NO_CACHE);
		set.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//处理微信支付
				String wxString = "we"+"ix"+"in://wap/p"+"ay?";
				String zfbString = "alip"+"ays://";
				// Returning true for every URL keeps all navigation in this code. The two scheme
				// prefixes go to an external app through ACTION_VIEW; if no app handles them, the
				// exception is swallowed and nothing loads. Any other URL is loaded in the same
				// view, carrying the current page's address as Referer.
				if(url.startsWith(wxString) || url.startsWith(zfbString))
				{         
			        try{
			            Intent intent = new Intent();
			            intent.setAction(Intent.ACTION_VIEW);
			            intent.setData(Uri.parse(url));
			            gameActivity.startActivity(intent);
			        }catch(ActivityNotFoundException e){
			        }
				} else {
					Map< String, String > headers = new HashMap< String, String >();
					// With no current URL, the load goes out without a Referer.
					if(view.getUrl() != null)
					{
						headers.put("Referer", view.getUrl());
					}
					view.loadUrl(url, headers);
				}
				return true;
			}
		});
		rootView.addView(webView);
		rootView.setLayoutParams(rootViewParams);
		rootView.setBackgroundColor(Color.WHITE);

		// Added over the activity's existing content rather than replacing it, so finish() can
		// remove just this layer.
		gameActivity.addContentView(rootView, rootViewParams);
		webView.loadUrl(url);
	}


	/**
	 * The null checks let a repeated call skip the teardown, but it still clears isopen and the
	 * shared instance every time.
	 */
	public void finish(){
		if(webView != null)
        {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            // Nulled so that a later finish() and the back-key listener stop using the destroyed
            // view.
            webView = null;
        }
        if(rootView != null)
        {
            rootView.removeAllViews();
            ((ViewGroup)rootView.getParent()).removeView(rootView); 
            rootView = null;
        }
		isopen=false;
		webViewInstance = null;
	}
}
