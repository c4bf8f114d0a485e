package com.obtenex.suspension_trainer.listener;

/**
 * Interface definition for the retrieval of event listing.
 */
public interface OnEventListingFetchListener {

    /**
     * Called when event listing is fetched successfully.
     */
    public void onEventListingFetched();

    /**
     * Called when event listing retrieval fails.
     */
    public void onEventListingFailed();
}
