/*
 * Fragment that only inflates the loading layout, shown while data is fetched.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;

/**
 * Shows a progress animation while data is fetched.
 */
public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.loading_fragment, container, false);
    }
}
