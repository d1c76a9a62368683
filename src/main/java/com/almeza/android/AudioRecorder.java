/*
 * Records microphone audio, one session at a time, into a fixed file named record.amr in the
 * external cache directory, using a single static MediaRecorder. start checks the RECORD_AUDIO
 * permission on API 23 and above. If the permission is missing, start requests it and returns
 * false without recording, so start must be called again after the grant. stop ends the session
 * and returns the file path, or "" when there was nothing to stop or stopping failed.
 */
package com.almeza.android;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.Log;

public final class AudioRecorder {

    private static MediaRecorder mediaRecorder;

    /**
     * Returns false while a recording is active, so a second start never replaces the running
     * recorder.
     */
    private static boolean doStart() {
        Log.i("YSW AudioRecorder", "dostart");

        if (mediaRecorder != null) {
            return false;
        }

        try {
            String fileDir = FileUtil.externalCacheDir();
            if (!FileUtil.isDirectoryExist(fileDir)) {
                FileUtil.addDirectory(fileDir);
            }
            // The file name is appended straight onto the directory string, and the file is
            // deleted first so each session writes a fresh file.
            String filePath = fileDir + "record.amr";
            FileUtil.delFile(filePath);
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setAudioEncodingBitRate(64);
            // The MediaRecorder state machine needs every set call before prepare, and prepare
            // before start.
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e("YSW AudioRecorder", e.getMessage());
            // Drop the failed recorder so a later start can try again
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            return false;
        }
    }

    public static boolean start() {
        Log.i("YSW AudioRecorder start", "sdk = " + android.os.Build.VERSION.SDK_INT);
        // Android 6.0需要动态授权
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Activity activity = ActivityManager.getActivity();
            // Needs ActivityManager.setActivity to have been called beforehand.
            int ret = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            Log.i("YSW AudioRecorder", "check permission = " + ret);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                // The grant result arrives through the activity's permission callback with request
                // code 0, which ActivityManager.onRequestPermissionsResult can pass on to
                // listeners.
                activity.requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 0);
                return false;
            } else {
                return doStart();
            }
        } else {
            return doStart();
        }
    }

    public static String stop() {
        Log.i("YSW AudioRecorder stop", "media = " + mediaRecorder);

        if ( mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws if no valid audio was captured, for example right
                // after start. The catch then releases the recorder and the method returns "".
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                // The path is rebuilt from the cache directory the same way doStart built it.
                return FileUtil.externalCacheDir() + "record.amr";
            } catch (Exception e) {
                Log.e("YSW stopAudioRecorder", e.getMessage());
                // Drop the failed recorder so a later start can try again
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            }
        }
        return "";
    }
}
