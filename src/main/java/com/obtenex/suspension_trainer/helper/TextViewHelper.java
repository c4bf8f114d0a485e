/*
 * Turns a TextView into a single scrolling line for text too long to fit.
 */
package com.obtenex.suspension_trainer.helper;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewHelper {

    /**
     * Makes a one-line text scroll when it is too long to show whole.
     */
    public static void addMarquee(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 keeps the marquee scrolling indefinitely.
        textView.setMarqueeRepeatLimit(-1);
        // The marquee only runs while the view is selected.
        textView.setSelected(true);
    }
}
