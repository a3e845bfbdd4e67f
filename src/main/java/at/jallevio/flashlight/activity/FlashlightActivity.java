/*
 * Main screen that builds a radial menu of five entries and sends each selection to the flash, to
 * the torch through the camera surface, or to another screen. The flash state is a static flag
 * that other classes can set through setFlashOn, and a new flash controller is created each time
 * the flash is switched on. The camera surface is looked up and set up on every resume, and
 * released on pause, where the flash is also switched off. A launch counter in preferences decides
 * when the rating prompt appears, and the ad banner follows the lifecycle and is refreshed after a
 * purchase result.
 */
package at.jallevio.flashlight.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import at.jallevio.flashlight.R;
import at.jallevio.flashlight.activity.purchase.PurchaseRemoveAdActivity;
import at.jallevio.flashlight.util.CameraSurface;
import at.jallevio.flashlight.widgets.RadialMenuWidget;

import java.util.ArrayList;

import unnamed.AdBannerController;
import unnamed.DialogNegativeListener;
import unnamed.DialogPositiveListener;
import unnamed.FlashController;
import unnamed.FlashStateListener;
import unnamed.GestureListener;
import unnamed.MenuSelectionListener;
import unnamed.PrefsHelper;
import unnamed.PromptState;
import unnamed.RadialMenuEntry;
import unnamed.UiHandler;

