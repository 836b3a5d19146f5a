// Stand-in for the app maker's product catalogue (products.ProductCatalog of its purchase SDK),
// which is not available: the two ad-removal subscriptions the remove-ads screen offers, first the
// yearly one, then the monthly one.
package products;

import java.util.ArrayList;

public class ProductCatalog {

    private static final ProductCatalog INSTANCE = new ProductCatalog();

    private final Products products = new Products();

    private ProductCatalog() {
        products.add(new Product("premium_yearly"));
        products.add(new Product("premium_monthly"));
    }

    public static ProductCatalog getInstance() {
        return INSTANCE;
    }

    public Products getProducts() {
        return products;
    }

    /**
     * The catalogue's products in order.
     */
    public static class Products extends ArrayList<Product> {

        public Product getFirstProduct() {
            return get(0);
        }

        public Product getSecondProduct() {
            return get(1);
        }
    }

    public static class Product {

        private final String id;

        public Product(String id) {
            this.id = id;
        }

        /** The store's product id. */
        public String getId() {
            return id;
        }
    }
}
