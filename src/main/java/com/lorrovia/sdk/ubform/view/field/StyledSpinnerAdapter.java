/*
 * An array adapter of strings that applies the theme's background color, text color, typeface and
 * text size to both the closed spinner view and each dropdown row.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.utils.Theme;

import java.util.List;

class StyledSpinnerAdapter extends ArrayAdapter<String> {


    private Theme theme;

    private Typeface typeface;

    StyledSpinnerAdapter(Context context, List<String> objects, Theme theme) {
        super(context, android.R.layout.simple_spinner_item, objects);
        this.theme = theme;
        // Resolved once here and reused for every row; when it's null, rows keep their default
        // typeface.
        this.typeface = this.theme.getTypeface(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the row layout being a TextView, as the platform simple_spinner
        // layouts are.
        TextView view = (TextView) super.getView(position, convertView, parent);

        view.setBackgroundColor(theme.getBackgroundColor());
        view.setTextColor(theme.getTextColor());
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        view.setTextSize(theme.getTextSize());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Gets the same styling as getView, so the open rows match the closed one.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);

        view.setBackgroundColor(theme.getBackgroundColor());
        view.setTextColor(theme.getTextColor());
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        view.setTextSize(theme.getTextSize());

        return view;
    }
}
