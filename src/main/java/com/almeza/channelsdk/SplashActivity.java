/*
 * Shows the SDK splash screen on a white background, then starts the game's player activity and
 * finishes itself so back navigation does not return to the splash.
 */
package com.almeza.channelsdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;
import com.almeza.unity.JunyouPlayerActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    //启动页背景色
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
    //在该函数中跳转到自己的Activity中。
    @Override
    public void onSplashStop() {

        Intent intent = new Intent(SplashActivity.this, JunyouPlayerActivity.class);
        startActivity(intent);
        this.finish();
    }
}
