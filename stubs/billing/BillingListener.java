// Stand-in for the purchase listener of the app maker's purchase SDK, which is not available.
package billing;

public interface BillingListener {

    /** A purchase went through; the product is now owned. */
    int STATUS_PURCHASED = 0;
    /** A purchase did not go through; nothing changed. */
    int STATUS_FAILED = 1;
    /** restorePurchases found the product owned. */
    int STATUS_RESTORED = 2;
    /** The product's details (price) are known. */
    int STATUS_DETAILS = 3;

    /**
     * Called on the main thread for each product whose state or details changed.
     */
    void onPurchaseUpdate(int status, ProductInfo product);
}
