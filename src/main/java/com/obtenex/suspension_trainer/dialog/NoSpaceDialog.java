/*
 * Warns about low storage with two buttons that call the continue and leave methods of a listener.
 * It reuses AlertDialogFragment's builder and dismiss forwarding. The dismiss listener still runs
 * after either button, because clicking a button dismisses the dialog.
 */
package com.obtenex.suspension_trainer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.AlertDialogFragment;

/**
 * Tells that storage is low and lets the user continue anyway or leave for the app settings.
 */
public class NoSpaceDialog extends AlertDialogFragment {

    public interface NoSpaceListener {
        void onContinueClick();

        void onLeaveClick();
    }

    /**
     * Set only through newInstance and not kept in the arguments.
     */
    private NoSpaceListener mNoSpaceListener;

    public static NoSpaceDialog newInstance(DialogInterface.OnDismissListener onDismissListener, NoSpaceListener noSpaceListener) {
        final NoSpaceDialog dialog = new NoSpaceDialog();
        dialog.mNoSpaceListener = noSpaceListener;
        // Title and message arguments are null; the message comes from a string resource in
        // onCreateDialog instead.
        return withArguments(dialog, null, null, onDismissListener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // createBuilder applies the null title and message, and setMessage then replaces the
        // message with the resource text.
        return createBuilder()
                .setMessage(R.string.no_space)
                .setPositiveButton(R.string.action_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNoSpaceListener.onContinueClick();
                    }
                })
                .setNegativeButton(R.string.action_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNoSpaceListener.onLeaveClick();
                    }
                })
                .create();
    }
}
