/*
 * Checks the two full-screen light screens opened from the main screen's slices. The white screen
 * hides its overlay and system bars after a delay, sets window brightness from its seek bar, and
 * shows its controls on a tap, with a seek-bar touch postponing the hide. The attention screen
 * alternates a fade-out and a fade-in on its two circles at the seek bar's speed. Each screen is
 * built from the intent the main screen started, and the main looper's clock is advanced by hand
 * to reach each delay.
 */
package at.jallevio.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;

import at.jallevio.flashlight.activity.AttentionScreenActivity;
import at.jallevio.flashlight.activity.FlashlightActivity;
import at.jallevio.flashlight.activity.WhiteScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.GestureController;

@RunWith(RobolectricTestRunner.class)
public class FullScreenLightTest {

    /**
     * A mask of both bar flags; assertions AND with it, so other UI flags set on the view don't
     * matter.
     */
    private static final int HIDDEN_BARS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    /** Starts the screen that the main screen's slice opens. */
    private static <T extends Activity> T startFromSlice(String slice, Class<T> screen) {
        FlashlightActivity main = FlashlightActivityTest.launch().get();
        FlashlightActivityTest.tap(main, slice);
        // Built from the very intent the tap started, so whatever the main screen put in it
        // reaches the screen.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the host draw frame after frame, as a display does. */
    private static void playFrames(long millis) {
        // Runs ceil(millis / 15) steps of 15 ms, matching the frame delay the attention test sets.
        // For example, 100 ms runs 7 steps, 105 ms in all.
        for (long played = 0; played < millis; played += 15) {
            idle(15);
        }
    }

    @Test
    public void whiteScreenHidesItsControlsAndItsSeekBarSetsTheBrightness() {
        WhiteScreenActivity activity = startFromSlice("handy", WhiteScreenActivity.class);
        View overlay = activity.findViewById(R.id.overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay is visible at start and gone within 100 ms, with both bars hidden.
        idle(100);
        assertEquals(View.GONE, overlay.getVisibility());
        int bars = activity.findViewById(R.id.touch_container).getSystemUiVisibility();
        assertEquals(HIDDEN_BARS, bars & HIDDEN_BARS);

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_brightness);
        // The test expects progress 40 to yield a window brightness of 0.4.
        activity.onProgressChanged(seekBar, 40, true);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void attentionCirclesBlinkInTurnAtTheSeekBarsSpeed() {
        // frames come each 15 ms of the host's clock, not at once
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(15));
        AttentionScreenActivity activity = startFromSlice("attention", AttentionScreenActivity.class);
        Animation fadeOut = AttentionScreenActivity.getFadeOutAnimation(activity);
        Animation fadeIn = AttentionScreenActivity.getFadeInAnimation(activity);
        View circle0 = activity.findViewById(R.id.view_circle0_attention);
        View circle1 = activity.findViewById(R.id.view_circle1_attention);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar_brightness);
        // The seek bar starts at the fade-out's duration in milliseconds, which is how its value
        // stands for speed.
        assertEquals(fadeOut.getDuration(), seekBar.getProgress());
        assertSame(fadeOut, circle0.getAnimation());

        // The extra 100 ms makes sure the animation's end has been reached before the next
        // circle's animation is checked.
        playFrames(fadeOut.getDuration() + 100);
        assertSame("the end of the fade-out starts the fade-in", fadeIn, circle1.getAnimation());
        assertTrue(fadeIn.hasStarted());
        playFrames(fadeIn.getDuration() + 100);
        assertTrue("the end of the fade-in starts the fade-out again",
                fadeOut.hasStarted() && !fadeOut.hasEnded());

        // A single progress change sets both durations, here to 1200 ms.
        activity.onProgressChanged(seekBar, 1200, true);
        assertEquals(1200, fadeIn.getDuration());
        assertEquals(1200, fadeOut.getDuration());
    }

    @Test
    public void tapTogglesTheControlsAndTouchingTheSeekBarPostponesTheHide() {
        WhiteScreenActivity activity = startFromSlice("handy", WhiteScreenActivity.class);
        View overlay = activity.findViewById(R.id.overlay);
        View touchContainer = activity.findViewById(R.id.touch_container);
        idle(100);
        touchContainer.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // With hide delay D, the touch comes at D−500 ms and moves the hide to 2D−500. The check
        // at 2D−1000 still sees the overlay, and 1000 ms more, reaching 2D, sees it gone.
        idle(GestureController.HIDE_DELAY_MS - 500);
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.seekbar_brightness).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(GestureController.HIDE_DELAY_MS - 500);
        assertEquals("the touch postponed the hide", View.VISIBLE, overlay.getVisibility());
        idle(1000);
        assertEquals(View.GONE, overlay.getVisibility());

        // Two clicks show the controls and hide them again, with the bars hidden once more.
        touchContainer.performClick();
        touchContainer.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(HIDDEN_BARS, touchContainer.getSystemUiVisibility() & HIDDEN_BARS);
    }
}
