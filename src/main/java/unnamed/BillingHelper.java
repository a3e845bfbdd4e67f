/*
 * Runs an in-app purchase through the store's billing service and checks the store's signed
 * answers against the app's key. A purchase starts in launchPurchaseFlow, which needs setup to be
 * done and no other operation running, marks the purchase as the running operation and hands the
 * store's buy intent to the activity. The answer comes back through handleActivityResult, which
 * ends the operation, verifies the signature and tells the listener. The service connection and
 * the inventory task set and read the service, setupDone and disposed fields directly, and the
 * task also ends the running operation.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The in-app billing client: runs a purchase through the store's billing service and verifies
 * what the store answers against the app's public key.
 */
public final class BillingHelper {

    /**
     * Version passed on each service call in these classes.
     */
    static final int API_VERSION = 3;

    static final String ITEM_TYPE_INAPP = "inapp";

    static final int RESPONSE_OK = 0;

    /**
     * Codes from -1001 down are made by this client and not by the store; each one names the local
     * failure that replaced the store's answer.
     */
    static final int RESPONSE_REMOTE_EXCEPTION = -1001;

    static final int RESPONSE_BAD_RESPONSE = -1002;

    static final int RESPONSE_VERIFICATION_FAILED = -1003;

    static final int RESPONSE_SEND_INTENT_FAILED = -1004;

    static final int RESPONSE_USER_CANCELLED = -1005;

    static final String RESPONSE_CODE = "RESPONSE_CODE";

    static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    static final String DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    Context context;

    IInAppBillingService service;

    ServiceConnection serviceConnection;

    PurchaseListener purchaseListener;

    boolean setupDone;

    boolean disposed;

    /** The app's public key, in base 64, that verifies the store's signatures */
    final String base64Key;

    /**
     * Name of the running asynchronous operation, or null when none is running; it stops
     * operations from overlapping.
     */
    private String asyncOperation;

    /**
     * Request code of the pending purchase; handleActivityResult compares against it to pick the
     * purchase's result out of other activity results.
     */
    private int requestCode;

    public BillingHelper(Context context, String base64Key) {
        // The application context outlives any single activity, so holding it keeps no activity
        // alive.
        this.context = context.getApplicationContext();
        this.base64Key = base64Key;
    }

    void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("The billing helper has been disposed of.");
        }
    }

    void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing is not set up: can't " + operation + ".");
        }
    }

    /**
     * Every path that ends the operation must pair this with flagEndAsync, or each later operation
     * throws here.
     */
    void flagStartAsync(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't " + operation + " while " + asyncOperation
                    + " is in progress.");
        }
        asyncOperation = operation;
    }

    void flagEndAsync() {
        asyncOperation = null;
    }

    /**
     * Whether the signature is the one the key's owner made for the data.
     */
    static boolean verify(String base64Key, String data, String signature) {
        // Any empty key, data or signature gives false without any parsing.
        if (TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(data)
                || TextUtils.isEmpty(signature)) {
            return false;
        }
        // The key is read as an X.509-encoded public key in base 64, and the signature is SHA-1
        // with RSA over the data's UTF-8 bytes; any parsing or crypto failure counts as not
        // verified.
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
            PurchaseListener listener, String payload) {
        checkNotDisposed();
        checkSetupDone("launch a purchase");
        // The success path leaves the operation running for handleActivityResult to end; the
        // caught failure paths end it at the bottom.
        flagStartAsync("a purchase");
        BillingResult failure;
        try {
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(),
                    sku, itemType, payload);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response == RESPONSE_OK) {
                PendingIntent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // The request code and listener are saved before the intent starts, so the later
                // result can be matched to this purchase.
                this.requestCode = requestCode;
                purchaseListener = listener;
                activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode,
                        new Intent(), 0, 0, 0);
                return;
            }
            // A nonzero store code is passed on unchanged in the result.
            failure = new BillingResult(response, "The store can't sell this item.");
        } catch (IntentSender.SendIntentException e) {
            failure = new BillingResult(RESPONSE_SEND_INTENT_FAILED, "The purchase can't start.");
        } catch (RemoteException e) {
            failure = new BillingResult(RESPONSE_REMOTE_EXCEPTION, "The billing service failed.");
        }
        // Only failures reach this point: the operation ends and the listener is told, with no
        // purchase.
        flagEndAsync();
        listener.onPurchaseFinished(failure, null);
    }

    /**
     * Takes the store's answer to the purchase flow; false when the result is not the purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another request code, or one that arrives with no purchase pending, is not
        // this helper's, so the caller handles it.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        // The operation ends and the listener is cleared first, so a second result with the same
        // code returns false and can't tell the listener twice.
        flagEndAsync();
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        // Missing data counts as a bad response, and a code missing from the extras reads as 0.
        int response = data == null ? RESPONSE_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, 0);
        // The user's cancel overrides any store code; for example, RESULT_CANCELED with code 0 is
        // reported as -1005.
        if (resultCode == Activity.RESULT_CANCELED) {
            response = RESPONSE_USER_CANCELLED;
        }
        if (response != RESPONSE_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "The purchase failed."), null);
            return true;
        }
        String purchaseData = data.getStringExtra(PURCHASE_DATA);
        // The data and the signature must verify together against the key, or the purchase is
        // refused.
        if (!verify(base64Key, purchaseData, data.getStringExtra(DATA_SIGNATURE))) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_VERIFICATION_FAILED,
                    "The purchase's signature does not verify."), null);
            return true;
        }
        try {
            // The signature has already passed here, so a JSON error in the data is reported as a
            // bad response.
            listener.onPurchaseFinished(new BillingResult(RESPONSE_OK, "Purchased."),
                    new Purchase(purchaseData));
        } catch (JSONException e) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_BAD_RESPONSE,
                    "The purchase data can't be read."), null);
        }
        return true;
    }
}
