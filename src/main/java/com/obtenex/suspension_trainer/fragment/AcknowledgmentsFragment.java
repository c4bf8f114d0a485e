/*
 * Lists acknowledgments from three parallel string resource arrays: titles and short texts fill
 * the rows, and tapping a row opens a dialog with that row's title and extended text. The fragment
 * registers itself as the dialog's dismiss listener, and its handler does nothing.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.AcknowledgmentsAdapter;
import com.obtenex.suspension_trainer.dialog.AcknowledgmentDialog;

import java.util.ArrayList;
import java.util.List;

public class AcknowledgmentsFragment extends Fragment implements DialogInterface.OnDismissListener {

    /**
     * Self-reference for the anonymous click listener, where this would mean the listener rather
     * than the fragment.
     */
    AcknowledgmentsFragment mAcknowledgmentsFragment;

    public AcknowledgmentsFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.acknowledgments_fragment, container, false);
        initializeUi(root);
        // Assigned after initializeUi is safe because the field is read only when a row is
        // clicked.
        mAcknowledgmentsFragment = this;
        return root;
    }

    private void initializeUi(View root) {
        final String[] acknowledgmentNames = getResources().getStringArray(R.array.acknowledgment_title);
        String[] acknowledgmentTextShort = getResources().getStringArray(R.array.acknowledgment_text_short);
        final String[] acknowledgmentTextLong = getResources().getStringArray(R.array.acknowledgment_text_extended);
        ListView acknowledgmentListView = (ListView) root.findViewById(R.id.acknowledgment_listview);
        final List<String[]> acknowledgmentList = new ArrayList<>();

        // The title count bounds the loop, so the short-text array must be at least as long. Index
        // i pairs title i with short text i.
        for (int i = 0; i < acknowledgmentNames.length; i++) {
            acknowledgmentList.add(new String[]{acknowledgmentNames[i], acknowledgmentTextShort[i]});
        }

        AcknowledgmentsAdapter acknowledgmentsAdapter = new AcknowledgmentsAdapter(getActivity(), acknowledgmentList);
        acknowledgmentListView.setAdapter(acknowledgmentsAdapter);

        acknowledgmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into the arrays: tapping row 2 shows title 2 with
                // extended text 2.
                showDialog(acknowledgmentNames[position], acknowledgmentTextLong[position], "acknowledgment", mAcknowledgmentsFragment);
            }
        });
    }

    private void showDialog(String dialogTitle, String dialogText, String dialogTag, DialogInterface.OnDismissListener onDismissListener) {
        AcknowledgmentDialog alert = AcknowledgmentDialog.AcknowledgmentDialogFragmentHelper.newInstance(dialogTitle, dialogText, onDismissListener);
        // The dialog is shown on the activity's fragment manager under the given tag, not on this
        // fragment's child manager.
        alert.show(getActivity().getSupportFragmentManager(), dialogTag);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
