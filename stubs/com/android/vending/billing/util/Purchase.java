/* Stand-in for Google Play billing's purchase (com.android.vending.billing.util), read from Play's purchase data JSON. */
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String originalJson;
    private final String orderId;
    private final String sku;
    private final String developerPayload;

    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        originalJson = json;
        // Throws on a missing orderId or productId; the library's Purchase reads both with
        // optString.
        orderId = o.getString("orderId");
        sku = o.getString("productId");
        developerPayload = o.optString("developerPayload", null);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson;
    }
}
