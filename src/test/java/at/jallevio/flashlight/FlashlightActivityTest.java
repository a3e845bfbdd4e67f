/*
 * Drives the main screen through its radial menu, options menu and rating prompt, and checks which
 * screens start, how the torch and the strobe react, and what is shown. launch builds the activity
 * from the launcher intent, and launchWithSurface also calls surfaceCreated on the camera surface.
 * tap turns a slice name into touch coordinates on the radial menu, and flashMode reads the flash
 * mode through Camera.open. The static flash flag is reset before each test. The other test
 * classes reuse launch and tap.
 */
package at.jallevio.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import at.jallevio.flashlight.activity.AttentionScreenActivity;
import at.jallevio.flashlight.activity.FlashlightActivity;
import at.jallevio.flashlight.activity.HistoryActivity;
import at.jallevio.flashlight.activity.ImprintActivity;
import at.jallevio.flashlight.activity.StyleActivity;
import at.jallevio.flashlight.activity.WhiteScreenActivity;
import at.jallevio.flashlight.activity.purchase.PurchaseRemoveAdActivity;
import at.jallevio.flashlight.util.CameraSurface;
import at.jallevio.flashlight.widgets.RadialMenuWidget;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GestureListener;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

    /**
     * tap places slices in this order: index 0 centred straight up, each next one 72° further
     * clockwise.
     */
    private static final String[] SLICES = { "handy", "flash", "attention", "lamp", "style" };

    /** A device whose camera is taken by another app: it can't be opened. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Static and never reset by Robolectric, so the test that installs this shadow zeroes it
         * first.
         */
        static int openAttempts;

        @Implementation
        protected static Camera open() {
            openAttempts++;
            // Every open fails, so each count in openAttempts is one attempt by the app to reach
            // the camera.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Before
    public void flashOff() {
        // The flash flag is static on FlashlightActivity and outlives an activity. Clearing it
        // keeps one test's strobe from leaking into the next.
        FlashlightActivity.setFlashOn(false);
    }

    static ActivityController<FlashlightActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("at.jallevio.flashlight");
        return Robolectric.buildActivity(FlashlightActivity.class, launcher).setup();
    }

    /** Starts the main screen; the host creates the camera surface, as a device does. */
    static ActivityController<FlashlightActivity> launchWithSurface() {
        ActivityController<FlashlightActivity> controller = launch();
        CameraSurface surface = (CameraSurface) controller.get().findViewById(R.id.camera_surface);
        surface.surfaceCreated(surface.getHolder());
        return controller;
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time form a tap. They go straight to the view,
        // not through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the middle of a slice of the radial menu, or a point at the given radius (dp). */
    static void tap(FlashlightActivity activity, String slice, float radiusDp) {
        // The centre is taken as half the display width (integer division) and half the height
        // less 50 dp, and the angle is 1.5π plus index × 2π/5. With density 1 and a 320×470
        // display, "lamp" (index 3) at 75 dp gives angle 2.7π ≡ 126°, so the tap lands at x ≈ 160
        // − 44.1 = 115.9 and y ≈ 185 + 60.7 = 245.7.
        View menu = ((ViewGroup) activity.findViewById(R.id.button_div)).getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        float centerX = activity.getResources().getDisplayMetrics().widthPixels / 2;
        float centerY = activity.getResources().getDisplayMetrics().heightPixels / 2 - 50 * density;
        double sweep = 2 * Math.PI / SLICES.length;
        double angle = 1.5 * Math.PI + java.util.Arrays.asList(SLICES).indexOf(slice) * sweep;
        touch(menu, (float) (centerX + Math.cos(angle) * radiusDp * density),
                (float) (centerY + Math.sin(angle) * radiusDp * density));
    }

    static void tap(FlashlightActivity activity, String slice) {
        // 75 dp is the radius the tests treat as inside the ring. 20 and 0 fall in its hole and
        // 150 lies outside it.
        tap(activity, slice, 75);
    }

    static String flashMode() {
        return Camera.open().getParameters().getFlashMode();
    }

    private static void idle(long millis) {
        // Advances the fake clock by millis and runs everything falling due, so idle(100) moves
        // the strobe one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void slicesOpenTheirScreens() {
        FlashlightActivity activity = launch().get();
        // Each tap queues one started intent, and getNextStartedActivity takes them in order, so
        // each assertion sees the intent of the tap just before it.
        tap(activity, "handy");
        assertEquals(WhiteScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, "attention");
        assertEquals(AttentionScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, "style");
        assertEquals(StyleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void touchInTheRingsHoleOrOutsideItSelectsNothing() {
        FlashlightActivity activity = launch().get();
        // 20 dp and 0 dp, the exact centre, fall in the hole and 150 dp falls outside the ring;
        // none of them may start a screen.
        tap(activity, "handy", 20);
        tap(activity, "handy", 150);
        tap(activity, "style", 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuCanBeDrawnBeforeItsItemsAreSet() {
        // No assertion: the test fails only if drawing a widget with no items throws.
        new RadialMenuWidget(launch().get())
                .draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void lampTurnsTheTorchOnAndOff() {
        FlashlightActivity activity = launchWithSurface().get();
        tap(activity, "lamp");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        tap(activity, "lamp");
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }

    @Test
    public void flashBlinksUntilTappedAgainOrLampOrPause() {
        ActivityController<FlashlightActivity> controller = launchWithSurface();
        FlashlightActivity activity = controller.get();
        // The strobe starts with the torch on and switches every 100 ms: on at 0 ms, off at 100
        // ms, on at 200 ms.
        tap(activity, "flash");
        idle(0);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        idle(100);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        idle(100);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

        // A second flash tap stops the strobe, and the torch stays off for the next second.
        tap(activity, "flash");
        idle(1000);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());

        // The lamp tapped while the strobe runs takes over: the torch stays on through five 100 ms
        // steps, so the strobe has stopped.
        tap(activity, "flash");
        idle(0);
        tap(activity, "lamp");
        for (int step = 0; step < 5; step++) {
            idle(100);
            assertEquals("the lamp shines steadily", Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        }

        tap(activity, "lamp");
        tap(activity, "flash");
        idle(0);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        // Pausing the activity ends the strobe and leaves the torch off.
        controller.pause();
        idle(1000);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatCantBeOpenedStopsTheFlash() {
        BusyCamera.openAttempts = 0;
        FlashlightActivity activity = launchWithSurface().get();
        idle(0);
        // One attempt at launch, after the surface is created.
        assertEquals(1, BusyCamera.openAttempts);
        tap(activity, "flash");
        idle(1000);
        // Exactly one more attempt in a whole second, so the strobe did not keep retrying after
        // the failure.
        assertEquals("the strobe stops after the failure", 2, BusyCamera.openAttempts);
        tap(activity, "flash");
        idle(0);
        assertEquals("the flash flag was cleared: the next tap starts it again", 3,
                BusyCamera.openAttempts);
    }
    @Test
    public void optionsMenuOpensPagesAndThePurchase() {
        FlashlightActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_history);
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_imprint);
        assertEquals(ImprintActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_remove_ad);
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase is started for a result with request code 2014. AdsAndPurchaseTest picks
        // the request up through the same call.
        assertEquals(2014, purchase.requestCode);
        assertEquals(PurchaseRemoveAdActivity.class.getName(),
                purchase.intent.getComponent().getClassName());
    }

    @Test
    public void moreAppsSearchesTheStoreOrSaysNothingCanOpenIt() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the first click takes the no-app path and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FlashlightActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        assertEquals(activity.getString(R.string.no_app_found), ShadowToast.getTextOfLatestToast());

        // Intent matching compares the data URI, so this search URI must equal the one the menu
        // item builds, or the second click would toast again.
        Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleApps"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(search, store);
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        assertEquals(search.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void removeAdsIsHiddenOnceTheAdFlagIsOff() {
        // The flag defaults to true, so the item is visible at first. commit writes synchronously,
        // so the next launch's prepared menu sees the flag off.
        assertTrue(preparedMenu(launch().get()).findItem(R.id.action_remove_ad).isVisible());
        PrefsHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(GestureListener.decode("", 38), false).commit();
        assertFalse(preparedMenu(launch().get()).findItem(R.id.action_remove_ad).isVisible());
    }

    private static Menu preparedMenu(FlashlightActivity activity) {
        // PopupMenu serves only as a source of a real Menu instance; the popup is never shown, so
        // the anchor view doesn't matter.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.ad_view)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void thirdStartAsksForARatingAndYesOpensTheStore() {
        // Starts are counted across launches in one test: the first two show no dialog, and the
        // third shows the rating prompt.
        launch();
        launch();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        FlashlightActivity activity = launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=at.jallevio.flashlight",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // A fourth start after "yes" adds no dialog: getShownDialogs accumulates across launches
        // and still holds 1.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void declinedRatingIsNotAskedAgain() {
        launch();
        launch();
        launch();
        // "No" also ends the prompting: two more starts leave the count of shown dialogs at 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        launch();
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
