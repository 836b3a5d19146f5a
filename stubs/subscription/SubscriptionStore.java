// Stand-in for the app maker's subscription store (subscription.SubscriptionStore of its purchase
// SDK), which is not available: its catalogue is the product catalogue stand-in.
package subscription;

import products.ProductCatalog;

public class SubscriptionStore {

    private static final SubscriptionStore INSTANCE = new SubscriptionStore();

    private SubscriptionStore() {
    }

    public static SubscriptionStore getInstance() {
        return INSTANCE;
    }

    public ProductCatalog getCatalog() {
        return ProductCatalog.getInstance();
    }
}
