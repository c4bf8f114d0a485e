/*
 * Base dialog fragment that stores its title and message in the arguments Bundle and forwards
 * dismissal to an optional listener. Subclasses create instances through withArguments and build
 * their dialogs on top of createBuilder. Because onDismiss forwards to the listener, the listener
 * runs however the dialog closes.
 */
package com.obtenex.suspension_trainer.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Dialog with a message, an optional title and an OK button. Its dismissal, by the button or by
 * cancelling, is handed to the dismiss listener.
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Keys of the arguments Bundle read by createBuilder.
     */
    private static final String TITLE_KEY = "title";
    private static final String MESSAGE_KEY = "message";

    /**
     * May be null; onDismiss then forwards nothing.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Returns the same subtype it receives, so subclass factories need no cast.
     */
    protected static <T extends AlertDialogFragment> T withArguments(T dialog, String title, String message,
                                                                    DialogInterface.OnDismissListener onDismissListener) {
        final Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(MESSAGE_KEY, message);
        // Title and message travel in the arguments, which must be set before createBuilder reads
        // them.
        dialog.setArguments(args);
        ((AlertDialogFragment) dialog).mOnDismissListener = onDismissListener;
        return dialog;
    }

    protected AlertDialog.Builder createBuilder() {
        // A null title leaves the dialog without a title.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE_KEY))
                .setMessage(getArguments().getString(MESSAGE_KEY));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no click listener, so it only dismisses the dialog, which still leads
        // to onDismiss.
        return createBuilder().setPositiveButton(android.R.string.ok, null).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The superclass handles dismissal first, then the listener is told.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public static class AlertDialogFragmentHelper {
        public static AlertDialogFragment newInstance(String message, DialogInterface.OnDismissListener onDismissListener) {
            // Creates a dialog with no title, the given message and an OK button.
            return withArguments(new AlertDialogFragment(), null, message, onDismissListener);
        }
    }
}
