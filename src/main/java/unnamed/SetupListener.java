package unnamed;

/** Told when the billing setup has finished. */
public interface SetupListener {

    void onSetupFinished(BillingResult result);
}
