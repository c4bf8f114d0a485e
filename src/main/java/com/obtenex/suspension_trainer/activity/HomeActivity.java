/*
 * Home screen that shows a loading fragment while the event listing is fetched, then swaps in the
 * event navigator or, when there are no events, the popular apps list. mIsReadyForCommit is true
 * only between onPostResume and onPause, and swapFragments commits only while it is set. Events
 * are loaded from onPostResume when the loading container already exists, or from
 * onInitializationComplete once the splash screen has been replaced. Alongside this, in-app
 * billing is set up on create: the setup listener queries the inventory for the single paid SKU,
 * and a purchase whose payload matches resets the premium level start in prefs to -1.
 */
package com.obtenex.suspension_trainer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.widget.LinearLayout;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.billingutils.IabHelper;
import com.obtenex.suspension_trainer.billingutils.IabResult;
import com.obtenex.suspension_trainer.billingutils.Inventory;
import com.obtenex.suspension_trainer.billingutils.Purchase;
import com.obtenex.suspension_trainer.billingutils.SkuDetails;
import com.obtenex.suspension_trainer.fragment.EventNavigatorFragment;
import com.obtenex.suspension_trainer.fragment.LoadingFragment;
import com.obtenex.suspension_trainer.fragment.PopularAppsNavigatorFragment;
import com.obtenex.suspension_trainer.helper.PrefsHelper;
import com.obtenex.suspension_trainer.helper.SearchEventsHelper;
import com.obtenex.suspension_trainer.listener.OnEventListingFetchListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeActivity extends TopLevelActivity implements
InitializationListener, OnEventListingFetchListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.logo_action_bar);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		// loadLayout may show the splash screen instead of home_screen, in which case R.id.loading
		// and the drawer views do not exist yet.
		loadLayout(R.layout.home_screen);

		// Initialize the helper class for interacting with the Play Store
		mHelper = new IabHelper(this, getString(R.string.license_key));
		mHelper.enableDebugLogging(false);
		// The setup result arrives at mSetUpFinishedListener, which then starts the inventory
		// query.
		mHelper.startSetup(mSetUpFinishedListener);

		// When the splash screen was loaded the drawer views are missing, so the short-circuit
		// skips checkLaunchCounter and the launch is not counted.
		showDrawer();
	}

	@Override
	public void onEventListingFetched() {
		mLogger.debug("Request Done");
		// Success and failure both swap; swapFragments picks the popular apps list when no events
		// are available.
		swapFragments();
	}

	@Override
	public void onEventListingFailed() {
		mLogger.debug("Request Failed");
		swapFragments();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Set before loadEvents so that a swap triggered from here is allowed to commit.
		mIsReadyForCommit = true;

		// While the splash screen shows, onInitializationComplete loads the events instead
		if (findViewById(R.id.loading) != null) {
			loadEvents();
		}
	}

	@Override
	public void onInitializationComplete() {
		// The superclass replaces the splash with the remembered layout, so R.id.loading exists
		// before loadEvents looks it up.
		super.onInitializationComplete();
		loadEvents();
	}

	/**
	 * Always puts a fresh loading fragment in place and registers this activity with the helper. A
	 * fetch starts when the events are null or empty or places are incomplete; with complete data
	 * and no fetch running, the swap is posted. While a fetch is already running, nothing else is
	 * done here.
	 */
	private void loadEvents() {
		WorkoutApplication app = (WorkoutApplication) getApplication();
		SearchEventsHelper helper = app.getSearchEventsHelper();

		// Load the loading fragment before anything else
		showFragment(FragmentType.LOADING);

		// Set the listener for our stuff
		helper.setListener(this);

		if (helper.getEvents() == null || helper.getEvents().isEmpty()
				|| helper.arePlacesIncomplete()) {
			helper.startFetch(this, app);
		} else if (!helper.isAsyncTaskRunning()) {
			// After the loading fragment's commit, once the frame is attached to the window
			findViewById(R.id.loading).post(new Runnable() {
				@Override
				public void run() {
					swapFragments();
				}
			});
		}
	}

	/**
	 * Replaces the visible loading fragment with the event list, or with the
	 * popular applications list when there are no events.
	 */
	private void swapFragments() {

		Fragment loadingFragment = getSupportFragmentManager().findFragmentById(
				R.id.loading);
		// A visible fragment in the loading container and a resumed activity are both required;
		// otherwise the call does nothing.
		if (loadingFragment != null && loadingFragment.isVisible()
				&& mIsReadyForCommit) {
			// Example: events null or an empty list gives POPULAR_APPS; a list with one event
			// gives EVENTS.
			if (((WorkoutApplication) getApplication())
					.getSearchEventsHelper().getEvents() != null
					&& !((WorkoutApplication) getApplication())
							.getSearchEventsHelper().getEvents().isEmpty()) {
				showFragment(FragmentType.EVENTS);
			} else {
				showFragment(FragmentType.POPULAR_APPS);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so that fetch callbacks arriving while paused commit no fragment transaction.
		mIsReadyForCommit = false;
	}

	/**
	 * On the first launches, opens the drawer and closes it again after a second
	 */
	private void showDrawer() {
		// Both views are looked up on the current content, which is the splash screen until
		// initialization completes.
		final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		final LinearLayout drawerLeftLayout = (LinearLayout) findViewById(R.id.left_drawer);

		if (drawerLayout != null && drawerLeftLayout != null
				&& checkLaunchCounter()) {
			drawerLayout.openDrawer(drawerLeftLayout);
			drawerLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					drawerLayout.closeDrawer(drawerLeftLayout);
				}
			}, 1000); // close in 1 sec
		}
	}

	/** Counts the launch and returns true for the first three launches. */
	private boolean checkLaunchCounter() {

		// Example: a stored count of 2 returns true and stores 3; on the next launch 3 is not
		// below 3, so it returns false and nothing is written.
		boolean retVal = false;
		int launchCount = 0;

		PrefsHelper prefsHelper = ((WorkoutApplication) getApplicationContext())
				.getPrefsHelper();
		launchCount = prefsHelper.getLaunchCount();
		if (launchCount < 3) {
			retVal = true;
			launchCount++;
			prefsHelper.setLaunchCount(launchCount);
		}
		return retVal;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Setting the helper to null is what the billing listeners test to ignore callbacks that
		// arrive after destruction.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// After onDestroy there is no helper, and the result is dropped without reaching super.
		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the billing helper, so handle it ourselves
			Log.e(TAG, "OnActivityResult handing for purchase failed. Request code mismatch.");
			// Results the billing helper does not recognise still reach the default handling.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Verifies the developer payload of a purchase. */
	private boolean verifyPayload(String iDevPayload) {
		// A case-insensitive comparison with the static payload; a null argument gives false.
		return HomeActivity.sDeveloperPayload.equalsIgnoreCase(iDevPayload);
	}

	private void showDialog(String iMessage) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(iMessage);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	private void showToast(String iMessage) {
	}

	/**
	 * Always creates a new fragment and replaces whatever is in R.id.loading; the commit is
	 * asynchronous, so the view is not swapped yet when this returns.
	 */
	private void showFragment(FragmentType fragmentType) {
		Fragment fragment;
		if (fragmentType == FragmentType.LOADING) {
			fragment = new LoadingFragment();
		} else if (fragmentType == FragmentType.EVENTS) {
			fragment = new EventNavigatorFragment();
		} else {
			fragment = new PopularAppsNavigatorFragment();
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.loading, fragment).commit();
	}

	private enum FragmentType {
		LOADING, EVENTS, POPULAR_APPS
	};

	private Logger mLogger = LoggerFactory
			.getLogger(PackageLogger.TAG);

	/**
	 * True from onPostResume until onPause; gates every commit made by swapFragments.
	 */
	private boolean mIsReadyForCommit;
	
    /** start - purchase related **/
    /** (arbitrary) request code for the purchase flow */
    public static final int PURCHASE_REQ_CODE = 11;

    /** TAG for the in-app billing logs */
    public static final String TAG = "ObtenexInAppBilling";
    /** the SKU for the product */
    public static final String SKU_PAID_LEVEL = "premium_levels";

    /**
     * Holds only the paid SKU; it is passed to the inventory query so its details are fetched too.
     */
    private static final List<String> PRODUCTS_LIST = 
    		new ArrayList<String>(1); // initial size of list

    static {
        PRODUCTS_LIST.add(SKU_PAID_LEVEL);
    }

    /**
     * Developer payload that purchases are expected to carry.
     */
    public static String sDeveloperPayload = "fixed payload";

    // The helper object
    public IabHelper mHelper = null;
   

    /**
     * Checks whether the paid level product is already present in the
     * inventory
     */
    private IabHelper.QueryInventoryFinishedListener mInventoryFinishListener = new IabHelper.QueryInventoryFinishedListener() {
        // Returns early after dispose or on a null or failed result, showing a dialog only on
        // failure. The level counts as paid only when a purchase for the SKU exists and its
        // payload matches sDeveloperPayload.
        @Override
        public void onQueryInventoryFinished(IabResult result,
                Inventory inv) {

            // If we have been disposed of in the meantime, then no need to do
            // anything
            if (mHelper == null) {
                return;
            }

            if (result == null) {
                Log.e(TAG,
                        "Querying products ended in null IabResult.");
                return;
            }
            // Is it a failure?
            if (result.isFailure()) {
                showDialog("Querying products failed " + result);
                return;
            }

            Purchase paidLevelPurchase = inv
                    .getPurchase(SKU_PAID_LEVEL);
            boolean paidLevelAccessed = (paidLevelPurchase != null && verifyPayload(paidLevelPurchase
                    .getDeveloperPayload()));

            // If I have paid, then I reset the numbers in prefs
            if (paidLevelAccessed) 
                ((WorkoutApplication)getApplicationContext()).getPrefsHelper().setPremiumLevelStart(-1);
            
            Log.d(TAG, "Accessing paid level was a "
                    + paidLevelAccessed );

            // Details are present only when the query asked for them, as mSetUpFinishedListener
            // does.
            SkuDetails productDetails = inv.getSkuDetails(SKU_PAID_LEVEL);
            if (productDetails != null) {
                Log.e(TAG, "Product details are :: " 
                        + productDetails.getTitle() + "---"
                        + productDetails.getPrice() + "---"
                        + productDetails.getSku()+ "---"
                        + productDetails.getDescription()+ "---"
                        + productDetails.getType()
                        );
            }
        }
    };

    /**
     * Called when the in-app billing set up has finished. If it was a success,
     * then we check if I have already paid.
     */
    private IabHelper.OnIabSetupFinishedListener mSetUpFinishedListener = 
            new IabHelper.OnIabSetupFinishedListener() {
        @Override
        public void onIabSetupFinished(IabResult result) {

            // On failure a dialog is shown and no inventory query is made.
            if (!result.isSuccess()) {
                // Oh noes, in-app billing not set up properly
                showDialog("Problem setting up in-app billing: "
                        + result);
                return;
            } else {
                Log.e(TAG, "InApp Billing set up successfully.");
            }
            // Hooray, IAB is fully set up. Now, let's get an inventory of stuff
            // we own.
            if (mHelper != null) {
                // The true flag requests SKU details for PRODUCTS_LIST, which feeds the
                // getSkuDetails call in mInventoryFinishListener.
                mHelper.queryInventoryAsync(true, PRODUCTS_LIST,
                        mInventoryFinishListener);
            }
        }
    };

    /**
     * Set once the paid level purchase has succeeded
     */
	public boolean mPurchaseSuccess = false;
    /** 
     * Callback for when a purchase is finished each purchase flow has
     * onIabPurchaseFinished as the callback
    */
    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = 
            new IabHelper.OnIabPurchaseFinishedListener() {
        // A failed result returns without any message. A payload mismatch shows an error dialog; a
        // matching purchase of the paid SKU sets mPurchaseSuccess and resets the premium level
        // start to -1.
        @Override
        public void onIabPurchaseFinished(IabResult result,
                Purchase info) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null)
                return;

            if (result.isFailure()) {
                return;
            }
           
            if (info != null && !verifyPayload(info.getDeveloperPayload())) {
                showDialog("Error purchasing. Authenticity verification failed.");
            }
            else if (info.getSku().equals(SKU_PAID_LEVEL)) {
                showDialog("Congratulations for accessing advanced levels.");
                mPurchaseSuccess  = true;
                // If I have paid, then I reset the numbers in prefs
                ((WorkoutApplication)getApplicationContext()).getPrefsHelper().setPremiumLevelStart(-1);
            }
        }
    };
    /** end - purchase related **/

}
