/*
 * Dialog that shows an acknowledgment's title and text, using the base class's single OK button.
 */
package com.obtenex.suspension_trainer.dialog;

import android.content.DialogInterface;

import com.obtenex.suspension_trainer.fragment.AlertDialogFragment;

/**
 * Shows one acknowledgment's title and extended text.
 */
public class AcknowledgmentDialog extends AlertDialogFragment {

    public static class AcknowledgmentDialogFragmentHelper {
        public static AcknowledgmentDialog newInstance(String title, String text, DialogInterface.OnDismissListener onDismissListener) {
            // The text goes into the base class's message argument.
            return withArguments(new AcknowledgmentDialog(), title, text, onDismissListener);
        }
    }
}
