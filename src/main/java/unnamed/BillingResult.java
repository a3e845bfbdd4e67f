package unnamed;

/**
 * The answer of a billing operation: the store's response code (0 is success, negative codes are
 * the client's own) and a message.
 */
public final class BillingResult {

    final int response;

    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != BillingHelper.RESPONSE_OK;
    }
}
