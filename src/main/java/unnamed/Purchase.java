package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store describes it in its purchase data. */
public final class Purchase {

    final String sku;

    Purchase(String purchaseData) throws JSONException {
        sku = new JSONObject(purchaseData).getString("productId");
    }
}
