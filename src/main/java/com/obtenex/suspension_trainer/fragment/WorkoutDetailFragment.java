/*
 * Shows the details of the training day currently held in the user context. The workout's
 * description points appear as a bulleted, scrollable header that collapses to five lines, and the
 * workout's elements are listed through WorkoutDetailAdapter. Everything is built in initializeUi
 * from onCreateView, so the screen reflects whichever day was in the context when the view was
 * created; the card fragment stores that day before opening the workout screen.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.adapter.WorkoutDetailAdapter;
import com.velvotor.webservice.dto.TrainingProgramDeepDto;

import java.util.List;

public class WorkoutDetailFragment extends Fragment {

    private ImageView mButton;
    private boolean isExpanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained, but its view is still rebuilt on each creation, and
        // initializeUi runs again with it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.workout_detail_fragment, container, false);

        initializeUi(root);

        return root;
    }

    private void initializeUi(View root) {
        WorkoutApplication app = (WorkoutApplication) getActivity().getApplication();
        TrainingProgramDeepDto.TrainingDayDeepDto trainingDayDto = app.getUserContextHelper().getTrainingDay();
        final TrainingProgramDeepDto.WorkoutDeepDto workoutDto = trainingDayDto.getWorkout();
        ListView list = (ListView) root.findViewById(R.id.workout_listview);

        final TextView header = (TextView) root.findViewById(R.id.workout_overview_header);

        List<String> descriptionPoints = workoutDto.getDescriptionPoints();

        header.setText(bulletText(descriptionPoints));
        header.setMovementMethod(new ScrollingMovementMethod());
        list.setAdapter(new WorkoutDetailAdapter(app.getTrainingProgramHelper(), workoutDto, app.getCompletionHelper(), trainingDayDto.getId()));
        // The progress view stands in for the list while the adapter has no rows.
        list.setEmptyView(root.findViewById(R.id.progress));

        mButton = (ImageView) root.findViewById(R.id.expand_button);
        // The fragment is retained, but each new view starts collapsed.
        isExpanded = false;

        // Toggles between the full header and five lines, swapping the icon so that it shows the
        // next action.
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isExpanded) {
                    header.setMaxLines(Integer.MAX_VALUE);
                    isExpanded = true;

                    mButton.setImageDrawable(getResources().getDrawable(R.drawable.collapse));

                } else {
                    header.setMaxLines(5);
                    isExpanded = false;

                    mButton.setImageDrawable(getResources().getDrawable(R.drawable.expand));
                }

            }
        });
        // Posted so that it runs after layout; before layout, getLineCount returns 0 and every
        // header would look short.
        header.post(new Runnable() {

            @Override
            public void run() {
                int numberOfLines = header.getLineCount();

                // A header of five lines or fewer is padded to five and its expand button hidden,
                // since there is nothing to expand. A longer header starts collapsed at five
                // lines.
                if (numberOfLines <= 5) {
                    header.setMinLines(5);
                    // Hide the expand button

                    mButton.setVisibility(View.INVISIBLE);

                } else {
                    header.setMaxLines(5);
                }
            }
        });

    }

    /**
     * Each point gets a bullet with a 12-pixel gap, and a blank line separates points but does not
     * follow the last one. The span covers only the point's text. Example: ["A", "B"] becomes
     * "A\n\nB" with bullets on A and B, and an empty list gives an empty string.
     */
    private CharSequence bulletText(List<String> points) {
        final int bulletGap = 12;
        CharSequence headerText = "";
        for (int i = 0; i < points.size(); i++) {

            String point = points.get(i);
            Spannable spannable;
            if (i == (points.size() - 1)) {
                spannable = new SpannableString(point);
            } else {
                spannable = new SpannableString(point + "\n\n");
            }

            spannable.setSpan(new BulletSpan(bulletGap), 0, point.length(), 0);
            headerText = TextUtils.concat(headerText, spannable);
        }
        return headerText;
    }

}