public final class FlashlightActivity
		extends ActionBarActivity
		implements MenuSelectionListener, FlashStateListener {

	private static final String TAG = FlashlightActivity.class.getSimpleName();

	/**
	 * Static, so the value outlives this instance and is shared with any caller of setFlashOn;
	 * onPause clears it whenever a controller exists.
	 */
	private static boolean flashOn = false;

	/**
	 * Static handler assigned in onCreate; onCameraError sends it messages so the error is handled
	 * by UiHandler.
	 */
	private static Handler uiHandler;

	private AdBannerController adBanner;

	private FlashController flashController;

	private CameraSurface cameraSurface;

	/**
	 * The menu entries are package-visible, and onCreate adds them to the widget through an
	 * anonymous list initializer.
	 */
	RadialMenuEntry attentionItem;

	RadialMenuEntry flashItem;

	RadialMenuEntry handyItem;

	RadialMenuEntry lampItem;

	RadialMenuEntry styleItem;

	public static FlashController getFlashController(FlashlightActivity activity) {
		return activity.flashController;
	}

	// Sets the flash flag to the given value.
	public static boolean setFlashOn(boolean on) {
		FlashlightActivity.flashOn = on;
		// Returns the value it stored, so a caller can assign and test it in one expression.
		return on;
	}

	public static String getTag() {
		return FlashlightActivity.TAG;
	}

	public static CameraSurface getCameraSurface(FlashlightActivity activity) {
		return activity.cameraSurface;
	}

	@Override
	public final void onCameraError() {
		// Skipped if onCreate has not yet created the handler; what UiHandler does with message 0
		// is defined in that class.
		if (FlashlightActivity.uiHandler != null) {
			FlashlightActivity.uiHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public final void onMenuSelectionChanged(String selection) {
		// The flash toggles on the static flag. Switching on creates a fresh FlashController, and
		// switching off uses the one kept from the last switch-on.
		if (selection.equals("flash")) {
			if (!FlashlightActivity.flashOn) {
				FlashlightActivity.flashOn = true;
				this.flashController = new FlashController(this);
				this.flashController.turnOn();
			} else {
				this.flashController.turnOff();
				FlashlightActivity.flashOn = false;
			}
		} else {
			if (selection.equals("attention")) {
				this.startActivity(new Intent(this, AttentionScreenActivity.class));
			} else {
				if (selection.equals("handy")) {
					this.startActivity(new Intent(this, WhiteScreenActivity.class));
				} else {
					// Lamp first turns the flash off if it is on, so flash and torch are not used
					// together, and then toggles the torch. If the camera surface was not found,
					// the torch is left as it is.
					if (selection.equals("lamp")) {
						if (FlashlightActivity.flashOn) {
							this.flashController.turnOff();
							FlashlightActivity.flashOn = false;
						}
						if (this.cameraSurface != null) {
							if (!this.cameraSurface.isTorchOn()) {
								this.cameraSurface.turnTorchOn();
							} else {
								this.cameraSurface.turnTorchOff();
							}
						}
					} else {
						if (selection.equals("style")) {
							this.startActivity(new Intent(this, StyleActivity.class));
						}
					}
				}
			}
		}
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The banner visibility is refreshed only for a successful result with request code 2014,
		// the code used when the purchase screen is started.
		if (((2014 == requestCode) && (this.adBanner != null)) && (resultCode == RESULT_OK)) {
			this.adBanner.refreshVisibility();
		}
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.main);
		FlashlightActivity.uiHandler = new UiHandler(this);
		RadialMenuWidget menuWidget = new RadialMenuWidget(this);
		this.handyItem = new RadialMenuEntry("handy");
		this.handyItem.iconResId = R.drawable.ic_handy;
		this.handyItem.listener = this;
		this.flashItem = new RadialMenuEntry("flash");
		this.flashItem.iconResId = R.drawable.ic_flash;
		this.flashItem.listener = this;
		this.attentionItem = new RadialMenuEntry("attention");
		this.attentionItem.iconResId = R.drawable.ic_attention;
		this.attentionItem.listener = this;
		this.lampItem = new RadialMenuEntry("lamp");
		this.lampItem.iconResId = R.drawable.ic_lamp;
		this.lampItem.listener = this;
		this.styleItem = new RadialMenuEntry("style");
		this.styleItem.iconResId = R.drawable.ic_style;
		this.styleItem.listener = this;
		menuWidget.setIconSize(50, 50);
		menuWidget.setTextSize(13);
		menuWidget.setTextColor(0, 255);
		menuWidget.setOutlineColor(Color.rgb(0, 0, 0), 60);
		menuWidget.setInnerRingColor(Color.rgb(255, 255, 255), 255);
		menuWidget.setSelectedColor(Color.rgb(213, 227, 238), 255);
		// The entries are added in the order handy, flash, attention, lamp, style.
		menuWidget.setItems(new ArrayList<RadialMenuEntry>() {
			{
				add(handyItem);
				add(flashItem);
				add(attentionItem);
				add(lampItem);
				add(styleItem);
			}
		});
		PromptState promptState = new PromptState();
		// The stored count plus one decides what happens. A result of 1 or 2 is saved; at 3 the
		// rating dialog is shown and nothing is saved here; from 4 on nothing is saved, so the
		// count stays fixed and the dialog does not come back. For example, a stored 0 gives 1,
		// which is saved, and a stored 2 gives 3, which shows the dialog.
		int startCount = (PrefsHelper.getRateStart(this) + 1);
		if (startCount != 3) {
			if (startCount < 4) {
				PrefsHelper.setRateStart(this, startCount);
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the dialog closes only through one of its two buttons. Both
			// listeners share one PromptState, and the negative listener also gets the current
			// count.
			builder.setMessage(this.getString(R.string.rate_message)).setCancelable(false)
					.setPositiveButton(this.getString(R.string.rate_yes),
							new DialogPositiveListener(promptState, this))
					.setNegativeButton(this.getString(R.string.rate_no),
							new DialogNegativeListener(promptState, this, startCount));
			builder.create().show();
		}
		this.adBanner = new AdBannerController(this, ((LinearLayout) this
				.findViewById(R.id.ad_view)));
		((LinearLayout) this.findViewById(R.id.button_div)).addView(menuWidget);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		if (this.adBanner != null) {
			this.adBanner.destroy();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true so every handled case returns true; only the default case asks the
		// superclass.
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.action_remove_ad:{
				Intent purchaseIntent = new Intent(this.getApplicationContext(), PurchaseRemoveAdActivity.class);
				try {
					// The same request code 2014 is checked in onActivityResult; if no activity
					// matches, a toast is shown instead of a crash.
					super.startActivityForResult(purchaseIntent, 2014);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_LONG).show();
				}
				break;
			}
			case R.id.action_more_apps:{
				// Opens a store search through a market URI. With NO_HISTORY the store activity is
				// not kept in the history stack once the user leaves it, and the toast covers
				// devices that have no app for the URI.
				Uri marketUri = Uri.parse("market://search?q=pub:ExampleApps");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				try {
					super.startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_LONG).show();
				}
				break;
			}
			case R.id.action_history:{
				this.startActivity(new Intent(this, HistoryActivity.class));
				break;
			}
			case R.id.action_imprint:{
				this.startActivity(new Intent(this, ImprintActivity.class));
				break;
			}
			default:{
				handled = super.onOptionsItemSelected(item);
				break;
			}
		}
		return handled;
	}

	@Override
	protected final void onPause() {
		super.onPause();
		// When a controller exists the flash is switched off and the flag cleared, so a return to
		// the activity starts with the flash off. The camera is then released so other apps can
		// use it.
		if (this.flashController != null) {
			this.flashController.turnOff();
			if (FlashlightActivity.flashOn) {
				FlashlightActivity.flashOn = false;
			}
		}
		if (this.cameraSurface != null) {
			this.cameraSurface.releaseCamera();
		}
		if (this.adBanner != null) {
			this.adBanner.pause();
		}
	}

	@Override
	protected final void onPostResume() {
		super.onPostResume();
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// Reads a boolean preference, under the key returned by GestureListener.decode, with a
		// default of true. The remove-ad item is hidden only when the value is false and the item
		// is found.
		boolean showRemoveAd = PrefsHelper.getPreferences(this.getApplicationContext())
				.getBoolean(GestureListener.decode("", 38), true);
		if (menu != null && !showRemoveAd) {
			MenuItem removeAdItem = menu.findItem(R.id.action_remove_ad);
			if (removeAdItem != null) {
				removeAdItem.setVisible(false);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (this.adBanner != null) {
			this.adBanner.resume();
		}
		// Looked up again on every resume because onPause released the camera. The listener is set
		// before setupHolder so that camera errors reach onCameraError.
		this.cameraSurface = ((CameraSurface) this.findViewById(R.id.camera_surface));
		if (this.cameraSurface != null) {
			this.cameraSurface.setListener(this);
			this.cameraSurface.setupHolder();
		}
	}
}
