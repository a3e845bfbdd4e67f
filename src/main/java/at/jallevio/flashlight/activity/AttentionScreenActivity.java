/*
 * Shows a full-screen attention display in which two circle views fade out and in, with a seek bar
 * that sets how long both fades last. onCreate wires the gesture controller, the click and touch
 * listeners and the two fade animations, then starts the fade-out on circle0. The fade-out
 * listener gets the circles as circle0 then circle1, and the fade-in listener gets them in the
 * reverse order. A hide runnable is posted on the activity's handler 100 ms after creation, is
 * rescheduled through resetHideTimer, and is removed in onDestroy. Helper classes reach private
 * state only through the static accessors.
 */
package at.jallevio.flashlight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import at.jallevio.flashlight.R;

import unnamed.AdBannerController;
import unnamed.AttentionClickListener;
import unnamed.AttentionHideRunnable;
import unnamed.AttentionTouchListener;
import unnamed.FadeInListener;
import unnamed.FadeOutListener;
import unnamed.GestureController;
import unnamed.GestureListener;

public final class AttentionScreenActivity
		extends Activity
		implements SeekBar.OnSeekBarChangeListener {

	private static final String TAG = AttentionScreenActivity.class.getSimpleName();

	/**
	 * Created in onCreate with the full-screen and hide-navigation flags, and handed to helper
	 * classes by getGestureController.
	 */
	private GestureController gestureController;

	private Animation fadeInAnimation;

	private Animation fadeOutAnimation;

	private AdBannerController adBanner;

	/**
	 * Built during field initialization, so it already holds this activity before onCreate runs;
	 * it is attached to the seek bar.
	 */
	private View.OnTouchListener touchListener = new AttentionTouchListener(this);

	/**
	 * Created while the activity is constructed, which happens on the main thread, so the hide
	 * runnable runs on that thread.
	 */
	private Handler handler = new Handler();

	private Runnable hideRunnable = new AttentionHideRunnable(this);

	public static GestureController getGestureController(AttentionScreenActivity activity) {
		return activity.gestureController;
	}

	/**
	 * Removing before posting leaves at most one hide pending, so each call restarts the
	 * countdown; calls at 0 ms and 50 ms with a delay of 100 give a single run near 150 ms.
	 */
	private void scheduleHide(int delay) {
		this.handler.removeCallbacks(this.hideRunnable);
		this.handler.postDelayed(this.hideRunnable, delay);
	}

	// Reschedules the hide the given delay ahead.
	public static void resetHideTimer(AttentionScreenActivity activity, int delay) {
		activity.scheduleHide(delay);
	}

	public static Animation getFadeInAnimation(AttentionScreenActivity activity) {
		return activity.fadeInAnimation;
	}

	public static Animation getFadeOutAnimation(AttentionScreenActivity activity) {
		return activity.fadeOutAnimation;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.attention);
		View overlay = this.findViewById(R.id.overlay);
		View touchContainer = this.findViewById(R.id.touch_container);
		this.gestureController = GestureController.create(this, touchContainer,
				GestureController.FLAG_FULLSCREEN | GestureController.FLAG_HIDE_NAVIGATION);
		this.gestureController.start();
		this.gestureController.setListener(new GestureListener(this, overlay));
		touchContainer.setOnClickListener(new AttentionClickListener(this));
		SeekBar seekBar = ((SeekBar) this.findViewById(R.id.seekbar_brightness));
		seekBar.setOnTouchListener(this.touchListener);
		seekBar.setOnSeekBarChangeListener(this);
		// Sets the brightness override to full on the window's attributes object.
		this.getWindow().getAttributes().screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		View circle0 = this.findViewById(R.id.view_circle0_attention);
		View circle1 = this.findViewById(R.id.view_circle1_attention);
		this.fadeInAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in);
		this.fadeOutAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_out);
		// The slider starts at the fade-out duration from the animation resource, in milliseconds,
		// so its position matches the current fade speed.
		seekBar.setProgress(((int) this.fadeOutAnimation.getDuration()));
		if (this.fadeOutAnimation != null) {
			this.fadeOutAnimation.setAnimationListener(new FadeOutListener(this, circle0, circle1));
		}
		// Only the fade-out is started here; the fade-in is given its listener but is not started
		// in this method.
		circle0.startAnimation(this.fadeOutAnimation);
		if (this.fadeInAnimation != null) {
			this.fadeInAnimation.setAnimationListener(new FadeInListener(this, circle1, circle0));
		}
		this.adBanner = new AdBannerController(this,
				((LinearLayout) this.findViewById(R.id.ad_view)));
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// Drops any pending hide so the runnable does not run after the activity is destroyed.
		this.handler.removeCallbacks(this.hideRunnable);
		if (this.adBanner != null) {
			this.adBanner.destroy();
		}
	}

	@Override
	protected final void onPause() {
		super.onPause();
		if (this.adBanner != null) {
			this.adBanner.pause();
		}
	}

	@Override
	protected final void onPostCreate(Bundle bundle) {
		super.onPostCreate(bundle);
		// The first hide runs 100 ms after creation, once the view hierarchy is in place.
		this.scheduleHide(100);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user change the durations, so the setProgress call in onCreate has no
		// effect here. Both fades take the progress as milliseconds: progress 500 makes each fade
		// last 500 ms.
		if (fromUser) {
			this.fadeInAnimation.setDuration(progress);
			this.fadeOutAnimation.setDuration(progress);
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (this.adBanner != null) {
			this.adBanner.resume();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
