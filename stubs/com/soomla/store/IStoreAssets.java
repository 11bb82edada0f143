/*
 * Replacement for the store library's catalogue interface (com.soomla.store), written from what
 * the game calls: a game hands its catalogue to StoreInfo through this interface.
 */
package com.soomla.store;

import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCategory;
import com.soomla.store.domain.data.VirtualCurrency;
import com.soomla.store.domain.data.VirtualCurrencyPack;
import com.soomla.store.domain.data.VirtualGood;

public interface IStoreAssets {

    VirtualCurrency[] getVirtualCurrencies();

    VirtualCurrencyPack[] getVirtualCurrencyPacks();

    VirtualCategory[] getVirtualCategories();

    GoogleMarketItem[] getGoogleManagedItems();

    VirtualGood[] getVirtualGoods();
}
