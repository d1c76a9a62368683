/*
 * Exercises AudioPlayer and AudioRecorder against a launched app under Robolectric's media and
 * permission shadows. sound registers a one-second clip at a files-dir URI so ShadowMediaPlayer
 * can play it, and currentPlayer reads AudioPlayer's private static player to see whether one is
 * held.
 */
package com.almeza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;

import com.almeza.GameHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private Activity activity;

    @Before
    public void launch() {
        activity = GameHarness.launch();
    }

    private String sound(String name) {
        Uri uri = Uri.fromFile(new File(activity.getFilesDir(), name));
        // MediaInfo(1000, 0) is a 1000 ms duration with no preparation delay; missing.amr gets no
        // such info, which is how the test produces a file that can't be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return uri.toString();
    }

    private static MediaPlayer currentPlayer() throws ReflectiveOperationException {
        Field player = AudioPlayer.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(null);
    }

    @Test
    public void aSecondPlayReleasesTheFirstAndTheEndIsTold() throws Exception {
        List<String> told = new ArrayList<>();
        AudioPlayer.setListener(() -> told.add("complete"));
        AudioPlayer.play(Uri.fromFile(new File(activity.getFilesDir(), "missing.amr")).toString());
        assertEquals("a file that can't be played leaves no player", null, currentPlayer());
        AudioPlayer.play(sound("voice1.amr"));
        MediaPlayer first = currentPlayer();
        AudioPlayer.play(sound("voice2.amr"));
        // Starting a second sound leaves the first player in END, the state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Two seconds of looper time run past the clip's 1000 ms end, so completion fires once and
        // the listener hears it.
        GameHarness.idle(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("complete"), told);
        assertEquals("released at the end", null, currentPlayer());
        AudioPlayer.stop();
    }

    @Test
    public void recordingAsksForTheMicrophoneThenRecordsToTheCacheFile() {
        // With the microphone denied, start returns false and requests RECORD_AUDIO from the
        // activity.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(AudioRecorder.start());
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(AudioRecorder.start());
        assertFalse("one recording at a time", AudioRecorder.start());
        // The expected path is cache/record.amr inside the files folder that sits beside the
        // external files directory.
        String path = activity.getExternalFilesDir(null).getParent() + "/files/cache/record.amr";
        assertEquals(path, AudioRecorder.stop());
        // A second stop with nothing recording gives "".
        assertEquals("", AudioRecorder.stop());
    }
}
