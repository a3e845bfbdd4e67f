/*
 * Shows a full-screen white screen whose window brightness the user sets with a seek bar. onCreate
 * wires the gesture controller and the click and touch listeners, starts the seek bar at the
 * system brightness setting, and sets the window's brightness override to full. A hide runnable is
 * posted on the activity's handler 100 ms after creation, is rescheduled through resetHideTimer,
 * and is removed in onDestroy. Helper classes reach the controller and the timer only through the
 * static methods.
 */
package at.jallevio.flashlight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import at.jallevio.flashlight.R;

import unnamed.AdBannerController;
import unnamed.GestureController;
import unnamed.ScreenGestureListener;
import unnamed.WhiteScreenClickListener;
import unnamed.WhiteScreenHideRunnable;
import unnamed.WhiteScreenTouchListener;

public final class WhiteScreenActivity
		extends Activity
		implements SeekBar.OnSeekBarChangeListener {

	private static final String TAG = WhiteScreenActivity.class.getSimpleName();

	private AdBannerController adBanner;

	private GestureController gestureController;

	private WindowManager.LayoutParams windowParams;

	private View.OnTouchListener touchListener = new WhiteScreenTouchListener(this);

	private Handler handler = new Handler();

	private Runnable hideRunnable = new WhiteScreenHideRunnable(this);

	/**
	 * Reads the system screen brightness setting; if that setting is not found, 100 is used
	 * instead.
	 */
	private int getSystemBrightness() {
		int brightness;
		try {
			brightness = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			brightness = 100;
		}
		return brightness;
	}

	public static GestureController getGestureController(WhiteScreenActivity activity) {
		return activity.gestureController;
	}

	/**
	 * Removing before posting keeps at most one hide pending, so each call starts the countdown
	 * again; a call at 0 ms and another at 30 ms with a delay of 100 give one hide near 130 ms.
	 */
	private void scheduleHide(int delay) {
		this.handler.removeCallbacks(this.hideRunnable);
		this.handler.postDelayed(this.hideRunnable, delay);
	}

	// Reschedules the hide the given delay ahead.
	public static void resetHideTimer(WhiteScreenActivity activity, int delay) {
		activity.scheduleHide(delay);
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.white_screen);
		View overlay = this.findViewById(R.id.overlay);
		View touchContainer = this.findViewById(R.id.touch_container);
		this.gestureController = GestureController.create(this, touchContainer,
				GestureController.FLAG_FULLSCREEN | GestureController.FLAG_HIDE_NAVIGATION);
		this.gestureController.start();
		this.gestureController.setListener(new ScreenGestureListener(this, overlay));
		touchContainer.setOnClickListener(new WhiteScreenClickListener(this));
		SeekBar seekBar = ((SeekBar) this.findViewById(R.id.seekbar_brightness));
		seekBar.setOnTouchListener(this.touchListener);
		seekBar.setOnSeekBarChangeListener(this);
		// The seek bar starts at the raw value returned by getSystemBrightness.
		seekBar.setProgress(this.getSystemBrightness());
		// The window's attributes object is kept in a field, and its brightness override is then
		// set to full.
		this.windowParams = this.getWindow().getAttributes();
		this.windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		this.adBanner = new AdBannerController(this, (LinearLayout) this.findViewById(R.id.ad_view));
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
		// The first hide runs 100 ms after creation.
		this.scheduleHide(100);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes that do not come from the user, such as the setProgress call in onCreate, are
		// ignored. The progress is divided by 100 to give a brightness fraction: progress 40 gives
		// 0.4. A negative fraction falls back to BRIGHTNESS_OVERRIDE_NONE, and setAttributes
		// writes the change back so the window applies it.
		if (fromUser) {
			float brightness = progress / 100.0F;
			WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
			if (brightness >= 0.0F) {
				attributes.screenBrightness = brightness;
			} else {
				attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
			}
			this.getWindow().setAttributes(attributes);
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
