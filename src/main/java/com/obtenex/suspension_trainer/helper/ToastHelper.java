package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;

public class ToastHelper {

    public static void showToast (Activity activity, LayoutInflater inflater, String displayText, int duration) {
        Toast toast = new Toast(activity);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);

        ViewGroup container = (ViewGroup) activity.findViewById(R.id.toast_container);

        // With a non-null container, the view is attached to it and the container is returned.
        // toast_text is then found inside whatever comes back. duration is passed straight to
        // setDuration.
        View layout = inflater.inflate(R.layout.toast, container);

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(displayText);
        toast.setView(layout);
        toast.show();
    }
}
