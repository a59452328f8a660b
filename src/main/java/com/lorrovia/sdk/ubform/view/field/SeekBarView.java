package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.lorrovia.sdk.ubform.field.ScaleField;
import com.lorrovia.sdk.ubform.utils.IdGenerator;

/**
 * Slider field. Required fields run 0 to 10 and store the raw progress. Optional fields store
 * progress + 1, so the minimum stored value is 1.
 */
class SeekBarView extends FieldView<ScaleField> {

    private TextView valueLabel;
    private View underscoreView;

    @Override
    protected Object getValueFromModel() {
        return getSliderValue();
    }

    public SeekBarView(Context context, ScaleField model) {
        super(context, model);
        initViews();
    }

    @Override
    protected void setupContent() {
        initSeekBar();
    }

    private void initSeekBar() {
        View rootView = inflate(getContext(), R.layout.seek_bar, null);
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);

        // The seek bar needs an id before the label row can be placed BELOW it.
        int id = IdGenerator.generateViewId();
        seekBar.setId(id);
        LinearLayout labelLayout = (LinearLayout) rootView.findViewById(R.id.labelLayout);
        RelativeLayout.LayoutParams labelLayoutParams = (RelativeLayout.LayoutParams) labelLayout.getLayoutParams();
        labelLayoutParams.addRule(RelativeLayout.BELOW, id);
        labelLayout.setLayoutParams(labelLayoutParams);

        RelativeLayout.LayoutParams redSeekBarParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The negative margin pulls the bar 6 dp left of the container edge.
        redSeekBarParams.setMargins(IdGenerator.dpToPx(getContext(), -6), 0, 0, 0);
        seekBar.setLayoutParams(redSeekBarParams);
        valueLabel = (TextView) rootView.findViewById(R.id.valueLabel);

        valueLabel.setTypeface(style.getTypeface(getContext()));
        valueLabel.setTextColor(style.getTextColor());
        valueLabel.setTextSize(style.getTextSize());

        underscoreView = rootView.findViewById(R.id.underscore);
        underscoreView.setBackgroundColor(style.getDividerColor());

        TextView leftLabel = (TextView) rootView.findViewById(R.id.leftLabel);
        TextView rightLabel = (TextView) rootView.findViewById(R.id.rightLabel);

        leftLabel.setText(fieldModel.getLow());
        rightLabel.setText(fieldModel.getHigh());

        leftLabel.setTextColor(style.getTextColor());
        rightLabel.setTextColor(style.getTextColor());

        leftLabel.setTypeface(style.getTypeface(getContext()));
        rightLabel.setTypeface(style.getTypeface(getContext()));

        leftLabel.setTextSize(style.getSmallTextSize());
        rightLabel.setTextSize(style.getSmallTextSize());

        container.addView(rootView);

        tintSeekBar(seekBar);

        // Required: max 10 and values 0 to 10. Optional: max is scale - 1, or 9 when scale is 0 or
        // less. For example, scale 5 gives progress 0 to 4 and values 1 to 5.
        if (fieldModel.getRequired()) {
            seekBar.setMax(10);
            valueLabel.setText("0");
        } else {
            int value = fieldModel.getScale();
            value = value > 0 ? value - 1 : 9;
            seekBar.setMax(value);
            valueLabel.setText("1");
        }

        // Only read when filled, since getSliderValue returns a boxed Integer. Optional values are
        // shifted back by one, so a stored 3 becomes progress 2.
        if (fieldModel.isFilled()) {
            int initialValue = getSliderValue();
            valueLabel.setText(String.valueOf(initialValue));

            initialValue = !fieldModel.getRequired() ? initialValue - 1 : initialValue;
            seekBar.setProgress(initialValue);
        }

        // The listener is attached after the initial progress is set. Restoring a value therefore
        // does not write it back to the model.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fieldModel.getRequired()) {
                    valueLabel.setText(String.valueOf(progress));
                    applyValue(progress);
                } else {
                    valueLabel.setText(String.valueOf(progress + 1));
                    applyValue(progress + 1);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The divider shows the accent colour only while the thumb is being dragged.
                underscoreView.setBackgroundColor(style.getAccentColor());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                underscoreView.setBackgroundColor(style.getDividerColor());
            }
        });
    }

    /**
     * Tints the thumb and all three bar layers with the accent colour. This assumes the current
     * progress drawable is a LayerDrawable with the standard layer ids.
     */
    private void tintSeekBar(SeekBar seekBar) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        int color = style.getAccentColor();
        LayerDrawable layerDrawable = ((LayerDrawable) seekBar
                .getProgressDrawable().getCurrent());
        Drawable progressDrawable = layerDrawable
                .findDrawableByLayerId(android.R.id.progress);
        Drawable secondaryProgress = layerDrawable
                .findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable backgroundDrawable = layerDrawable
                .findDrawableByLayerId(android.R.id.background);

        // getThumb needs API 16. Below that the thumb keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            seekBar.getThumb().setColorFilter(color, mode);
        }

        progressDrawable.setColorFilter(color, mode);
        secondaryProgress.setColorFilter(color, mode);
        backgroundDrawable.setColorFilter(color, mode);

        layerDrawable.setDrawableByLayerId(android.R.id.progress,
                progressDrawable);
        layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress,
                secondaryProgress);
        layerDrawable.setDrawableByLayerId(android.R.id.background,
                backgroundDrawable);
    }

    @Override
    protected void applyValue(Object value) {
        fieldModel.setValue(value);
    }

    protected Integer getSliderValue() {
        return fieldModel.getValue();
    }
}
