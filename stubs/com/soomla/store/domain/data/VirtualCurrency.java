/* Replacement for the store library's currency (com.soomla.store.domain.data); StoreInfo keeps its balance. */
package com.soomla.store.domain.data;

public class VirtualCurrency {

    public VirtualCurrency(String name, String description, String itemId) {
    }
}
