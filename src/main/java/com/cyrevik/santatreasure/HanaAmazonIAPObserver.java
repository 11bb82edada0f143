/*
 * Receives Amazon in-app purchasing callbacks for the SlotsAndroid activity. When the SDK reports
 * itself available it requests the user id and stores the returned id on the activity. On a
 * successful purchase it passes the receipt's SKU to the activity so the item can be granted.
 */
package com.cyrevik.santatreasure;

import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;

public class HanaAmazonIAPObserver extends BasePurchasingObserver {

    private static final String TAG = "Amazon-IAP";
    /**
     * The activity is handed to the base observer and is also written to directly: it receives the
     * user id and every purchased SKU.
     */
    private final SlotsAndroid baseActivity;

    public HanaAmazonIAPObserver(SlotsAndroid baseActivity) {
        super(baseActivity);
        this.baseActivity = baseActivity;
    }

    @Override
    public void onSdkAvailable(final boolean isSandboxMode) {
        Log.v(TAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
        // Asks for the user id as soon as the SDK is ready; the answer arrives in
        // onGetUserIdResponse.
        PurchasingManager.initiateGetUserIdRequest();
    }

    @Override
    public void onGetUserIdResponse(final GetUserIdResponse getUserIdResponse) {
        // The id is stored whatever the request status, so a failed request still overwrites
        // amazonIAPUserId with whatever getUserId returns.
        Log.v(TAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
        Log.v(TAG, "UserId:" + getUserIdResponse.getUserId());
        Log.v(TAG, "RequestId:" + getUserIdResponse.getRequestId());
        Log.v(TAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());

        // Save User Id
        this.baseActivity.amazonIAPUserId = getUserIdResponse.getUserId();
    }

    @Override
    public void onItemDataResponse(final ItemDataResponse itemDataResponse) {
    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
        Log.v(TAG, "onPurchaseResponse recieved");
        Log.v(TAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());
        // Only SUCCESSFUL purchases reach the activity; any other status is just logged and
        // nothing is granted.
        if (purchaseResponse.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
            // Grant the end user with the goods that the user has just purchased.
            final String sku = purchaseResponse.getReceipt().getSku();
            Log.v(TAG, "Successfuly purchased " + sku);
            this.baseActivity.onAmazonItemPurchased(sku);
        }
    }

}
