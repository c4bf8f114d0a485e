/*
 * Shows a dialog with no title bar and a transparent background, whose text and child fragment are
 * chosen by the type passed through the arguments bundle. newInstance stores the type,
 * onCreateView reads it back into mType, and onViewCreated then builds the UI from it, so the read
 * must come first. The chosen child fragment is placed into the dialog_event_content container
 * through the child fragment manager. For the unavailable-spots type the button dismisses the
 * dialog.
 */
package com.obtenex.suspension_trainer.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.UnavailableSpotsFragment;

/**
 * Dialog whose title, button and content depend on its type.
 */
public class EventDialog extends DialogFragment implements View.OnClickListener {

    // General
    private static String EVENT_DIALOG_PARAM_TYPE = "type";

    // Parameters
    private EventDialogType mType;

    public static enum EventDialogType {
        UNAVAILABLE_SPOTS
    }

    /**
     * The type travels in the arguments bundle, not a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static EventDialog newInstance(EventDialogType dialogToShowType) {
        EventDialog f = new EventDialog();
        Bundle args = new Bundle();
        args.putSerializable(EVENT_DIALOG_PARAM_TYPE, dialogToShowType);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, which is why this happens here
        // rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializeUI and onClick both switch on mType, so it must be set here before either
        // runs.
        mType = (EventDialogType) getArguments().getSerializable(EVENT_DIALOG_PARAM_TYPE);
        return inflater.inflate(R.layout.dialog_event, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initializeUI(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initializeUI(View view) {
        TextView title = (TextView) view.findViewById(R.id.dialog_event_title);
        Button button = (Button) view.findViewById(R.id.dialog_event_button);
        button.setOnClickListener(this);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        // An unhandled type returns before the transaction is committed, leaving the content area
        // empty.
        switch (mType) {
            case UNAVAILABLE_SPOTS:
                title.setText("Hold up, those spots aren't available anymore!");
                button.setText("OK");
                fragment = new UnavailableSpotsFragment();
                break;
            default:
                return;
        }
        // replace keeps at most one child fragment in the content container.
        transaction.replace(R.id.dialog_event_content, fragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (mType) {
            case UNAVAILABLE_SPOTS:
                closeDialog();
                break;
            default:
                return;
        }
    }

    private void closeDialog() {
        dismiss();
    }
}
