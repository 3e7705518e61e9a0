/*
 * Robolectric tests that build and resume a fresh game activity before each test, then check what
 * it does: the SDL library list and main function it logs on create, view intents for links, asset
 * copies into its files directory, vibration, and touch handling.
 */
package com.garlelio.mysterious_castle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MysteriousCastleGameTest {
    private MysteriousCastleGame game;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so onCreate's "SDL" log entries already exist
        // when each test starts.
        game = Robolectric.buildActivity(MysteriousCastleGame.class).setup().get();
    }

    @Test
    public void launchHandsSdlTheGameLibrariesAndMainFunction() {
        assertTrue(game.isResumed());
        // Only the message text is kept, in log order, so assertArrayEquals also checks that the
        // libraries are logged in order and before the main function.
        String[] logged = ShadowLog.getLogsForTag("SDL").stream().map(l -> l.msg).toArray(String[]::new);
        assertArrayEquals(new String[]{
            "Loading library: SDL2",
            "Loading library: SDL2_mixer",
            "Loading library: mysterious-castle",
            "Running main function: SDL_main"
        }, logged);
    }

    @Test
    public void openLinkStartsAViewActivityInANewTaskForEachLink() {
        for (String link : new String[]{"https://example.org/help", "market://details?id=game"}) {
            game.openLink(link);
            // getNextStartedActivity removes the intent it returns, so each loop pass checks only
            // the intent from its own openLink call.
            Intent started = Shadows.shadowOf(game.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse(link), started.getData());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void copyFromAssetManagerCopiesDirectoriesAndSingleFiles() throws IOException {
        File files = game.getFilesDir();
        // Copying the "data" directory asset returns the destination path under the files
        // directory and copies each of its files there.
        assertEquals(files + "/saves", game.copyFromAssetManager("data", "saves"));
        assertEquals("alpha\n", read(new File(files, "saves/a.txt")));
        assertEquals("beta\n", read(new File(files, "saves/b.txt")));

        game.copyFromAssetManager("game.cfg", "cfg/game.cfg");
        assertEquals("volume=7\n", read(new File(files, "cfg/game.cfg")));

        // The earlier copy left a file at cfg/game.cfg, so copying a directory to that path must
        // fail with this message.
        IOException e = assertThrows(IOException.class, () -> game.copyFromAssetManager("data", "cfg/game.cfg"));
        assertEquals("Can't create directory, a file is in the way", e.getMessage());
    }

    @Test
    public void playHapticVibratesOnlyWithAVibrator() {
        ShadowVibrator vibrator = Shadows.shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
        game.playHaptic(0);
        assertTrue(vibrator.isVibrating());
        // The test expects 50 ms even though 0 was passed.
        assertEquals(50, vibrator.getMilliseconds());

        // Clears the vibrating state, so the later assertFalse reflects only the second call.
        ShadowVibrator.reset();
        vibrator.setHasVibrator(false);
        game.playHaptic(0);
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void onTouchEventLogsTheTouchAndHandsItOn() {
        // With this set, Activity's default onTouchEvent finishes the activity on ACTION_OUTSIDE
        // and returns true.
        game.setFinishOnTouchOutside(true);
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 5, 5, 0);
        assertTrue(game.onTouchEvent(touch));
        assertTrue(game.isFinishing());
        // get(0) requires this to be the first message logged under "TouchEvents".
        assertEquals("Event: " + touch, ShadowLog.getLogsForTag("TouchEvents").get(0).msg);
    }

    private static String read(File file) throws IOException {
        // Decodes with the platform default charset.
        return new String(Files.readAllBytes(file.toPath()));
    }
}
