// Stand-in for the app maker's purchase client (billing.BillingManager, over the store's billing
// service), which is not available. No store is reached and nothing is charged: it knows the
// catalogue's products with fixed stand-in prices, a purchase always fails, and the purchase state
// answers "not paid" until a test's own call to setPurchased says otherwise. It is the one purchase
// state of the app: the purchase SDK (app.sdk.AdSdk, whose listeners feed AdManager's premium
// flag) and VipManager read it. Kept in memory only. Call on the main thread.
package billing;

import android.app.Activity;

import app.sdk.AdInfo;
import app.sdk.AdSdk;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import products.ProductCatalog;

public class BillingManager {

    private static final BillingManager INSTANCE = new BillingManager();

    private final Listeners listeners = new Listeners();
    /** Ids of the owned products. */
    private final Set<String> owned = new LinkedHashSet<>();

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /** True while some product is owned. */
    public boolean isPremium() {
        return !owned.isEmpty();
    }

    public Listeners getListeners() {
        return listeners;
    }

    /**
     * The store's details of a catalogue product, or null for an id the catalogue does not hold.
     * The yearly (first) product costs $9.99 and the monthly (second) $1.99: stand-in prices.
     */
    public ProductInfo getProduct(String productId) {
        ProductCatalog.Products products = ProductCatalog.getInstance().getProducts();
        if (products.getFirstProduct().getId().equals(productId)) {
            return new ProductInfo(productId, "$9.99", 9990000L, "$");
        }
        if (products.getSecondProduct().getId().equals(productId)) {
            return new ProductInfo(productId, "$1.99", 1990000L, "$");
        }
        return null;
    }

    /**
     * With no store nothing can be bought: the listeners hear STATUS_FAILED and the state stays.
     */
    public void purchase(Activity activity, String productId) {
        ProductInfo product = getProduct(productId);
        if (product != null) {
            notifyListeners(BillingListener.STATUS_FAILED, product);
        }
    }

    /**
     * Reports each owned product to the listeners (STATUS_RESTORED).
     */
    public void restorePurchases() {
        for (String productId : new ArrayList<>(owned)) {
            ProductInfo product = getProduct(productId);
            if (product != null) {
                notifyListeners(BillingListener.STATUS_RESTORED, product);
            }
        }
    }

    /**
     * For tests: marks a product owned (or no longer owned) as a purchase on the store would, and
     * tells the listeners and the purchase SDK's listeners.
     */
    public void setPurchased(String productId, boolean purchased) {
        boolean changed = purchased ? owned.add(productId) : owned.remove(productId);
        if (!changed) {
            return;
        }
        ProductInfo product = getProduct(productId);
        if (product != null) {
            notifyListeners(purchased ? BillingListener.STATUS_PURCHASED : BillingListener.STATUS_DETAILS, product);
        }
        AdSdk.getInstance().getListenerRegistry().notifyEvent(0, new AdInfo(isPremium()));
    }

    private void notifyListeners(int status, ProductInfo product) {
        for (BillingListener listener : listeners.copy()) {
            listener.onPurchaseUpdate(status, product);
        }
    }

    public static class Listeners {

        private final List<BillingListener> list = new ArrayList<>();

        public void addListener(BillingListener listener) {
            if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }

        public void removeListener(BillingListener listener) {
            list.remove(listener);
        }

        List<BillingListener> copy() {
            return new ArrayList<>(list);
        }
    }
}
