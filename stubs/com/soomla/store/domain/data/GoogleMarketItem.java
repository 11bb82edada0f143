/* Replacement for the store library's market item (com.soomla.store.domain.data): a product id on Google Play. */
package com.soomla.store.domain.data;

public class GoogleMarketItem {

    /** Whether Play manages the item (owned once) or not (consumable). */
    public enum Managed { MANAGED, UNMANAGED }

    private final String productId;

    public GoogleMarketItem(String productId, Managed managed) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
