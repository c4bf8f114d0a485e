/*
 * Loading fragment with no behaviour of its own, created through a factory.
 */
package com.obtenex.suspension_trainer.fragment;

/**
 * The loading animation of the search screen.
 */
public class LoadingAnimationFragment extends LoadingFragment {

    public static LoadingAnimationFragment newInstance() {
        // Every instance is identical; the factory takes no arguments.
        return new LoadingAnimationFragment();
    }
}
