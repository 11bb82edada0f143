/* Stand-in for Google Play billing's result (com.android.vending.billing.util): a response code and a message. */
package com.android.vending.billing.util;

public class IabResult {

    private final int responseCode;
    private final String message;

    public IabResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponse() {
        return responseCode;
    }

    public boolean isSuccess() {
        return responseCode == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * Shows the raw code; the library's result describes the code in words.
     */
    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + responseCode + ")";
    }
}
