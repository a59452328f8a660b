/*
 * A LinearLayout that paints a white rounded rectangle inset 8dp from its edges and fills itself
 * with one button per map layer. Tapping a button marks it active, resets the other buttons and
 * reports the layer to the listener, and the layer flagged as selected is applied while the
 * buttons are being built.
 */
package com.ixvoza.android.ui.maps;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.maps.LayerDetails;

import java.util.List;

public class MapsButtonsView extends LinearLayout {

    /**
     * Recomputed in onSizeChanged and drawn in onDraw.
     */
    private RectF bounds;
    private Paint paint;

    private OnLayerSelectedListener listener;

    public interface OnLayerSelectedListener {
        void onLayerSelected(LayerDetails details);
    }

    public MapsButtonsView(Context context) {
        this(context, null);
    }

    public MapsButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapsButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapsButtonsView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: at a density where 8dp equals 8px, a 300x60 view gets the rectangle (8, 8, 292,
        // 52), later drawn with a 19dp corner radius.
        int spacing = DimensionUtils.dpToPx(getContext(), 8f);
        bounds = new RectF(
                spacing,
                spacing,
                w - spacing,
                h - spacing
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int radius = DimensionUtils.dpToPx(getContext(), 19f);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    /**
     * Replaces all existing buttons. A weight of 1 on each makes them share the space equally
     * along the layout's orientation. The listener is stored before the loop because performClick
     * on a selected layer notifies it right away; if several layers are selected, the last one
     * ends up active.
     */
    public void setLayers(List<LayerDetails> layers, final OnLayerSelectedListener listener) {
        this.listener = listener;

        removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        for (final LayerDetails details : layers) {
            Button button = new Button(new ContextThemeWrapper(getContext(), R.style.MapsBarButtonUnselected), null, R.style.MapsBarButtonUnselected);
            button.setText(details.displayName);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActiveButton(details);
                    MapsButtonsView.this.listener.onLayerSelected(details);
                }
            });
            addView(button, params);

            if (details.selected) {
                button.setActivated(true);
                button.performClick();
            }
        }
    }

    /**
     * Buttons are matched by their displayed text, so any two layers with the same displayName are
     * activated together. Active buttons get white text and, on API 21 and above, a 4dp elevation;
     * the others get black text and no elevation.
     */
    private void setActiveButton(LayerDetails details) {
        for (int i = 0; i < getChildCount(); i++) {
            Button button = (Button) getChildAt(i);
            if (button.getText().toString().equals(details.displayName)) {
                button.setActivated(true);
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    button.setElevation(DimensionUtils.dpToPx(getContext(), 4f));
                }

            } else {
                button.setActivated(false);
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    button.setElevation(0f);
                }
            }
        }
    }
}
