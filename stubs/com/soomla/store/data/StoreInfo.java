/*
 * Replacement for the store library's store data (com.soomla.store.data), written from what the
 * game calls: it holds the catalogue that the game hands it, finds a pack by its product id and
 * keeps each currency's balance.
 */
package com.soomla.store.data;

import com.soomla.store.IStoreAssets;
import com.soomla.store.domain.data.VirtualCurrency;
import com.soomla.store.domain.data.VirtualCurrencyPack;

import java.util.HashMap;
import java.util.Map;

public class StoreInfo {

    private static final StoreInfo instance = new StoreInfo();

    private IStoreAssets storeAssets;

    private final Map<VirtualCurrency, Integer> balances = new HashMap<VirtualCurrency, Integer>();

    public static StoreInfo getInstance() {
        return instance;
    }

    public void setStoreAssets(IStoreAssets storeAssets) {
        this.storeAssets = storeAssets;
    }

    /** The pack sold under this product id, or null when the catalogue has none. */
    public VirtualCurrencyPack getPackByGoogleProductId(String productId) {
        for (VirtualCurrencyPack pack : storeAssets.getVirtualCurrencyPacks()) {
            if (pack.getProductId().equals(productId)) {
                return pack;
            }
        }
        return null;
    }

    public synchronized int getBalance(VirtualCurrency currency) {
        Integer balance = balances.get(currency);
        return balance == null ? 0 : balance;
    }

    public synchronized void addBalance(VirtualCurrency currency, int amount) {
        balances.put(currency, getBalance(currency) + amount);
    }
}
