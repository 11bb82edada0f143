/*
 * Runs Google Play in-app billing for consumable products through IabHelper and grants them by
 * firing SOOMLA market purchase events. openStore creates the helper and queries inventory;
 * buyConsumableItem starts a purchase whose result the activity must forward to
 * handleActivityResult. New purchases and owned items with a matching developer payload are
 * granted once per order id, tracked as booleans in the activity's preferences, then consumed so
 * they can be bought again. The consume callback runs the once-per-order grant again, and one
 * shared progress dialog covers the waits in between.
 */
package com.cyrevik.santatreasure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.soomla.store.StoreEventHandlers;
import com.soomla.store.data.StoreInfo;
import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCurrencyPack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Handling Google Billing for SOOMLA Store
 */
public class HanaGoogleStore {

    static final String TAG = "HanaGoogleStore";

    /**
     * Application context used for IabHelper and toasts; unlike the activity, it lives as long as
     * the app.
     */
    private Context mContext;

    /**
     * Activity used for dialogs, UI-thread posting, purchase flows and the preferences that record
     * granted orders.
     */
    private Activity mainActivity;

    private String mBase64PublicKey;

    /**
     * Single reusable wait dialog; set back to null whenever setIAPWaitScreen(false) hides it.
     */
    private ProgressDialog iapProgressDialog = null;

    public HanaGoogleStore(final Activity main, String base64PublicKey) {
        mainActivity = main;
        mContext = mainActivity.getApplicationContext();
        mBase64PublicKey = base64PublicKey;
    }

