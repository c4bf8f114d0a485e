/*
 * Pager card for one popular app, showing its name, its icon and an activity-type icon; a
 * confirmed tap opens the app through PopularAppsAdapter.showApp. All values travel in the
 * arguments Bundle, so newInstance is how a card gets its data. The view is filled in by
 * overriding initializeUi, which then calls the base version to attach the tap handling.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.PopularAppsAdapter;

/**
 * Card for one popular app; a tap opens the app's store page.
 */
public class PopularAppsCardFragment extends ObtenexCardFragment {
    private static final String NAME_KEY = "name";
    private static final String PACKAGE_NAME_KEY = "packageName";
    private static final String APP_ICON_KEY = "appIconId";
    private static final String ACTIVITY_TYPE_ICON_KEY = "activityTypeIconId";

    /**
     * The two ints are drawable resource ids for the app icon and the activity-type icon.
     */
    public static PopularAppsCardFragment newInstance(String name, String packageName, int appIconId, int activityTypeIconId) {
        final PopularAppsCardFragment card = new PopularAppsCardFragment();
        final Bundle args = new Bundle();
        args.putString(NAME_KEY, name);
        args.putString(PACKAGE_NAME_KEY, packageName);
        args.putInt(APP_ICON_KEY, appIconId);
        args.putInt(ACTIVITY_TYPE_ICON_KEY, activityTypeIconId);
        card.setArguments(args);
        return card;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.popular_apps_card, container, false);
        // The overridden version below fills the views and then attaches the tap handling.
        initializeUi(root);
        return root;
    }

    @Override
    protected void initializeUi(View root) {
        ((TextView) root.findViewById(R.id.popular_app_name)).setText(getArguments().getString(NAME_KEY));
        ((ImageView) root.findViewById(R.id.popular_app_icon)).setImageResource(getArguments().getInt(APP_ICON_KEY));
        ((ImageView) root.findViewById(R.id.at_item_icon)).setImageResource(getArguments().getInt(ACTIVITY_TYPE_ICON_KEY));
        // Called last, so the touch listener goes onto a view whose fields are already filled.
        super.initializeUi(root);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // The package name is the only value needed to show the app.
        PopularAppsAdapter.showApp(getActivity(), getArguments().getString(PACKAGE_NAME_KEY));
        // Reports the tap as handled.
        return true;
    }
}
