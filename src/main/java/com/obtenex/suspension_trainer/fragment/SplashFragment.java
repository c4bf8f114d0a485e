/*
 * Shows a splash screen while a background task loads training program data, completion maps and
 * device metrics through the application's helpers. On success it tells the hosting activity,
 * which must implement InitializationListener, that the first initialization step is done; on
 * failure it shows a matching error dialog. The fragment is retained, so the task reference and
 * the started flag survive activity recreation. onStart launches a task when none is pending or
 * running, and the task's result is acted on only while the fragment is started. The no-space
 * dialog reports back here: Continue reruns the load with an override, and Leave opens the system
 * app settings.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.activity.InitializationListener;
import com.obtenex.suspension_trainer.dialog.NoSpaceDialog;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.exception.NoSpaceException;
import com.obtenex.suspension_trainer.helper.AlertDialogHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

public class SplashFragment extends Fragment implements DialogInterface.OnDismissListener, NoSpaceDialog.NoSpaceListener {
    private final Logger mLogger = LoggerFactory.getLogger("com.velvotor.workout.fragment");

    private WorkoutApplication mApp;

    /**
     * Set by either no-space choice and not cleared in this class; while it is set, onDismiss
     * leaves the activity running instead of finishing it.
     */
    private boolean mIsNoSpaceDialog;

    /** Set between onStart and onStop: a fetch result that arrives outside it is dropped. */
    private boolean mIsStarted;

    /**
     * The most recently launched task, kept so that onStart can tell whether one is still pending
     * or running before it starts another.
     */
    private FetchTrainingProgramDataTask mFetchTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance survives activity recreation, so a running task keeps pointing at this same
        // fragment. The task reads getActivity() only when it needs it, so it reaches the new
        // activity.
        setRetainInstance(true);
        // Cached here and handed to each task, which reaches every helper through it.
        mApp = (WorkoutApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.splash_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStarted = true;

        // Runs on every start unless a fetch is still running, so returning from the system
        // settings opened by onLeaveClick starts a fresh fetch without the no-space override.
        if (mFetchTask == null || mFetchTask.getStatus() == AsyncTask.Status.FINISHED) {
            mFetchTask = new FetchTrainingProgramDataTask(this, mApp, false);
            mFetchTask.execute();
        }
    }

    @Override
    public void onStop() {
        // With this cleared, a result that arrives while the fragment is stopped is dropped; the
        // next onStart starts a new load once that task has finished.
        mIsStarted = false;
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // An error dialog's dismissal closes the activity, because the app cannot go on without
        // the loaded data.
        if (!mIsNoSpaceDialog) {
            getActivity().finish();
        }
    }

    @Override
    public void onContinueClick() {
        mIsNoSpaceDialog = true;
        // The override flag is passed through to initializeTrainingProgram, so this load continues
        // despite the earlier space shortage.
        mFetchTask = new FetchTrainingProgramDataTask(this, mApp, true);
        mFetchTask.execute();
    }

    @Override
    public void onLeaveClick() {
        mIsNoSpaceDialog = true;
        // On return from settings, onStart runs again and starts a fresh load with the override
        // off.
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
    }

    private void onInitializationFirstStepComplete() {
        ((InitializationListener) getActivity()).onInitializationFirstStepComplete();
    }

    /**
     * Static, so it holds no hidden reference to the outer instance; it reaches the fragment only
     * through the explicit field, which it also uses to read mIsStarted.
     */
    private static class FetchTrainingProgramDataTask extends AsyncTask<Integer, Void, Void> {
        /**
         * Inside this class this enum hides AsyncTask.Status, which is why onStart names
         * AsyncTask.Status in full.
         */
        private enum Status {
            SUCCESS, SERVER_CONNECTION_FAILED, UPGRADE_REQUIRED, TRAINING_PROGRAM_NOT_FOUND, SERVER_ERROR, NO_NETWORK, INSUFFICIENT_SPACE, ERROR
        }

        private final SplashFragment mSplashFragment;

        private final WorkoutApplication mApp;
        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes values set
         * in doInBackground visible there.
         */
        private Status mFetchStatus;

        private boolean mResumeWithNoSpace;

        private FetchTrainingProgramDataTask(SplashFragment splashFragment, WorkoutApplication app, boolean resumeWithNoSpace) {
            mSplashFragment = splashFragment;
            mApp = app;
            mResumeWithNoSpace = resumeWithNoSpace;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the progress text is shown
            // before loading starts.
            TextView progressText = (TextView) mSplashFragment.getActivity().findViewById(R.id.progress_text);
            progressText.setText(mApp.getTrainingProgramHelper().getProgressText());
        }

        @Override
        protected Void doInBackground(Integer... trainingProgramId) {
            try {
                // The steps run in this order, and an exception skips every later step, so on any
                // failure the completion maps and device metrics are left uninitialized.
                mApp.getTrainingProgramHelper().initializeTrainingProgram(mResumeWithNoSpace);
                mApp.getCompletionHelper().initializeWorkoutCompletionMap();
                mApp.getCompletionHelper().initializeExerciseCompletionMap();
                mApp.getImageHelper().checkDeviceMetrics(mSplashFragment.getActivity());

                mFetchStatus = Status.SUCCESS;

            } catch (RetrofitError re) {
                // Failing to reach the server maps to SERVER_CONNECTION_FAILED, which is kept
                // apart from NO_NETWORK, the status set when the helpers throw NoNetworkException.
                if (re.isNetworkError()) {
                    mFetchStatus = Status.SERVER_CONNECTION_FAILED;
                } else {
                    // Only non-network errors reach here. 404 maps to not found, 500-599 to server
                    // error, and any other code (e.g. 401) or no response to the generic error.
                    int statusCode = re.getResponse() != null ? re.getResponse().getStatus() : 0;
                    // Example: a response with status 503 becomes SERVER_ERROR and one with 401
                    // becomes ERROR, and both end up at the same server error dialog.
                    if (statusCode == 404) {
                        mFetchStatus = Status.TRAINING_PROGRAM_NOT_FOUND;
                    } else if (statusCode >= 500 && statusCode < 600) {
                        mFetchStatus = Status.SERVER_ERROR;
                    } else {
                        mFetchStatus = Status.ERROR;
                    }
                }
            } catch (NoNetworkException nne) {
                mFetchStatus = Status.NO_NETWORK;
            } catch (NoSpaceException e) {
                mFetchStatus = Status.INSUFFICIENT_SPACE;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Stopped, the activity has saved its state or is gone: the next onStart fetches again.
            if (mSplashFragment.mIsStarted) {
                // Each status maps to exactly one dialog except SUCCESS. The fragment is passed to
                // each helper alongside the activity, which is how its onDismiss gets involved.
                switch (mFetchStatus) {
                    case SUCCESS: {
                        mSplashFragment.onInitializationFirstStepComplete();
                        break;
                    }
                    case SERVER_CONNECTION_FAILED: {
                        AlertDialogHelper.showServerConnectionFailed(mSplashFragment.getActivity(),
                                mSplashFragment);
                        break;
                    }
                    case UPGRADE_REQUIRED: {
                        AlertDialogHelper.showUpgradeRequiredDialog(mSplashFragment.getActivity(),
                                mSplashFragment);
                        break;
                    }
                    case TRAINING_PROGRAM_NOT_FOUND: {
                        AlertDialogHelper.showTrainingProgramNotFoundDialog(mSplashFragment.getActivity(),
                                mSplashFragment);
                        break;
                    }
                    case SERVER_ERROR:
                    case ERROR: {
                        AlertDialogHelper.showServerErrorDialog(mSplashFragment.getActivity(),
                                mSplashFragment);
                        break;
                    }
                    case NO_NETWORK: {
                        AlertDialogHelper.showNoNetworkDialog(mSplashFragment.getActivity(),
                                mSplashFragment);
                        break;
                    }
                    case INSUFFICIENT_SPACE: {
                        // Shown on the child fragment manager, so the dialog is tied to this
                        // fragment, and its Continue and Leave choices come back to
                        // onContinueClick and onLeaveClick.
                        NoSpaceDialog dialog = NoSpaceDialog.newInstance(mSplashFragment, mSplashFragment);
                        dialog.show(mSplashFragment.getChildFragmentManager(), "not enough space");
                        break;
                    }
                }
            }
        }
    }
}
