/*
 * Shows error and notice dialogs. Each public method pairs a message string resource with a fixed
 * fragment tag and passes both, along with the caller's dismiss listener, to showDialog.
 * showDialog builds an AlertDialogFragment and shows it through the activity's support fragment
 * manager.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.AlertDialogFragment;

public class AlertDialogHelper {

    public static void showUpgradeRequiredDialog(FragmentActivity activity, DialogInterface.OnDismissListener onDismissCallback) {
        showDialog(activity, R.string.upgrade_required, "upgradeRequiredDialog", onDismissCallback);
    }

    public static void showNoNetworkDialog(FragmentActivity activity, DialogInterface.OnDismissListener onDismissCallback) {
        showDialog(activity, R.string.no_network, "noNetworkDialog", onDismissCallback);
    }

    public static void showServerConnectionFailed(FragmentActivity activity, DialogInterface.OnDismissListener onDismissCallback) {
        showDialog(activity, R.string.unable_to_connect_to_server, "failedServerConnectDialog", onDismissCallback);
    }

    public static void showTrainingProgramNotFoundDialog(FragmentActivity activity, DialogInterface.OnDismissListener onDismissCallback) {
        showDialog(activity, R.string.training_program_not_found, "trainingProgramNotFoundDialog", onDismissCallback);
    }

    public static void showServerErrorDialog(FragmentActivity activity, DialogInterface.OnDismissListener onDismissCallback) {
        showDialog(activity, R.string.service_error, "serviceErrorDialog", onDismissCallback);
    }


    /**
     * Package-private, so it can be called only from this package. The message is resolved from
     * the resource before the fragment is built, and the tag names the dialog inside the fragment
     * manager.
     */
    static void showDialog(FragmentActivity activity, int dialogTextResId, String dialogTag, DialogInterface.OnDismissListener onDismissCallback) {
        String message = activity.getString(dialogTextResId);

        AlertDialogFragment alert = AlertDialogFragment.AlertDialogFragmentHelper.newInstance(message, onDismissCallback);
        alert.show(activity.getSupportFragmentManager(), dialogTag);
    }
}
