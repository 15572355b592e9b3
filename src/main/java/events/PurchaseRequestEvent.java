package events;

/**
 * Buy a product; the type is "inapp" or "subs".
 */
public class PurchaseRequestEvent {

    private final String productType;
    private final String sku;

    public PurchaseRequestEvent(String productType, String sku) {
        this.productType = productType;
        this.sku = sku;
    }

    public String getProductType() {
        return productType;
    }

    public String getSku() {
        return sku;
    }
}
