/*
 * Runs SlotsAndroid under Robolectric and drives each purchase path through its googleStore or
 * Amazon's PurchasingManager, checking coin and gem balances, the last logged purchase, alerts and
 * toasts. Play's owned purchases persist in the app's preferences and balances in the StoreInfo
 * singleton, so each test reads a balance first and asserts only the change.
 */
package com.cyrevik.santatreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.android.vending.billing.util.IabHelper;
import com.soomla.store.data.StoreInfo;
import com.soomla.store.domain.data.VirtualCurrency;
import com.soomla.store.domain.data.VirtualCurrencyPack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlotsAndroidTest {

    /**
     * setup() runs create, start and resume, so on return the catalogue is set, the Google store
     * is open and the Amazon observer is registered.
     */
    private static SlotsAndroid start() {
        return Robolectric.buildActivity(SlotsAndroid.class).setup().get();
    }

    private static int balance(VirtualCurrency currency) {
        return StoreInfo.getInstance().getBalance(currency);
    }

    /** The Play purchase screen that buyConsumableItem opened answers with a paid purchase. */
    private static void pay(SlotsAndroid activity, String orderId, String payload) throws Exception {
        // Needs a screen started by buyConsumableItem; without one, reading .intent throws a null
        // pointer exception.
        ShadowActivity shadow = shadowOf(activity);
        Intent screen = shadow.getNextStartedActivityForResult().intent;
        // productId comes from the screen's sku extra, so the purchase matches what was bought;
        // the caller's payload lets a test pay with the game's payload or a foreign one.
        String json = new JSONObject().put("orderId", orderId)
                .put("productId", screen.getStringExtra(IabHelper.EXTRA_SKU))
                .put("developerPayload", payload).toString();
        // This reaches SlotsAndroid.onActivityResult and so googleStore.handleActivityResult, with
        // the JSON under the key IabHelper reads.
        shadow.receiveResult(screen, Activity.RESULT_OK,
                new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, json));
    }

    private static String lastLoggedPurchase() {
        // AppEventsLogger logs purchases under this tag; taking the last entry ignores earlier
        // purchases in the test, and null means none was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppEventsLogger");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static String lastAlertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Checks that the manifest launches SlotsAndroid, that onCreate fills the static instance and
     * every public field, and that destroy closes the store, seen through the message
     * HanaGoogleStore logs under its TAG.
     */
    @Test
    public void startJoinsTheStoreAndDestroyClosesIt() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SlotsAndroid.class.getName(), launch.getComponent().getClassName());

        ActivityController<SlotsAndroid> controller = Robolectric.buildActivity(SlotsAndroid.class, launch).setup();
        SlotsAndroid activity = controller.get();
        assertSame(activity, SlotsAndroid.activityInst);
        assertNotNull(activity.fbLogger);
        assertNotNull(activity.googleStore);
        assertNotNull(activity.amazonIAPUserId);

        controller.destroy();
        assertTrue(ShadowLog.getLogsForTag(HanaGoogleStore.TAG).stream()
                .anyMatch(log -> log.msg.equals("Destroying helper.")));
    }

    /**
     * coins0 is 2200 coins at 1.99 and gems1 is 10 gems; coins1 is not in the catalogue, so its
     * lookup gives null.
     */
    @Test
    public void catalogueFindsPacksByGoogleProductId() {
        start();
        VirtualCurrencyPack coins = StoreInfo.getInstance().getPackByGoogleProductId("com.tapomobile.santatreasure.coins0");
        assertEquals(2200, coins.getCurrencyAmount());
        assertEquals(1.99, coins.getPrice(), 0);
        assertSame(HanaGameAssets.COINS_CURRENCY, coins.getCurrency());
        VirtualCurrencyPack gems = StoreInfo.getInstance().getPackByGoogleProductId("com.tapomobile.santatreasure.gems1");
        assertEquals(10, gems.getCurrencyAmount());
        assertSame(HanaGameAssets.GEMS_CURRENCY, gems.getCurrency());
        assertNull(StoreInfo.getInstance().getPackByGoogleProductId("com.tapomobile.santatreasure.coins1"));
    }

    /**
     * A paid coins pack credits 2200 coins, logs 1.99 USD and thanks the user; confirming the
     * alert consumes the purchase without a second credit.
     */
    @Test
    public void paidGooglePurchaseIsProvidedOnceThenConsumed() throws Exception {
        SlotsAndroid activity = start();
        int coins = balance(HanaGameAssets.COINS_CURRENCY);

        activity.googleStore.buyConsumableItem(HanaGameAssets.COINS_PACK_1_PRODUCT_ID);
        pay(activity, "order-1", HanaGoogleStore.mPayload);
        assertEquals(coins + 2200, balance(HanaGameAssets.COINS_CURRENCY));
        assertEquals("purchase 1.99 USD", lastLoggedPurchase());
        assertEquals("Thank you!", lastAlertMessage());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click left queued on the main looper before the toast and balance are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());
        assertEquals(coins + 2200, balance(HanaGameAssets.COINS_CURRENCY));

        // consumed: the pack can be bought again
        activity.googleStore.buyConsumableItem(HanaGameAssets.COINS_PACK_1_PRODUCT_ID);
        // launchPurchaseFlow opens no screen while the sku is still recorded as owned.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Neither a cancelled screen nor a paid purchase with another payload may credit coins, log a
     * purchase or show an alert.
     */
    @Test
    public void cancelledOrForeignPurchaseProvidesNothing() throws Exception {
        SlotsAndroid activity = start();
        int coins = balance(HanaGameAssets.COINS_CURRENCY);

        activity.googleStore.buyConsumableItem(HanaGameAssets.COINS_PACK_3_PRODUCT_ID);
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        activity.googleStore.buyConsumableItem(HanaGameAssets.COINS_PACK_3_PRODUCT_ID);
        // This purchase is paid, but its payload is not HanaGoogleStore.mPayload, so the store
        // must refuse it.
        pay(activity, "order-forged", "another payload");

        assertEquals(coins, balance(HanaGameAssets.COINS_CURRENCY));
        assertNull(lastLoggedPurchase());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Buying an already owned gems pack 2 gets ITEM_ALREADY_OWNED; the store processes that order,
     * crediting 33 gems, and consumes it, so the next buy opens a screen.
     */
    @Test
    public void alreadyOwnedProductIsProvidedAndConsumed() throws Exception {
        SlotsAndroid activity = start();
        IabHelper.own(activity, HanaGameAssets.GEMS_PACK_2_PRODUCT_ID, "order-owned", HanaGoogleStore.mPayload);
        int gems = balance(HanaGameAssets.GEMS_CURRENCY);

        activity.googleStore.buyConsumableItem(HanaGameAssets.GEMS_PACK_2_PRODUCT_ID);
        // The first dialog shown in this test must be the progress dialog, already dismissed
        // because the billing calls answer before buyConsumableItem returns.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Processing previous uncompleted order.", shadowOf(wait).getMessage().toString());
        assertFalse(wait.isShowing());
        assertEquals(gems + 33, balance(HanaGameAssets.GEMS_CURRENCY));
        assertEquals("Thank you!", lastAlertMessage());
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());

        activity.googleStore.buyConsumableItem(HanaGameAssets.GEMS_PACK_2_PRODUCT_ID);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * At start, owned orders with the game's payload are credited: coins pack 2 gives 7200 coins,
     * while gems pack 3 with a foreign payload gives nothing.
     */
    @Test
    public void startRestoresOwnedPurchasesOncePerOrderAcrossRestarts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        IabHelper.own(app, HanaGameAssets.COINS_PACK_2_PRODUCT_ID, "order-2", HanaGoogleStore.mPayload);
        IabHelper.own(app, HanaGameAssets.GEMS_PACK_3_PRODUCT_ID, "order-3", "another payload");
        int coins = balance(HanaGameAssets.COINS_CURRENCY);
        int gems = balance(HanaGameAssets.GEMS_CURRENCY);

        // Creating and destroying the activity is enough: the coins order is credited while the
        // store opens, with no purchase screen.
        Robolectric.buildActivity(SlotsAndroid.class).setup().destroy();
        assertEquals(coins + 7200, balance(HanaGameAssets.COINS_CURRENCY));
        assertEquals(gems, balance(HanaGameAssets.GEMS_CURRENCY));
        assertEquals("Thank you!", lastAlertMessage());

        // Play hands the same order again after a restart: it is consumed, not rewarded twice
        IabHelper.own(app, HanaGameAssets.COINS_PACK_2_PRODUCT_ID, "order-2", HanaGoogleStore.mPayload);
        start();
        // The balance keeps the first restore's total; the toast shows the repeated order was
        // still consumed.
        assertEquals(coins + 7200, balance(HanaGameAssets.COINS_CURRENCY));
        assertEquals("Order processed.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * deliverPurchaseResponse reaches the observer that onCreate registered; FAILED credits
     * nothing, and SUCCESSFUL for gems pack 1 credits 10 gems and logs 0.99 USD.
     */
    @Test
    public void amazonCreditsOnlySuccessfulPurchases() {
        start();
        int gems = balance(HanaGameAssets.GEMS_CURRENCY);

        PurchasingManager.deliverPurchaseResponse(new PurchaseResponse(
                PurchaseResponse.PurchaseRequestStatus.FAILED, new Receipt(HanaGameAssets.GEMS_PACK_1_PRODUCT_ID)));
        assertEquals(gems, balance(HanaGameAssets.GEMS_CURRENCY));

        PurchasingManager.deliverPurchaseResponse(new PurchaseResponse(
                PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL, new Receipt(HanaGameAssets.GEMS_PACK_1_PRODUCT_ID)));
        assertEquals(gems + 10, balance(HanaGameAssets.GEMS_CURRENCY));
        assertEquals("purchase 0.99 USD", lastLoggedPurchase());
    }

    /**
     * coins1 is not in the catalogue, so neither currency changes, yet a purchase is still logged
     * at a price of 1.0 USD.
     */
    @Test
    public void unknownProductIsLoggedAtPriceOneAndGivesNothing() {
        SlotsAndroid activity = start();
        int coins = balance(HanaGameAssets.COINS_CURRENCY);
        int gems = balance(HanaGameAssets.GEMS_CURRENCY);

        activity.googleStore.provideProduct2User("com.tapomobile.santatreasure.coins1");
        assertEquals(coins, balance(HanaGameAssets.COINS_CURRENCY));
        assertEquals(gems, balance(HanaGameAssets.GEMS_CURRENCY));
        assertEquals("purchase 1.0 USD", lastLoggedPurchase());
    }
}
