package unnamed;

/** Told how a purchase ended. */
public interface PurchaseListener {

    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
