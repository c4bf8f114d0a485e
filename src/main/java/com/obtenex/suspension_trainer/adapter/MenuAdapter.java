/*
 * Adapts the navigation drawer titles to rows, each with an icon drawn to the left of its text.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the navigation drawer: each title with its icon on the left.
 */
public class MenuAdapter extends ArrayAdapter<String> {

    /**
     * Matched to the titles by index, so it must hold at least as many entries as there are
     * titles.
     */
    private final int[] mIcons;

    public MenuAdapter(Activity activity, String[] titles, int[] icons) {
        super(activity, android.R.layout.simple_list_item_1, titles);
        mIcons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_1's root view is a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Zeros leave the top, right and bottom without a drawable.
        row.setCompoundDrawablesWithIntrinsicBounds(mIcons[position], 0, 0, 0);
        return row;
    }
}
