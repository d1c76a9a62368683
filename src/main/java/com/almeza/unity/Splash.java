/*
 * Shows up to three drawable splash images over the Unity player and steps through them on a timer
 * until DeleteSplash removes the view. A single shared instance holds the image view, the queue of
 * resource ids and the player the view was added to. ShowSplash fills these, and DeleteSplash
 * detaches the view on the UI thread.
 */
package com.almeza.unity;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.almeza.android.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class Splash {
    private ImageView m_splashView = null;
    /**
     * Queue of drawable ids whose head is the image the next tick shows; each tick removes the id
     * it shows.
     */
    private List<Integer> resources = new ArrayList<>();
    /**
     * Set only after the view has been added to the player.
     */
    private UnityPlayer mUnityPlayer = null;

    private Splash() {}

    public static class SplashHolder {
        /**
         * Created when the holder class is initialized on the first getInstance call.
         */
        private static final Splash SplashInstance = new Splash();
    }

    public static Splash getInstance() {
        return SplashHolder.SplashInstance;
    }

    public void DeleteSplash() {
        Log.e("YSW Splash","DeleteSplash");
        // Nothing to remove when neither a view nor a player was ever set.
        if( mUnityPlayer == null && m_splashView == null ) {
            return;
        }
        Activity curActivity = ActivityManager.getActivity();
        // Android views may only be changed on the UI thread.
        curActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The player is still null when attaching the view failed.
                if (mUnityPlayer != null) {
                    mUnityPlayer.removeView(m_splashView);
                }
                m_splashView = null;
            }
        });
    }

    public void ShowSplash(UnityPlayer unityPlayer) {
        // Collects splash_image_0 to splash_image_2 in order and stops at the first missing one.
        // Nothing is collected, and nothing shown, while a splash view already exists.
        for(int index = 0; index < 3; ++index) {
            int resid = ActivityManager.getActivity().getResources().getIdentifier( "splash_image_" + index, "drawable", ActivityManager.getActivity().getPackageName());
            if(m_splashView == null && resid != 0) {
                resources.add(resid);
            }else {
                break;
            }
        }
        if(resources.size() <= 0 || unityPlayer == null || m_splashView != null) {
            return;
        }else {
            Log.e("YSW Splash", "ShowSplash");
        }
        try {
            m_splashView = new ImageView(ActivityManager.getActivity());
            m_splashView.setBackgroundColor(Color.WHITE);
            m_splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            unityPlayer.addView(m_splashView);
            mUnityPlayer = unityPlayer;
            m_splashView.setImageResource(resources.get(0));
            // Example with splash_image_0 and splash_image_1: the first tick shows id 0 again and
            // drops it, the second shows id 1, and later ticks find the queue empty. onFinish does
            // nothing, so the last image stays until DeleteSplash.
            new CountDownTimer(6000, 1750) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(resources.size() <= 0 ) {
                        return;
                    }
                    if(m_splashView != null) {
                        m_splashView.setImageResource(resources.get(0));
                    }
                    resources.remove(0);
                }
                @Override
                public void onFinish() {}
            }.start();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
