/*
 * Asks the user to turn on location services and forwards the user's choice to a listener supplied
 * at creation. The two buttons call the listener's positive and negative methods. Cancelling the
 * dialog, for example with back or a touch outside it, fires neither button, so onCancel forwards
 * it separately.
 */
package com.obtenex.suspension_trainer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.obtenex.suspension_trainer.R;

/**
 * Asks the user to turn location services on. Cancelling it is handed to the listener when it is
 * also a DialogInterface.OnCancelListener.
 */
public class LocationServicesDialog extends DialogFragment {

    /**
     * Callbacks for the two buttons; the positive one is labelled as the way to the location
     * settings.
     */
    public interface LocationServicesDialogListener {
        void onDialogPositiveClick();

        void onDialogNegativeClick();
    }

    /**
     * Held only in this field and not in the arguments Bundle.
     */
    private LocationServicesDialogListener mListener;

    public static LocationServicesDialog newInstance(LocationServicesDialogListener listener) {
        final LocationServicesDialog dialog = new LocationServicesDialog();
        // newInstance is the only place the listener is set, so the dialog must be created through
        // it.
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.location_services_disabled)
                .setPositiveButton(R.string.action_location_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onDialogPositiveClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onDialogNegativeClick();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener gets cancel events only when it also implements OnCancelListener; otherwise
        // cancelling reaches only the superclass.
        if (mListener instanceof DialogInterface.OnCancelListener) {
            ((DialogInterface.OnCancelListener) mListener).onCancel(dialog);
        }
    }
}
