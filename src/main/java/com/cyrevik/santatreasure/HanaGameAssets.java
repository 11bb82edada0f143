/*
 * Declares the fixed store catalogue handed to SOOMLA through IStoreAssets: two virtual
 * currencies, one category, and fifteen currency packs that sell coins or gems for real money.
 * Each pack pairs a local item id with a market product id built from a shared prefix, plus a
 * price in dollars and the amount of currency it grants. Every item is a static final constant
 * built once at class load, and the getter methods wrap those constants in fresh arrays. No Google
 * managed items or virtual goods are offered.
 */
package com.cyrevik.santatreasure;

import com.soomla.store.IStoreAssets;
import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCategory;
import com.soomla.store.domain.data.VirtualCurrency;
import com.soomla.store.domain.data.VirtualCurrencyPack;
import com.soomla.store.domain.data.VirtualGood;

/**
 * Holds no instance state; each getter returns a new array over the same shared static objects, so
 * replacing an array entry never changes the catalogue, but the pack objects themselves are
 * shared.
 */
public class HanaGameAssets implements IStoreAssets {

    /**
     * Namespace for every market product id below; for example COINS_PACK_2_PRODUCT_ID becomes
     * com.tapomobile.santatreasure.coins2. Changing it changes all of those product ids at once.
     */
    public static final String prefix = "com.tapomobile.santatreasure";

    /**
     * Base64 key string kept alongside the catalogue; HanaGoogleStore's constructor takes a key in
     * this form and hands it to IabHelper for checking purchase signatures.
     */
    public static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkbiDpApRRidth/hrY59vjKU5T5curRpkgLMqMfpuMiBnFTA9GavCIYXYLwKHt2DLa9yTNB+H7tpqrT9ct8ocajRMGP9Db8R7RiqrE2YQJLlV1ebI5s1xzNq1yIK+QyKV15/0QfQAvJBZgQAear6CZimGRxUvKLiWBrkJkUfIx4OP8sLl/nmaxgcc2WvVBQt3glbzIkRTiDfbxYEOe9gEflTFN0uDfkdPumlrmmfLf1ZomUPP9Fg8rBszZTBPHP84OUOzwfMdDIH6XP8EEiCFzvYVargYi+bhUVRIiExN8Mv5ZcgEuWgPNsMFOJtf+WGJHWVQbaxD+ILmfDJlhdv95wIDAQAB";

    /** Static members **/

    // Virtual Items

    /** Categories **/

    public static final VirtualCategory GENERAL_CATEGORY = new VirtualCategory(
            "General", 0);

    /** Virtual Currencies **/

    public static final String COINS_CURRENCY_ITEM_ID = "currency_coins";

    /**
     * Coins currency with an empty description; the six coin packs refer to this object rather
     * than to the id string.
     */
    public static final VirtualCurrency COINS_CURRENCY = new VirtualCurrency(
            "Coins",
            "",
            COINS_CURRENCY_ITEM_ID
    );

    /**
     * Distinct from currency_coins, so packs can credit the two currencies separately.
     */
    public static final String GEMS_CURRENCY_ITEM_ID = "currency_gems";

    /**
     * Gems currency; the six numbered gem packs and the three extra gem packs all point at this
     * object.
     */
    public static final VirtualCurrency GEMS_CURRENCY = new VirtualCurrency(
            "Gems",
            "",
            GEMS_CURRENCY_ITEM_ID
    );

    /** Virtual Currency Packs **/

    public static final String COINS_PACK_1_PRODUCT_ID = prefix + ".coins0";

    /**
     * Entry coin pack: $1.99 for 2200 coins, about 1106 coins per dollar. Its product id ends in
     * .coins0 while its item id is coins_1; for packs 2 to 6 the product suffix number matches the
     * item id number.
     */
    public static final VirtualCurrencyPack COINS_PACK_1 = new VirtualCurrencyPack(
            "2200 Coins",                                                  // name
            "2200 Coins to speed up game play.",                        // description
            "coins_1",                                                                  // item id
            COINS_PACK_1_PRODUCT_ID,                     // product id
            1.99,                                                   // price
            2200,                                                                       // number of coins
            COINS_CURRENCY                                                              // the currency associated with this pack
    );

    /**
     * Resolves to com.tapomobile.santatreasure.coins2; no coin product id ends in .coins1.
     */
    public static final String COINS_PACK_2_PRODUCT_ID = prefix + ".coins2";

