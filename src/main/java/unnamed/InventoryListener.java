package unnamed;

/** Told the owned purchases once they have been read. */
public interface InventoryListener {

    void onInventoryReceived(BillingResult result, Inventory inventory);
}
