/*
 * Checks under Robolectric how the ad banner and the remove-ads purchase behave: the banner's
 * fallback after a failed ad load, and the ad flag after unpaid, paid, unverified or missing
 * billing answers. Each billing test registers an UnpaidBillingService or its PaidBillingService
 * subclass for the store's bind intent before it creates the purchase screen or a BillingManager.
 * adsOn reads the stored flag and counts an unset flag as ads on. openPurchase drives the main
 * screen's menu and builds the purchase screen from the intent the main screen asked to start.
 */
package at.jallevio.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.jallevio.flashlight.activity.AttentionScreenActivity;
import at.jallevio.flashlight.activity.FlashlightActivity;
import at.jallevio.flashlight.activity.HistoryActivity;
import at.jallevio.flashlight.activity.ImprintActivity;
import at.jallevio.flashlight.activity.StyleActivity;
import at.jallevio.flashlight.activity.WhiteScreenActivity;
import at.jallevio.flashlight.activity.purchase.PurchaseRemoveAdActivity;

import com.android.vending.billing.UnpaidBillingService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.AdBlockDetector;
import unnamed.BillingManager;
import unnamed.GestureListener;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {

    /**
     * Purchase data in the store's JSON form with purchaseState 0. Both the fake service's
     * owned-items list and the simulated buy result hand it out, each time with the same signature
     * string.
     */
    private static final String PURCHASE = "{\"productId\":\"\",\"purchaseState\":0}";

    /**
     * The application whose shared preferences hold the ad flag that adsOn and
     * adFlagOffLeavesTheBannerEmpty read and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The store's service answering as for a user who paid, with a signature of its own. */
    static class PaidBillingService extends UnpaidBillingService {
        /**
         * Counts getPurchases calls. The billing client's query thread increments it,
         * awaitInventory polls it from the test thread, and the inventory test expects exactly 1.
         */
        int purchaseQueries;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            // RESPONSE_CODE 0 with a pending intent lets the purchase screen go on to launch an
            // intent sender; paidAnswerFailsVerificationWithTheHiddenKey reads that sender's
            // request code back.
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(
                    RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type,
                String continuationToken) {
            purchaseQueries++;
            // Starts from the base service's answer so its other entries stay, then adds one owned
            // item and its signature.
            Bundle answer = super.getPurchases(apiVersion, packageName, type, continuationToken);
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(PURCHASE)));
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList("c2lnbmVk")));
            return answer;
        }
    }

    /** The host registers the store's billing service for the app's bind intent. */
    private void registerBillingService(UnpaidBillingService service) {
        // The shadow package manager matches this intent by action and package. When nothing is
        // registered, the bind finds no service, which is the case
        // withoutABillingServiceThePurchaseScreenStays covers.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        // Both registrations are needed: the first makes the intent resolve to the store's
        // service, the second makes bindService connect that component to the given service
        // object.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), service);
    }

    private boolean adsOn() {
        // The key comes from GestureListener.decode and the default is true, so an unset flag
        // reads as ads on.
        return PrefsHelper.getPreferences(context).getBoolean(GestureListener.decode("", 38), true);
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing its clock, for example
        // the service connection posted by a bind.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the purchase screen from the main screen's "remove ads". */
    private static PurchaseRemoveAdActivity openPurchase(FlashlightActivity main) {
        // Robolectric only records the start, so the purchase screen is built by hand from the
        // very intent the menu item requested; idle then lets its billing connection settle.
        shadowOf(main).clickMenuItem(R.id.action_remove_ad);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        PurchaseRemoveAdActivity purchase = Robolectric.buildActivity(PurchaseRemoveAdActivity.class,
                request.intent).setup().get();
        idle();
        return purchase;
    }

    @Test
    public void everyScreenShowsTheNoAdsLabelAfterTheFailedLoad() {
        // frames come each 15 ms of the host's clock: the attention screen animates without end
        ShadowChoreographer.setPaused(true);
        // Advances the clock 20 ms per screen, past one 15 ms frame. Idling until empty could
        // never end while the attention screen keeps animating.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(15));
        for (Class<? extends Activity> screen : Arrays.asList(FlashlightActivity.class,
                WhiteScreenActivity.class, AttentionScreenActivity.class, StyleActivity.class,
                HistoryActivity.class, ImprintActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            LinearLayout adView = (LinearLayout) activity.findViewById(R.id.ad_view);
            // The expectation depends on the machine running the test: when
            // AdBlockDetector.hasAdBlockHost(true) is true, a showing alert dialog is expected;
            // otherwise the banner's first child must be the no-ads label and the banner must be
            // visible.
            if (AdBlockDetector.hasAdBlockHost(true)) {
                assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            } else {
                TextView label = (TextView) adView.getChildAt(0);
                // The screen's simple name is the failure message, so a failing run names the
                // screen that broke.
                assertEquals(screen.getSimpleName(), activity.getString(R.string.no_ads_label),
                        label.getText().toString());
                assertEquals(View.VISIBLE, adView.getVisibility());
            }
        }
    }

    @Test
    public void unpaidAnswerClosesThePurchaseAndAdsStayOn() {
        // With the unpaid answer the purchase screen finishes on its own with RESULT_CANCELED, and
        // the flag keeps its default.
        registerBillingService(new UnpaidBillingService());
        PurchaseRemoveAdActivity purchase = openPurchase(FlashlightActivityTest.launch().get());
        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertTrue(adsOn());
    }

    @Test
    public void paidAnswerFailsVerificationWithTheHiddenKey() {
        registerBillingService(new PaidBillingService());
        PurchaseRemoveAdActivity purchase = openPurchase(FlashlightActivityTest.launch().get());
        // With a buy intent available, the screen stays open and waits for the store's result.
        assertFalse(purchase.isFinishing());
        // Reusing the intent sender's request code routes the simulated result to the same request
        // the screen made.
        int requestCode = shadowOf(purchase).getLastIntentSenderRequest().requestCode;
        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", PURCHASE).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk");
        // The store reports success with the purchase data, but the signature does not verify, so
        // the screen cancels and the flag stays on.
        shadowOf(purchase).callOnActivityResult(requestCode, Activity.RESULT_OK, answer);
        assertTrue(purchase.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertTrue(adsOn());
    }

    @Test
    public void withoutABillingServiceThePurchaseScreenStays() {
        // No service is registered here, so no answer ever arrives: the screen neither finishes
        // nor changes the flag.
        PurchaseRemoveAdActivity purchase = openPurchase(FlashlightActivityTest.launch().get());
        assertFalse(purchase.isFinishing());
        assertTrue(adsOn());
    }

    /** Lets the billing client's query thread answer, then delivers its result. */
    private static void awaitInventory(PaidBillingService service) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about 2 s, until the query has run and the main looper
        // has work queued. Queued work means the query thread posted its result back. When time
        // runs out, idle still runs and the assertions decide.
        for (int wait = 0; wait < 200 && (service.purchaseQueries == 0
                || shadowOf(Looper.getMainLooper()).isIdle()); wait++) {
            Thread.sleep(10);
        }
        idle();
    }

    @Test
    public void ownedItemsAreQueriedAndOnlyVerifiedOnesCount() throws Exception {
        PaidBillingService service = new PaidBillingService();
        registerBillingService(service);
        // Creating the manager starts its bind and inventory query; the object itself is not kept.
        new BillingManager(FlashlightActivityTest.launch().get(), null);
        idle();
        awaitInventory(service);
        // One query only, and the owned item that failed verification leaves the flag on.
        assertEquals(1, service.purchaseQueries);
        assertTrue("an owned item whose signature does not verify is no purchase", adsOn());
    }

    @Test
    public void adFlagOffLeavesTheBannerEmpty() {
        FlashlightActivity main = FlashlightActivityTest.launch().get();
        idle();
        shadowOf(main).clickMenuItem(R.id.action_remove_ad);
        Intent purchase = shadowOf(main).getNextStartedActivityForResult().intent;
        // The flag is written after the purchase was requested and before its RESULT_OK arrives;
        // the test expects the banner to be GONE after that result.
        PrefsHelper.getPreferences(context).edit().putBoolean(GestureListener.decode("", 38), false).commit();
        shadowOf(main).receiveResult(purchase, Activity.RESULT_OK, null);
        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());

        // Preferences persist across launches within one test, so the next main screen finds the
        // flag off and adds no views to the banner.
        FlashlightActivity next = FlashlightActivityTest.launch().get();
        idle();
        assertEquals(0, ((LinearLayout) next.findViewById(R.id.ad_view)).getChildCount());
    }
}
