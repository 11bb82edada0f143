/* Stand-in for the Amazon app store's receipt (com.amazon.inapp.purchasing): the sku bought. */
package com.amazon.inapp.purchasing;

public class Receipt {

    private final String sku;

    public Receipt(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
