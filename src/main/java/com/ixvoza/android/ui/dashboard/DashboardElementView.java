/*
 * Draws one circular dashboard tile with its icon and label, and opens the tile's destination on
 * tap. init sets up the paints and, on Lollipop and later, an oval outline with elevation. setData
 * fills in the element's colours and icon, onSizeChanged fits the icon and computes the label
 * baseline, and onDraw paints circle, icon and label from that state. The click handler is
 * attached through ButterKnife in init and routes to onClick, which builds an intent and asks the
 * activity to start it.
 */
package com.ixvoza.android.ui.dashboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.TypefaceCache;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.DashboardElement;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.IconResolver;

public class DashboardElementView extends View {

    private DashboardElement element;
    private DashboardActivity activity;
    /**
     * Set by DashboardElementsView before layout; when true, onSizeChanged places the label closer
     * to the bottom edge.
     */
    public boolean small;
    private AnalyticsTracker track;
    private Paint fillPaint;
    private Paint labelBgPaint;
    private TextPaint labelPaint;
    private Drawable icon;
    /**
     * Label baseline in pixels, computed in onSizeChanged from the height.
     */
    private int labelY;

    public DashboardElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DashboardElementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Binds this view to itself, which attaches the onClick handler.
        ButterKnife.bind(this, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SizeableView, defStyle, defStyle);

        typedArray.recycle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupOutline();
        }

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);

        labelBgPaint = new Paint(fillPaint);
        labelBgPaint.setColor(Color.BLACK);

        labelPaint = new TextPaint(fillPaint);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // Layout previews show a bundled sample icon and keep the default typeface instead of
        // reading the typeface cache.
        if (isInEditMode()) {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.icon_bills);
        } else {
            labelPaint.setTypeface(TypefaceCache.getInstance().getTypeface(0));
        }

        labelPaint.setTextSize(DimensionUtils.dpToPx(getContext(), 14f));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupOutline() {
        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void getOutline(View view, Outline outline) {
                // Matches the outline to the view bounds so the elevation shadow follows the
                // circle rather than a rectangle.
                outline.setOval(0, 0, getWidth(), getHeight());
            }
        };
        setElevation(DimensionUtils.dpToPx(getContext(), 24f));
        setOutlineProvider(outlineProvider);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateIconBounds();

        // Example at a density of 1 with height 120 and 14px text: a normal tile gets 4 + (120 -
        // 40) + 14 = 98 as baseline, a small tile 0 + (120 - 32) + 14 = 102.
        int iconPadding = DimensionUtils.dpToPx(getContext(), small ? 32f : 40f);

        labelY = (int) (DimensionUtils.dpToPx(getContext(), small ? 0f : 4f) +
                (h - iconPadding) +
                labelPaint.getTextSize());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The circle uses half the width as both centre coordinates and radius, so it fills the
        // view only when the view is square.
        float centerX = getWidth() / 2.0f;

        // draw circle bg
        canvas.drawCircle(centerX, centerX, centerX, fillPaint);

        // draw icon
        if (icon != null) {
            icon.draw(canvas);
        }

        if (isInEditMode()) {
            canvas.drawText("Labelname", centerX, labelY, labelPaint);
        } else if (element != null) {
            // Drawn only after setData; before that only the circle is drawn.
            canvas.drawText(element.label.text, centerX, labelY, labelPaint);
        }
    }

    /**
     * Recomputes icon bounds here because a view that is already laid out gets no new
     * onSizeChanged call.
     */
    public void setData(DashboardElement element, DashboardActivity activity, AnalyticsTracker track) {
        this.element = element;
        this.activity = activity;
        this.track = track;

        fillPaint.setColor(ColorUtils.parseColor(element.bgColor));
        labelBgPaint.setColor(ColorUtils.parseColor(element.label.bgColor));
        icon = IconResolver.getIcon(getContext(), element.icon);

        updateIconBounds();
    }

    public DashboardElement getDashboardElement() {
        return element;
    }

    public DashboardActivity getDashBoardActivity() {
        return activity;
    }

    public AnalyticsTracker getTrack() {
        return track;
    }

    @OnClick
    void onClick() {
        // Taps do nothing before setData has run, when there is no destination, or when the
        // navigator says the destination is not actionable; a null intent also ends the tap
        // quietly.
        if (element != null
                && element.destination != null
                && DestinationNavigator.isActionable(element.destination)) {
            Intent intent = DestinationNavigator.createIntent(getContext(), element.destination, element.destination.colors, track);

            if (intent == null) {
                return;
            }
            intent.putExtra("com.ixvoza.android.ui.transitions.dashboard.transition", true);

            if (element.destination.usecase != null
                    && element.destination.usecase.type != null
                    && element.destination.usecase.type == UsecaseDestination.UsecaseDestinationType.hybridwebview) {
                // hybrid webviews don't get the transitions sent to them
                activity.startActivity(intent);
            } else {
                // Passes this view along so the activity can use it when starting the screen.
                activity.startElementActivity(this, intent);
            }
        }
    }

    private void updateIconBounds() {
        // Width 0 means the view is not laid out yet; onSizeChanged calls this again once it is.
        if (getWidth() != 0 && icon != null) {
            icon.setBounds(0, 0, getWidth(), getHeight());
        }
    }
}
