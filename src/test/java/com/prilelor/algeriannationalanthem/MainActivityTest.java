/*
 * Robolectric tests drive MainActivity through its buttons, back key, exit dialog, phone-state
 * broadcasts and lifecycle, and check the static player MainActivity.sound and the play/pause
 * buttons. Before each test, start() fakes the media and builds the activity. The helpers then
 * check playing state, detect release, answer the latest dialog and send call-state broadcasts.
 * The dialog and broadcast helpers idle the main looper so that posted work runs before the
 * asserts.
 */
package com.prilelor.algeriannationalanthem;

import static android.os.Looper.getMainLooper;
import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ShadowMediaPlayer player;

    @Before
    public void start() {
        // Every source reports a 60000 ms duration and a 0 ms preparation delay, so the shadow
        // player can prepare and start without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // This shadow of the player created during setup lets released() read its state.
        player = shadowOf(MainActivity.sound);
    }

    void assertPlaying(boolean playing) {
        assertEquals(playing, MainActivity.sound.isPlaying());
        // While playing, the play button is hidden and the pause button is shown; when paused it
        // is the reverse.
        assertEquals(playing, !activity.play.isShown());
        assertEquals(playing, activity.pause.isShown());
    }

    boolean released() {
        // Robolectric moves a shadow player to END once release() has been called on it.
        return player.getState() == ShadowMediaPlayer.State.END;
    }

    AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    void call(String state, boolean playing) {
        // This mimics the system call-state broadcast, carrying only the state extra.
        activity.sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state));
        shadowOf(getMainLooper()).idle();
        assertEquals(playing, MainActivity.sound.isPlaying());
    }

    @Test
    public void startPlaysWithPauseShown() {
        assertPlaying(true);
    }

    @Test
    public void pauseButtonPauses() {
        activity.pause.performClick();
        assertPlaying(false);
        // After a manual pause, an idle call state does not restart playback.
        call(EXTRA_STATE_IDLE, false);
    }

    @Test
    public void playButtonCreatesPlayerWhenNone() {
        activity.pause.performClick();
        // Clearing the static player forces the play button's path to build a new one.
        MainActivity.sound = null;
        activity.play.performClick();
        assertPlaying(true);
    }

    @Test
    public void optionsMenuInflates() {
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }

    @Test
    public void backKeyDialogNoKeepsPlayingYesReleasesAndFinishes() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        AlertDialog dialog = answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage());
        // Pressing the negative button closes the dialog and leaves exit false.
        assertFalse(dialog.isShowing() || MainActivity.exit);
        assertPlaying(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(released() && MainActivity.exit && activity.isFinishing());
    }

    @Test
    public void onBackPressedSetsExitAndOpensDialog() {
        activity.onBackPressed();
        assertTrue(MainActivity.exit && ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ringingPausesUntilIdleButNotAfterExit() {
        activity.onBackPressed();
        // Once exit is set, ringing leaves the sound playing; after recreation, ringing and
        // offhook pause it and idle resumes it.
        call(EXTRA_STATE_RINGING, true);
        controller.recreate();
        call(EXTRA_STATE_RINGING, false);
        call(EXTRA_STATE_OFFHOOK, false);
        call(EXTRA_STATE_IDLE, true);
    }

    @Test
    public void songPause11PausesPlayerWhenThereIsOne() {
        MainActivity.song_pause11();
        assertFalse(MainActivity.sound.isPlaying());
        controller.destroy();
        // A second call, after destroy has nulled the player, must not throw.
        MainActivity.song_pause11();
    }

    @Test
    public void onDestroyReleasesPlayer() {
        controller.destroy();
        assertTrue(released() && MainActivity.sound == null);
    }
}
