/*
 * Finishes billing setup once the store's service binds. It stores the service on the helper, asks
 * whether in-app items are supported, sets setupDone from the answer and tells the setup listener
 * once. A disconnect only drops the service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Finishes the billing setup once the store's service is connected: it succeeds when the service
 * supports in-app billing.
 */
final class BillingServiceConnection implements ServiceConnection {

    private final BillingHelper helper;

    private final SetupListener listener;

    BillingServiceConnection(BillingHelper helper, SetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A helper disposed of before the bind finished gets no service, and its listener is not
        // told.
        if (helper.disposed) {
            return;
        }
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        BillingResult result;
        try {
            int response = helper.service.isBillingSupported(BillingHelper.API_VERSION,
                    helper.context.getPackageName(), BillingHelper.ITEM_TYPE_INAPP);
            // Only code 0 marks setup as done; any other code reaches the listener as the result's
            // response.
            helper.setupDone = response == BillingHelper.RESPONSE_OK;
            result = new BillingResult(response, helper.setupDone ? "Setup successful."
                    : "In-app billing is not supported.");
        } catch (RemoteException e) {
            result = new BillingResult(BillingHelper.RESPONSE_REMOTE_EXCEPTION,
                    "The billing service failed during setup.");
        }
        listener.onSetupFinished(result);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.service = null;
    }
}
