/*
 * Replacement for the store library's event handlers (com.soomla.store), written from what the
 * game calls: a market purchase gives the user the pack of its product id.
 */
package com.soomla.store;

import com.soomla.store.data.StoreInfo;
import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCurrencyPack;

public class StoreEventHandlers {

    private static final StoreEventHandlers instance = new StoreEventHandlers();

    public static StoreEventHandlers getInstance() {
        return instance;
    }

    public void onMarketPurchase(GoogleMarketItem item) {
        VirtualCurrencyPack pack = StoreInfo.getInstance().getPackByGoogleProductId(item.getProductId());
        if (pack != null) {
            StoreInfo.getInstance().addBalance(pack.getCurrency(), pack.getCurrencyAmount());
        }
    }
}
