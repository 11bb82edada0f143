/*
 * Stand-in for the Amazon app store's SDK (com.amazon.inapp.purchasing): no app store is reached.
 * Registering an observer makes the SDK available to it, in sandbox mode; a user-id request is
 * answered with this install's user id. A purchase response reaches the observer only through
 * deliverPurchaseResponse, which only tests call.
 */
package com.amazon.inapp.purchasing;

import java.util.UUID;

public class PurchasingManager {

    private static final String USER_ID = UUID.randomUUID().toString();

    private static BasePurchasingObserver observer;

    public static void registerObserver(BasePurchasingObserver purchasingObserver) {
        observer = purchasingObserver;
        observer.onSdkAvailable(true);
    }

    public static String initiateGetUserIdRequest() {
        String requestId = UUID.randomUUID().toString();
        observer.onGetUserIdResponse(new GetUserIdResponse(requestId, USER_ID, GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL));
        return requestId;
    }

    /** Test use only: the app store answers a purchase to the registered observer. */
    public static void deliverPurchaseResponse(PurchaseResponse purchaseResponse) {
        observer.onPurchaseResponse(purchaseResponse);
    }
}
