/*
 * Reads the owned in-app purchases from the store's service page by page, verifies each signature
 * and collects the purchases by product id. run reads on whatever thread runs it, ends the
 * helper's running operation, then posts to the handler, whose thread tells the listener unless
 * the helper has been disposed of. A failure stops the read, and the listener still gets the
 * inventory collected up to that point.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the owned purchases from the store's service, off the main thread, and posts the result
 * to the listener through the handler. A purchase whose signature does not verify fails the
 * query.
 */
final class QueryInventoryTask implements Runnable {

    private final BillingHelper helper;

    private final InventoryListener listener;

    private final Handler handler;

    QueryInventoryTask(BillingHelper helper, boolean querySkuDetails, List moreSkus,
            InventoryListener listener, Handler handler) {
        this.helper = helper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        final Inventory inventory = new Inventory();
        final BillingResult result = readPurchases(inventory);
        // The operation ends before the post, so a new operation can start before the listener is
        // told.
        helper.flagEndAsync();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This is checked when the post is delivered, so a helper disposed of while the
                // post waited tells no one.
                if (!helper.disposed) {
                    listener.onInventoryReceived(result, inventory);
                }
            }
        });
    }

    private BillingResult readPurchases(Inventory inventory) {
        String continuationToken = null;
        try {
            // Each page may carry a continuation token that the next call passes back, and a null
            // token ends the loop; for example, two pages take two calls, the second with the
            // first page's token.
            do {
                Bundle owned = helper.service.getPurchases(BillingHelper.API_VERSION,
                        helper.context.getPackageName(), BillingHelper.ITEM_TYPE_INAPP,
                        continuationToken);
                int response = owned.getInt(BillingHelper.RESPONSE_CODE);
                if (response != BillingHelper.RESPONSE_OK) {
                    return new BillingResult(response, "The owned items can't be read.");
                }
                ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = owned
                        .getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // The data and signature lists are paired by index, and one failed signature fails
                // the whole query.
                for (int index = 0; index < dataList.size(); index++) {
                    String purchaseData = dataList.get(index);
                    if (!BillingHelper.verify(helper.base64Key, purchaseData,
                            signatureList.get(index))) {
                        return new BillingResult(BillingHelper.RESPONSE_VERIFICATION_FAILED,
                                "An owned item's signature does not verify.");
                    }
                    Purchase purchase = new Purchase(purchaseData);
                    // A later purchase with the same product id replaces the earlier one.
                    inventory.purchaseMap.put(purchase.sku, purchase);
                }
                continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
            } while (continuationToken != null);
        } catch (RemoteException e) {
            return new BillingResult(BillingHelper.RESPONSE_REMOTE_EXCEPTION,
                    "The billing service failed.");
        } catch (JSONException e) {
            return new BillingResult(BillingHelper.RESPONSE_BAD_RESPONSE,
                    "An owned item's data can't be read.");
        }
        return new BillingResult(BillingHelper.RESPONSE_OK, "Inventory read.");
    }
}
