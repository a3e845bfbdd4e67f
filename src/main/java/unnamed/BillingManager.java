/*
 * Connects to the store's in-app billing service and clears the stored ad flag once the inventory
 * shows that flag's product was bought. The constructor creates a BillingHelper and binds to the
 * service itself; when no service resolves, it reports failure code 3 straight to onSetupFinished.
 * After a successful setup with no ad controller, it queries the inventory on a new thread, and
 * the result comes back through onInventoryReceived; with an ad controller it only asks that
 * controller to refresh. release unbinds and drops the helper, after which onInventoryReceived
 * returns at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

public final class BillingManager implements SetupListener, InventoryListener, PurchaseListener {

    private static final String TAG = BillingManager.class.getSimpleName();
    private final Activity activity;
    private final AdController adController;
    private BillingHelper billingHelper;

    public BillingManager(Activity activity, AdController adController) {
        this.adController = adController;
        this.activity = activity;
        billingHelper = new BillingHelper(activity, GestureListener.decode("" + BillingKeys.ENCODED_KEY, 39));
        BillingHelper helper = billingHelper;
        helper.checkNotDisposed();
        // Setup may run only once per helper, so a second attempt on the same helper throws here.
        if (helper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        helper.serviceConnection = new BillingServiceConnection(helper, this);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Binding happens only when the package manager finds a service for the intent; the
        // connection gets this manager as its listener.
        if (!helper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            helper.context.bindService(serviceIntent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    public void release() {
        if (billingHelper != null) {
            BillingHelper helper = billingHelper;
            helper.setupDone = false;
            // Unbind only when a connection and context exist, since the constructor may have
            // skipped binding.
            if (helper.serviceConnection != null && helper.context != null) {
                helper.context.unbindService(helper.serviceConnection);
            }
            helper.disposed = true;
            helper.context = null;
            helper.serviceConnection = null;
            helper.service = null;
            helper.purchaseListener = null;
        }
        billingHelper = null;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isFailure()) {
            // setup failed: in-app billing stays unavailable
        } else if (billingHelper != null) {
            if (adController != null) {
                adController.refresh();
            } else {
                BillingHelper helper = billingHelper;
                Handler handler = new Handler();
                helper.checkNotDisposed();
                helper.checkSetupDone("queryInventory");
                // The operation is flagged as running before the thread starts, and the Handler is
                // created here so that it is tied to the calling thread's looper when it is passed
                // to the task.
                helper.flagStartAsync("refresh inventory");
                new Thread(new QueryInventoryTask(helper, true, null, this, handler)).start();
            }
        }
    }

    @Override
    public void onInventoryReceived(BillingResult result, Inventory inventory) {
        // Have we been disposed of in the meantime? If so, quit.
        if (billingHelper == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            return;
        }

        // The purchase is looked up under the same key that controls ads, so owning that product
        // sets the ad flag to false.
        Purchase gasPurchase = (Purchase) inventory.purchaseMap.get(GestureListener.decode("", 38));
        if (gasPurchase != null) {
            SharedPreferences.Editor editor =
                    PrefsHelper.getPreferences(activity).edit();
            editor.putBoolean(GestureListener.decode("", 38), false);
            // commit writes synchronously, so the flag is stored before this callback returns.
            editor.commit();
        }
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (billingHelper == null && adController != null) return;

        if (result.isFailure()) {
            if (adController != null) {
                adController.resume();
            }
            return;
        } else if (purchase.sku.equals(GestureListener.decode("", 38))) {
            if (adController != null) {
                adController.destroy();
                adController.pause();
            }
        }
    }

    public void purchase(String key, String googleCode) {
        // The purchase type is always in-app; the result of this flow comes back through
        // handleActivityResult.
        billingHelper.launchPurchaseFlow(activity, key, "inapp", 20014, this, googleCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // True only while a helper exists and it did not handle the result itself; after release
        // this is always false.
        return (billingHelper != null &&
                !billingHelper.handleActivityResult(requestCode, resultCode, data));
    }
}
