/*
 * Keeps per-workout and per-exercise completion flags in two in-memory maps and saves each map to
 * its own file in the app's private files directory using Java object serialization. The maps
 * start null, so each initialize method must run before its matching query or setter. Every setter
 * updates the map and then rewrites that map's whole file.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CompletionHelper {
    private final Context mAppContext;
    /**
     * Keyed by training day id; a day with no entry counts as not completed.
     */
    private Map<String, Boolean> mWorkoutCompletionMap;
    /**
     * Keyed by the training day id and the exercise ref joined with a comma, so day "d1" and
     * exercise "e7" give the key "d1,e7".
     */
    private Map<String, Boolean> mExerciseCompletionMap;
    private static final String WORKOUT_COMPLETION_MAP = "workout_completion_map";
    private static final String EXERCISE_COMPLETION_MAP = "exercise_completion_map";
    private static final String TAG = CompletionHelper.class.getSimpleName();

    public CompletionHelper(Context applicationContext) {
        mAppContext = applicationContext;
    }

    public void initializeWorkoutCompletionMap() {
        try {
            File file = new File(mAppContext.getFilesDir().toString(), WORKOUT_COMPLETION_MAP);
            ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(file));
            try {
                // The file holds the serialized HashMap written by writeToFile; the cast is
                // unchecked.
                mWorkoutCompletionMap = (HashMap<String, Boolean>) inputStream.readObject();
            } catch (ClassNotFoundException ex) {
                Log.e(TAG, "Writing workout completion details interrupted due to " + ex.getMessage());
                mWorkoutCompletionMap = new HashMap<String, Boolean>();
            } finally {
                inputStream.close();
            }
        } catch (IOException ex) {
            Log.e(TAG, "File operation on workout completion interrupted due to " + ex.getMessage());
            mWorkoutCompletionMap = new HashMap<String, Boolean>();
        }
    }

    public void initializeExerciseCompletionMap() {
        try {
            File file = new File(mAppContext.getFilesDir().toString(), EXERCISE_COMPLETION_MAP);
            ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(file));
            try {
                mExerciseCompletionMap = (HashMap<String, Boolean>) inputStream.readObject();
            } catch (ClassNotFoundException ex) {
                Log.e(TAG, "Writing exercise completion details interrupted due to " + ex.getMessage());
                mExerciseCompletionMap = new HashMap<String, Boolean>();
            } finally {
                inputStream.close();
            }
        } catch (IOException ex) {
            Log.e(TAG, "File operation on exercise completion interrupted due to " + ex.getMessage());
            mExerciseCompletionMap = new HashMap<String, Boolean>();
        }
    }

    public boolean isWorkoutCompleted(String trainingDayId) {
        boolean workoutCompletionState = false;
        // Checks the key first, because get returns null for an absent day and unboxing that null
        // would throw.
        if (mWorkoutCompletionMap.containsKey(trainingDayId)) {
            workoutCompletionState = mWorkoutCompletionMap.get(trainingDayId);
        }
        return workoutCompletionState;
    }

    public boolean isExerciseCompleted(String trainingDayId, String exerciseRef) {
        boolean exerciseCompletionState = false;
        if (mExerciseCompletionMap.containsKey(trainingDayId + "," + exerciseRef)) {
            exerciseCompletionState = mExerciseCompletionMap.get(trainingDayId + "," + exerciseRef);
        }
        return exerciseCompletionState;
    }

    public void setWorkoutCompletionState(String trainingDayId, boolean isWorkoutCompleted) {
        try {
            mWorkoutCompletionMap.put(trainingDayId, isWorkoutCompleted);
            // The map changes in memory even when the write fails; the failure is only printed.
            writeToFile(mWorkoutCompletionMap, WORKOUT_COMPLETION_MAP);
        } catch (IOException ex) {
            System.out.println(ex.toString());
        }
    }

    public void setExerciseCompletionState(String trainingDayId, String exerciseRef, boolean isExerciseCompleted) {
        try {
            mExerciseCompletionMap.put(trainingDayId + "," + exerciseRef, isExerciseCompleted);
            writeToFile(mExerciseCompletionMap, EXERCISE_COMPLETION_MAP);
        } catch (IOException ex) {
            System.out.println(ex.toString());
        }
    }

    private void writeToFile(Map<String, Boolean> completionMap, String filename) throws IOException {
        File file = new File(mAppContext.getFilesDir(), filename);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // Flushing pushes the buffered object data to the file stream before fos is closed in
            // the finally block.
            ObjectOutputStream outputStream = new ObjectOutputStream(fos);
            outputStream.writeObject(completionMap);
            outputStream.flush();
        } finally {
            fos.close();
        }
    }

}
