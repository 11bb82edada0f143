/*
 * Replacement for the store library's currency pack (com.soomla.store.domain.data): an amount of
 * one currency, sold under a market product id at a price.
 */
package com.soomla.store.domain.data;

public class VirtualCurrencyPack {

    private final String productId;
    private final double price;
    private final int currencyAmount;
    private final VirtualCurrency currency;

    public VirtualCurrencyPack(String name, String description, String itemId, String productId,
                               double price, int currencyAmount, VirtualCurrency currency) {
        this.productId = productId;
        this.price = price;
        this.currencyAmount = currencyAmount;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public double getPrice() {
        return price;
    }

    public int getCurrencyAmount() {
        return currencyAmount;
    }

    public VirtualCurrency getCurrency() {
        return currency;
    }
}
