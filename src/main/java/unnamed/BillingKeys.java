package unnamed;

/**
 * The app's billing public key. It is hidden, and no key is given here: no purchase verifies.
 */
final class BillingKeys {

    static final String ENCODED_KEY = "";
}
