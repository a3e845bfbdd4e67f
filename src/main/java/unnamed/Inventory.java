package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The verified purchases the user owns, by product id. */
public final class Inventory {

    final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();
}
