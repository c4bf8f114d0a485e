/*
 * Makes a whole card respond to a single tap while swipes go to the pager. Subclasses call
 * initializeUi on their root view and implement onSingleTapConfirmed to say what a tap does.
 */
package com.obtenex.suspension_trainer.fragment;

import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the pager cards. initializeUi feeds the card's touches to a gesture detector, which hands
 * a confirmed single tap to onSingleTapConfirmed; swipes stay with the pager.
 */
public abstract class ObtenexCardFragment extends Fragment {

    protected void initializeUi(View root) {
        final GestureDetector detector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent event) {
                        // Returning true from onDown makes the detector keep receiving the rest of
                        // the gesture, without which taps would never be confirmed.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent event) {
                        // The qualified call is needed because the anonymous listener has a method
                        // with the same name.
                        return ObtenexCardFragment.this.onSingleTapConfirmed(event);
                    }
                });
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The detector's return value tells whether this touch was consumed.
                return detector.onTouchEvent(event);
            }
        });
    }

    /**
     * Receives a tap only after the detector has ruled out a double tap.
     */
    public abstract boolean onSingleTapConfirmed(MotionEvent event);
}
