// Stand-in for the product details of the app maker's purchase SDK (over the store's billing
// service), which is not available: a product's id and its price as the store would report them.
package billing;

public class ProductInfo {

    private final String productId;
    private final String price;
    private final long priceMicros;
    private final String currencySymbol;

    /**
     * @param price the formatted price, e.g. "$1.99"; null while the store has not answered
     */
    public ProductInfo(String productId, String price, long priceMicros, String currencySymbol) {
        this.productId = productId;
        this.price = price;
        this.priceMicros = priceMicros;
        this.currencySymbol = currencySymbol;
    }

    public String getProductId() {
        return productId;
    }

    /** A product the store knows. */
    public boolean isValid() {
        return productId != null;
    }

    /** Its details (the price) have arrived. */
    public boolean isLoaded() {
        return isValid() && price != null;
    }

    public String getPrice() {
        return price;
    }

    /** The price in millionths of the currency unit: $1.99 is 1990000. */
    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