    /**
     * $4.99 for 7200 coins, about 1443 coins per dollar, a better rate than pack 1.
     */
    public static final VirtualCurrencyPack COINS_PACK_2 = new VirtualCurrencyPack(
            "7200 Coins",                                                  // name
            "7200 Coins to speed up game play.",                        // description
            "coins_2",                                                                  // item id
            COINS_PACK_2_PRODUCT_ID,                     // product id
            4.99,                                                   // price
            7200,                                                                      // number of coins
            COINS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String COINS_PACK_3_PRODUCT_ID = prefix + ".coins3";

    /**
     * $9.99 for 18200 coins, about 1822 coins per dollar.
     */
    public static final VirtualCurrencyPack COINS_PACK_3 = new VirtualCurrencyPack(
            "18200 Coins",                                                  // name
            "18200 Coins to speed up game play.",                        // description
            "coins_3",                                                                  // item id
            COINS_PACK_3_PRODUCT_ID,                     // product id
            9.99,                                                   // price
            18200,                                                                      // number of coins
            COINS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String COINS_PACK_4_PRODUCT_ID = prefix + ".coins4";

    /**
     * $19.99 for 45000 coins, about 2251 coins per dollar.
     */
    public static final VirtualCurrencyPack COINS_PACK_4 = new VirtualCurrencyPack(
            "45000 Coins",                                                  // name
            "45000 Coins to speed up game play.",                        // description
            "coins_4",                                                                  // item id
            COINS_PACK_4_PRODUCT_ID,                     // product id
            19.99,                                                   // price
            45000,                                                                      // number of coins
            COINS_CURRENCY                                                              // the currency associated with this pack
    );

    /**
     * Resolves to com.tapomobile.santatreasure.coins5.
     */
    public static final String COINS_PACK_5_PRODUCT_ID = prefix + ".coins5";

    /**
     * $49.99 for 180000 coins, about 3601 coins per dollar.
     */
    public static final VirtualCurrencyPack COINS_PACK_5 = new VirtualCurrencyPack(
            "180000 Coins",                                                  // name
            "180000 Coins to speed up game play.",                        // description
            "coins_5",                                                                  // item id
            COINS_PACK_5_PRODUCT_ID,                                                   // product id
            49.99,                                                   // price
            180000,                                                                      // number of coins
            COINS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String COINS_PACK_6_PRODUCT_ID = prefix + ".coins6";

    /**
     * Largest coin pack: $99.99 for 500000 coins, about 5001 coins per dollar, so the rate rises
     * with each step from pack 1 to pack 6.
     */
    public static final VirtualCurrencyPack COINS_PACK_6 = new VirtualCurrencyPack(
            "500000 Coins",                                                  // name
            "500000 Coins to speed up game play.",                        // description
            "coins_6",                                                                  // item id
            COINS_PACK_6_PRODUCT_ID,                                                   // product id
            99.99,                                                   // price
            500000,                                                                      // number of coins
            COINS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String GEMS_PACK_1_PRODUCT_ID = prefix + ".gems1";

    /**
     * Entry gem pack: $0.99 for 10 gems, about 10.1 gems per dollar.
     */
    public static final VirtualCurrencyPack GEMS_PACK_1 = new VirtualCurrencyPack(
            "10 Gems",                                                  // name
            "10 Gems to speed up game play.",                        // description
            "gems_1",                                                                  // item id
            GEMS_PACK_1_PRODUCT_ID,                                                   // product id
            0.99,                                                   // price
            10,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String GEMS_PACK_2_PRODUCT_ID = prefix + ".gems2";

    /**
     * $2.99 for 33 gems, about 11.0 gems per dollar.
     */
    public static final VirtualCurrencyPack GEMS_PACK_2 = new VirtualCurrencyPack(
            "33 Gems",                                                  // name
            "33 Gems to speed up game play.",                        // description
            "gems_2",                                                                  // item id
            GEMS_PACK_2_PRODUCT_ID,                                                   // product id
            2.99,                                                   // price
            33,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String GEMS_PACK_3_PRODUCT_ID = prefix + ".gems3";

    /**
     * $6.99 for 84 gems, about 12.0 gems per dollar.
     */
    public static final VirtualCurrencyPack GEMS_PACK_3 = new VirtualCurrencyPack(
            "84 Gems",                                                  // name
            "84 Gems to speed up game play.",                        // description
            "gems_3",                                                                  // item id
            GEMS_PACK_3_PRODUCT_ID,                                                   // product id
            6.99,                                                   // price
            84,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String GEMS_PACK_4_PRODUCT_ID = prefix + ".gems4";

    /**
     * $12.99 for 169 gems, about 13.0 gems per dollar; each numbered gem pack adds roughly one gem
     * per dollar over the one before.
     */
    public static final VirtualCurrencyPack GEMS_PACK_4 = new VirtualCurrencyPack(
            "169 Gems",                                                  // name
            "169 Gems to speed up game play.",                        // description
            "gems_4",                                                                  // item id
            GEMS_PACK_4_PRODUCT_ID,                                                   // product id
            12.99,                                                   // price
            169,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String GEMS_PACK_5_PRODUCT_ID = prefix + ".gems5";

    /**
     * $24.99 for 350 gems, about 14.0 gems per dollar.
     */
    public static final VirtualCurrencyPack GEMS_PACK_5 = new VirtualCurrencyPack(
            "350 Gems",                                                  // name
            "350 Gems to speed up game play.",                        // description
            "gems_5",                                                                  // item id
            GEMS_PACK_5_PRODUCT_ID,                                                   // product id
            24.99,                                                   // price
            350,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String GEMS_PACK_6_PRODUCT_ID = prefix + ".gems6";

    /**
     * $49.99 for 750 gems, about 15.0 gems per dollar, the best rate among the numbered gem packs.
     */
    public static final VirtualCurrencyPack GEMS_PACK_6 = new VirtualCurrencyPack(
            "750 Gems",                                                  // name
            "750 Gems to speed up game play.",                        // description
            "gems_6",                                                                  // item id
            GEMS_PACK_6_PRODUCT_ID,                                                   // product id
            49.99,                                                   // price
            750,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String GEMS_PACK_PROMONEWBIE_PRODUCT_ID = prefix + ".newbiepack";

    /**
     * $2.99 for 50 gems, about 16.7 gems per dollar, against 33 gems for the same price in
     * GEMS_PACK_2.
     */
    public static final VirtualCurrencyPack GEMS_PACK_PROMONEWBIE = new VirtualCurrencyPack(
            "50 Gems",                                                  // name
            "50 Gems to speed up game play.",                        // description
            "gems_newbie",                                                                  // item id
            GEMS_PACK_PROMONEWBIE_PRODUCT_ID,                                                   // product id
            2.99,                                                   // price
            50,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    /**
     * Resolves to com.tapomobile.santatreasure.promotion1.
     */
    public static final String GEMS_PACK_PROMO1_PRODUCT_ID = prefix + ".promotion1";

    /**
     * $19.99 for 60 gems, about 3.0 gems per dollar.
     */
    public static final VirtualCurrencyPack GEMS_PACK_PROMO1 = new VirtualCurrencyPack(
            "60 Gems",                                                  // name
            "60 Gems to speed up game play.",                        // description
            "gems_5",                                                                  // item id
            GEMS_PACK_PROMO1_PRODUCT_ID,                                                   // product id
            19.99,                                                   // price
            60,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    public static final String GEMS_PACK_PROMO2_PRODUCT_ID = prefix + ".promotion2";

    /**
     * $99.99 for 350 gems, about 3.5 gems per dollar.
     */
    public static final VirtualCurrencyPack GEMS_PACK_PROMO2 = new VirtualCurrencyPack(
            "350 Gems",                                                  // name
            "350 Gems to speed up game play.",                        // description
            "gems_6",                                                                  // item id
            GEMS_PACK_PROMO2_PRODUCT_ID,                                                   // product id
            99.99,                                                   // price
            350,                                                                      // number of gems
            GEMS_CURRENCY                                                              // the currency associated with this pack
    );

    /**
     * Coins first, then gems; every pack in this class points at one of these two objects.
     */
    @Override
    public VirtualCurrency[] getVirtualCurrencies() {
        return new VirtualCurrency[]{
                COINS_CURRENCY,
                GEMS_CURRENCY
        };
    }

    /**
     * Fifteen packs in a fixed order: six coin packs, six gem packs, then the newbie pack and the
     * two promotion packs. A pack declared above but left out of this array would not reach the
     * store through this method.
     */
    @Override
    public VirtualCurrencyPack[] getVirtualCurrencyPacks() {
        return new VirtualCurrencyPack[]{
                COINS_PACK_1,
                COINS_PACK_2,
                COINS_PACK_3,
                COINS_PACK_4,
                COINS_PACK_5,
                COINS_PACK_6,
                GEMS_PACK_1,
                GEMS_PACK_2,
                GEMS_PACK_3,
                GEMS_PACK_4,
                GEMS_PACK_5,
                GEMS_PACK_6,
                GEMS_PACK_PROMONEWBIE,
                GEMS_PACK_PROMO1,
                GEMS_PACK_PROMO2
        };
    }

    /**
     * Returns only GENERAL_CATEGORY.
     */
    @Override
    public VirtualCategory[] getVirtualCategories() {
        return new VirtualCategory[]{
                GENERAL_CATEGORY
        };
    }

    /**
     * Empty array: the only items sold for money in this catalogue are the currency packs.
     */
    @Override
    public GoogleMarketItem[] getGoogleManagedItems() {
        return new GoogleMarketItem[]{};
    }

    /**
     * Empty array, so this catalogue holds no goods bought with coins or gems.
     */
    @Override
    public VirtualGood[] getVirtualGoods() {
        return new VirtualGood[]{};
    }

}
