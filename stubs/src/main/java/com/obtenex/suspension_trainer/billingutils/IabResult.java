// Stand-in for the Play in-app billing helper's IabResult: a billing response code and message.
package com.obtenex.suspension_trainer.billingutils;

public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // Shows the raw code, while the real IabResult describes it in words.
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
