/*
 * Stand-in for Google Play billing's helper (com.android.vending.billing.util). No billing service
 * is reached and nothing is paid: setup succeeds, and Play's record of owned purchases is kept in
 * the app's own preferences. The purchase screen is an intent started for result; only a result
 * that carries purchase data (which only a test's own call gives) makes a purchase, as does
 * own(...), which only tests call.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    /** The Play purchase screen's intent: it carries the sku and the developer payload. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";
    /** The purchase screen's answer: the purchase as JSON (orderId, productId, developerPayload). */
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    private final SharedPreferences owned;
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * Ignores the key; the library's helper uses it to check each purchase's signature, which
     * handleActivityResult here never does.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        owned = ownedPurchases(ctx);
    }

    private static SharedPreferences ownedPurchases(Context ctx) {
        return ctx.getSharedPreferences("iab_owned_purchases", Context.MODE_PRIVATE);
    }

    /** Test use only: Play records a paid purchase that the app has not consumed yet. */
    public static void own(Context ctx, String sku, String orderId, String developerPayload) throws JSONException {
        String json = new JSONObject().put("orderId", orderId).put("productId", sku)
                .put("developerPayload", developerPayload).toString();
        ownedPurchases(ctx).edit().putString(sku, json).commit();
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Answers at once with success; the library's helper first binds Play's billing service and
     * can fail.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * Calls back on the caller's thread before returning; the library's helper queries on a
     * background thread and posts the answer.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        try {
            for (Object json : owned.getAll().values()) {
                inventory.addPurchase(new Purchase((String) json));
            }
        } catch (JSONException e) {
            listener.onQueryInventoryFinished(new IabResult(IABHELPER_BAD_RESPONSE, e.toString()), null);
            return;
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (owned.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item Already Owned"), null);
            return;
        }
        this.requestCode = requestCode;
        purchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        if (resultCode != Activity.RESULT_OK || json == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(json);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, e.toString()), null);
            return true;
        }
        owned.edit().putString(purchase.getSku(), json).commit();
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        return true;
    }

    /**
     * Removes each sku at once and calls back before returning, where the library's helper
     * consumes on a background thread.
     */
    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        List<IabResult> results = new ArrayList<IabResult>();
        for (Purchase purchase : purchases) {
            owned.edit().remove(purchase.getSku()).commit();
            results.add(new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
        }
        listener.onConsumeMultiFinished(purchases, results);
    }

    /**
     * Only drops the pending listener; the library's helper also unbinds the billing service.
     */
    public void dispose() {
        purchaseListener = null;
    }
}
