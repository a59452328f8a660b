/*
 * Shows a star field as a centered rating bar with whole steps up to 5 that never lets the rating
 * stay below one. Each applied change is stored in the model and then sent through
 * LocalBroadcastManager, so receivers in the same app get the model's value after the update. A
 * model value above -1 is restored onto the bar while building.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.lorrovia.sdk.ubform.field.StarField;
import com.lorrovia.sdk.ubform.utils.IdGenerator;

/**
 * Star rating field. Every change is written to the model and broadcast locally as
 * "com.lorrovia.ratingChanged" with the model value in "ratingValue".
 */
public class RatingView extends FieldView<StarField> {

    private RatingBar ratingBar;

    private LocalBroadcastManager broadcastManager;

    public RatingView(Context context, StarField model) {
        super(context, model);
        // The bar is created here, before initViews, so it already exists when initRating
        // configures it.
        ratingBar = new RatingBar(context);
        initViews();
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    protected void setupContent() {
        initRating();
    }

    private void initRating() {
        LinearLayout linearLayout = createRow();

        linearLayout.setGravity(Gravity.CENTER);

        ratingBar.setMax(5);
        ratingBar.setStepSize(1);
        ratingBar.setNumStars(0);
        // Layers 1 and 2 of the bar's progress drawable get a fixed color filter. On API 21 and
        // later, a rating drawable from the theme replaces the progress drawable as tiles.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#EFC536"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#EFC536"), PorterDuff.Mode.SRC_ATOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && style.getRatingDrawable(getContext()) != null) {
            ratingBar.setProgressDrawableTiled(style.getRatingDrawable(getContext()));
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Only user changes are stored here; setRating calls from code skip this branch.
                if (fromUser) {
                    applyValue(rating);
                }

                // Any rating below 1, including one set in code, is raised to 1 and stored. For
                // example, a user drag to 0 first stores 0, then the reset stores 1.
                if (rating < 1.0f) {
                    ratingBar.setRating(1.0f);
                    applyValue(1.0f);
                }
            }
        });

        linearLayout.addView(ratingBar);
        // The layout params exist only after addView, which is why the height is set afterwards.
        ViewGroup.LayoutParams layoutParams = ratingBar.getLayoutParams();
        layoutParams.height = IdGenerator.dpToPx(getContext(), 57);
        ratingBar.setLayoutParams(layoutParams);

        // set pre-existing rating
        if (fieldModel.getValue() > -1) {
            // A value of -1 marks an unset rating; 0 and above are restored.
            ratingBar.setRating(fieldModel.getValue());
        }
    }

    @Override
    protected void applyValue(Object value) {
        this.fieldModel.setValue(value);

        Intent intent = new Intent("com.lorrovia.ratingChanged");
        // Reads the value back from the model instead of using value, so the broadcast carries
        // whatever the model stored.
        intent.putExtra("ratingValue", fieldModel.getValue());
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    protected Integer getValueFromModel() {
        return fieldModel.getValue();
    }

}
