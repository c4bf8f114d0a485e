/*
 * Runs an event fetch off the UI thread through the application's search-events helper, records
 * the outcome as a status, and then calls one of two abstract callbacks on the UI thread.
 * Subclasses supply those callbacks. The status field is written in doInBackground and read in
 * onPostExecute, which AsyncTask always runs after the background work finishes.
 */
package com.obtenex.suspension_trainer.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class FetchEventListingDataTask extends AsyncTask<Object, Void, Void> {
    public enum Status {
        SUCCESS, ERROR, SERVER_CONNECTION_FAILED, UPGRADE_REQUIRED, EVENT_LISTING_NOT_FOUND, SERVER_ERROR, NO_NETWORK
    }

    private final Activity mActivity;
    private Status mFetchStatus;

    public abstract void onRequestDone();

    public abstract void onRequestFailed();

    public FetchEventListingDataTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Object... params) {
        // Params are cast by position: index 0 must be a SearchEventsHelper.FetchType and indexes
        // 1 to 6 Strings. A shorter array or a wrong type throws before any status is set.
        try {
            ((WorkoutApplication) mActivity.getApplication()).getSearchEventsHelper().fetchEvents(
                    (SearchEventsHelper.FetchType) params[0], (String) params[1], (String) params[2],
                    (String) params[3], (String) params[4], (String) params[5], (String) params[6]);
            mFetchStatus = Status.SUCCESS;
        } catch (RetrofitError e) {
            if (e.isNetworkError()) {
                mFetchStatus = Status.SERVER_CONNECTION_FAILED;
            } else {
                // Errors that are not network errors are sorted by HTTP status: 404 is not found,
                // any 5xx is a server error, and every other status or none is a generic error.
                Response response = e.getResponse();
                // A missing response counts as status 0, so it falls through to ERROR. For
                // example, 503 gives SERVER_ERROR and 401 gives ERROR.
                int statusCode = response != null ? response.getStatus() : 0;
                if (statusCode == 404) {
                    mFetchStatus = Status.EVENT_LISTING_NOT_FOUND;
                } else if (statusCode >= 500 && statusCode < 600) {
                    mFetchStatus = Status.SERVER_ERROR;
                } else {
                    mFetchStatus = Status.ERROR;
                }
            }
        } catch (NoNetworkException e) {
            // A NoNetworkException raised during the fetch maps to NO_NETWORK rather than to a
            // connection failure.
            mFetchStatus = Status.NO_NETWORK;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // With no activity, neither callback runs.
        if (mActivity != null) {
            switch (mFetchStatus) {
                case SUCCESS:
                    onRequestDone();
                    break;
                // Every non-success status collapses into onRequestFailed, so subclasses cannot
                // tell the causes apart from the callback alone.
                case SERVER_CONNECTION_FAILED:
                case UPGRADE_REQUIRED:
                case EVENT_LISTING_NOT_FOUND:
                case SERVER_ERROR:
                case NO_NETWORK:
                case ERROR:
                    onRequestFailed();
                    break;
            }
        }
    }
}
