/*
 * Shows a paragraph field's text as a read-only label styled from the theme; the field holds no
 * value, so it always validates and applyValue and getValueFromModel do nothing.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.field.ParagraphField;
import com.lorrovia.sdk.ubform.utils.IdGenerator;

class InfoTextView extends FieldView<ParagraphField> {

    public InfoTextView(Context context, ParagraphField model) {
        super(context, model);
        // Calls setupContent directly, so only the padding and the label are built.
        setupContent();
    }

    @Override
    protected void setupContent() {
        setOrientation(LinearLayout.VERTICAL);
        // Adds 36dp above the label and 8dp below it, converted to pixels.
        setPadding(0, IdGenerator.dpToPx(getContext(), 36), 0, IdGenerator.dpToPx(getContext(), 8));
        initLabel();
    }

    private void initLabel() {
        String description = fieldModel.getText();

        TextView infoTextview = new TextView(getContext());
        infoTextview.setTextSize(style.getTextSize());
        infoTextview.setLinkTextColor(style.getAccentColor());
        infoTextview.setTextColor(style.getTextColor());
        infoTextview.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // HTML text is parsed into spans, and LinkMovementMethod makes its links respond to taps.
        // Plain text is shown as is. In both cases links are drawn in the accent color.
        if (fieldModel.isHtml()) {
            infoTextview.setText(Html.fromHtml(description));
            infoTextview.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            infoTextview.setText(description);
        }
        infoTextview.setTypeface(style.getTypeface(getContext()));
        addView(infoTextview);
    }

    @Override
    public boolean validate() {
        // There is nothing to enter, so this field never blocks validation.
        return true;
    }

    @Override
    protected void applyValue(Object value) {

    }

    @Override
    protected Object getValueFromModel() {
        return null;
    }
}