    /**
     * Must run before buyConsumableItem or handleActivityResult, since both dereference mHelper,
     * which is null until this runs and again after closeStore.
     */
    public void openStore() {
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(mContext, mBase64PublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                // Exceptions are logged and swallowed, so a failed query leaves the store open
                // with no inventory pass.
                try {
                    // The query picks up purchases that were never consumed, such as one whose
                    // confirmation dialog was never dismissed, and grants and consumes them.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                    Log.w(TAG, "Hana Google Store onIabSetupFinished queryInventoryAsync warning: " + ex.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.w(TAG, "Hana Google Store onIabSetupFinished queryInventoryAsync warning: " + ex.toString());
                }
            }
        });
    }

    /**
     * The result reaches mConsumablePurchaseFinishedListener only after the activity passes its
     * onActivityResult data to handleActivityResult. mPayload is attached so that listener can
     * verify it.
     */
    public void buyConsumableItem(String productId) {
        Log.d(TAG, "Launching purchase flow for consumable item "+ productId);
        mHelper.launchPurchaseFlow(mainActivity, productId, RC_REQUEST,
                mConsumablePurchaseFinishedListener,
                mPayload
        );
    }

    /**
     * A false return means the helper did not take this result and the caller must handle it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grants at most once per order id, and the flag is written before the grant. A repeated call
     * for the same order from the inventory, purchase or consume callbacks therefore returns false
     * and does nothing. Example: the first call with order A finds no flag, stores true and
     * returns true; the next call with A returns false.
     */
    public boolean provideProduct2UserNoDuplicate(String productId, String orderId) {
        boolean provided = false;
        if (!GetBoolPreferences(orderId)) {
            SavePreferences(orderId, true);
            provided = true;

            provideProduct2User(productId);

            Log.d(TAG, productId + " orderid: " + orderId + " is just provided");
        } else {
            Log.d(TAG, productId + " orderid: " + orderId + " has been provided before. Skipped");
        }
        return provided;
    }

    /**
     * Fires the SOOMLA market purchase event for the product, then logs a purchase with the
     * matching pack's dollar price. Every exception is printed and swallowed, so callers cannot
     * tell whether the grant succeeded.
     */
    public void provideProduct2User(String productId) {
        try {
            GoogleMarketItem gmi = new GoogleMarketItem(productId, null);
            StoreEventHandlers.getInstance().onMarketPurchase(gmi);
            String productIdAnalytics = gmi.getProductId();
            // Fallback amount logged when no pack matches the product id or the lookup throws.
            double productPrice = 1;
            try {
                VirtualCurrencyPack pack = StoreInfo.getInstance().getPackByGoogleProductId(productIdAnalytics);
                if (pack != null) {
                    productPrice = pack.getPrice();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Bundle params = new Bundle();
            params.putString("fb_content_id", productIdAnalytics);
            // Depends on the static SlotsAndroid.activityInst being set; if it is null, the outer
            // catch swallows the exception after the purchase event has already fired.
            SlotsAndroid.activityInst.fbLogger
                    .logPurchase(BigDecimal.valueOf(productPrice), Currency.getInstance("USD"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Afterwards mHelper is null, so any later purchase or result call fails until openStore runs
     * again.
     */
    public void closeStore() {
        // very important:
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    /**
     * Created in openStore and cleared in closeStore; every billing call goes through it.
     */
    private IabHelper mHelper;

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 12388;

    // Some sort of verification is needed...
    static final String mPayload = "iwantbillions888";


    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after setup, and again when a purchase fails because the item is already owned.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                setIAPWaitScreen(false, null, null);
                complain("Failed to query inventory: " + result);
                return;
            }
            Log.d(TAG, "Query inventory was successful.");

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */
            List<Purchase> purchases = new ArrayList<Purchase>();

            // Becomes true once any owned purchase is granted in this pass, so at most one
            // thank-you dialog appears. Example: two owned orders, the first already flagged and
            // the second new, give false then true, and one dialog is shown.
            boolean justProvided = false;
            List<String> ownedSkus = inventory.getAllOwnedSkus();
            for (final String productId : ownedSkus) {
                Log.d(TAG, productId + " is owned, will reward user if it hasn't been rewarded, then consume it");
                Purchase purchase = inventory.getPurchase(productId);
                // A purchase with missing details or a different payload is neither granted nor
                // consumed, so it stays owned and turns up again on the next query.
                if (purchase==null || !verifyDeveloperPayload(purchase)) {
                    Log.d(TAG, productId + " is owned, but failed to get purchase details or verify developer load");
                } else {
                    purchases.add(purchase);
                    String orderId = purchase.getOrderId();
                    if (provideProduct2UserNoDuplicate(purchase.getSku(), orderId) || justProvided) {
                        justProvided = true;
                    }
                }
            }
            if (justProvided) {
                showAlertDialog("Purchase succeeded", "Thank you!");
            }
            // Everything verified is consumed in one batch on the UI thread. The wait screen is
            // hidden here only when nothing needs consuming; otherwise the consume callback hides
            // it.
            if (purchases.size()>0) {
                mainActivity.runOnUiThread(new Runnable() {
                    public void run()
                    {
                        mHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
                    }
                });
            } else {
                setIAPWaitScreen(false, null, null);
            }
        }
    };


    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mConsumablePurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                // An already-owned error means an earlier order was never consumed. Querying
                // inventory grants it once and consumes it so the user can buy again.
                if (result.getResponse()==IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                    Log.d(TAG, "Query inventory to get and consume already owned item. Then user can purchase again...");
                    mainActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            setIAPWaitScreen(true, "Please wait", "Processing previous uncompleted order.");
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        }
                    });
                }
                return;
            }
            // A payload mismatch stops before granting or consuming, so the item stays owned.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful. Providing to user. Start consuming.");
            // The grant happens before the dialog, so the reward is kept even if the user never
            // presses OK. When the next inventory query consumes the order, its flag prevents a
            // second grant.
            provideProduct2UserNoDuplicate(purchase.getSku(), purchase.getOrderId());

            final List<Purchase> purchases = new ArrayList<Purchase>();
            purchases.add(purchase);
            // Consumption waits until the user presses OK; until then the item is still owned.
            mainActivity.runOnUiThread(new Runnable() {
                public void run()
                {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mainActivity);
                    alertBuilder.setTitle("Purchase succeeded");
                    alertBuilder.setMessage("Thank you!");
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            Log.d(TAG, "Start consuming.");
                            setIAPWaitScreen(true, "Processing order", "Please wait...");
                            // Failures of consumeAsync here are only logged.
                            try {
                                mHelper.consumeAsync(purchases, mConsumeMultiFinishedListener);
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                                Log.w(TAG, "Hana Google Store consume after purchase warning: " + ex.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.w(TAG, "Hana Google Store consume after purchase warning: " + ex.toString());
                            }
                        }
                    });
                    AlertDialog dlog = alertBuilder.create();
                    dlog.show();
                }
            });

        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
        // Purchases and results are read in parallel by index, so results must be at least as long
        // as purchases.
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            setIAPWaitScreen(false, null, null);
            boolean processed = false;
            boolean justProvided = false;
            for (int i=0; i<purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                IabResult result = results.get(i);
                Log.d(TAG, "Consumption callback. Purchase: " + purchase + ", result: " + result);

                if (result.isSuccess()) {
                    // successfully consumed; provide the item unless this order was already rewarded
                    Log.d(TAG, "Consumption successful. Try provisioning again in case we failed before");
                    // Records that at least one consume succeeded; if none did, no dialog or toast
                    // appears, only the logged errors.
                    processed = true;

                    String orderId = purchase.getOrderId();
                    if (provideProduct2UserNoDuplicate(purchase.getSku(), orderId)) {
                        justProvided =true;
                    }
                }
                else {
                    complain("Error while consuming: " + result);
                }
            }
            if (processed) {
                // A fresh grant gets the thank-you dialog, while an order granted earlier gets
                // only a short toast. Example: after the purchase listener grants an order, its
                // consume result gets false from the grant, so the toast is shown.
                if (justProvided) {
                    showAlertDialog("Purchase succeeded", "Thank you!");
                } else {
                    Toast.makeText(mContext, "Order processed.", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    // verifies the purchase's developer payload matches our verification string
    boolean verifyDeveloperPayload(Purchase p) {
        // A null payload fails; otherwise the payload must equal mPayload exactly.
        String payload = p.getDeveloperPayload();
        if (payload == null) return false;
        return payload.compareTo(mPayload)==0;
    }

    /**
     * Only logs; the user sees nothing for these errors.
     */
    void complain(String message) {
        Log.e(TAG, "**** HanaGoogleStore Error: " + message);
    }

    public void showAlertDialog(final String title, final String message) {
        // Posted to the UI thread so that it can be called from any thread.
        mainActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mainActivity);
                alertBuilder.setTitle(title);
                alertBuilder.setMessage(message);
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                AlertDialog dlog = alertBuilder.create();
                dlog.show();
            }
        });
    }

    /**
     * Showing reuses an existing dialog without updating its text: a call with "Processing order"
     * while "Please wait" is up keeps "Please wait". Hiding dismisses and drops the dialog, so the
     * next show builds one with the new text. The method is not posted to the UI thread itself.
     */
    public void setIAPWaitScreen(final boolean waitScreen, final String title, final String message) {
        if (waitScreen) {
            if (iapProgressDialog==null) {
                iapProgressDialog = new ProgressDialog(mainActivity);
                iapProgressDialog.setTitle(title);
                iapProgressDialog.setMessage(message);
                iapProgressDialog.setCancelable(false);
                iapProgressDialog.setIndeterminate(true);
            }
            iapProgressDialog.show();
        } else {
            if (iapProgressDialog != null) {
                iapProgressDialog.dismiss();
                iapProgressDialog = null;
            }
        }
    }

    /**
     * Uses the activity's own preference file and commit, so the order flag is stored
     * synchronously before the grant that follows it.
     */
    public void SavePreferences(String key, boolean value){
        SharedPreferences sharedPreferences = mainActivity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as false, so any order never seen before counts as not yet granted.
     */
    public boolean GetBoolPreferences(String key){
        SharedPreferences sharedPreferences = mainActivity.getPreferences(Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

}
