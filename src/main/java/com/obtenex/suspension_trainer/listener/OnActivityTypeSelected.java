package com.obtenex.suspension_trainer.listener;

/**
 * Interface definition for the notification of activity type selection.
 */
public interface OnActivityTypeSelected {

    /**
     * Called when an activity type is selected.
     * @param position The position of the selected activity type.
     */
    public void onActivityTypeSelected(int position);
}
