/*
 * Builds and fills the coverage bottom sheet: a legend of coloured classification rows, and an
 * information sheet bound from map information with titles, coverage texts, speed bars and quality
 * circles. The legend is built in one call, but the information sheet needs two:
 * showInformationSheet must put the layout in the container before bindInformation can find and
 * fill its views. Speed rows are built in code, each a label beside a SpeedBarView with a unit
 * label below it, while quality rows are inflated once per indicator.
 */
package com.ixvoza.android.ui.maps;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.maps.LayerDetails;
import com.ixvoza.android.pojo.maps.MapClassifications;
import com.ixvoza.android.pojo.maps.MapInformation;
import com.ixvoza.android.pojo.maps.MapsQualityIndicators;
import com.ixvoza.android.pojo.maps.MapsSpeedInfo;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

import java.util.List;

final class CoverageSheetViews {

    /**
     * Clears the container and adds one inflated row per classification, with its label and a
     * background colour parsed from its colour string; a null details, legend or classification
     * list leaves the container empty.
     */
    static void showLegendItems(LinearLayout root, LayerDetails details) {
        root.removeAllViews();
        root.setClickable(true);

        if (details == null || details.mapLegend == null || details.mapLegend.classifications == null)
            return;

        for (MapClassifications classification : details.mapLegend.classifications) {
            // Passing the container as parent with attachToRoot false gives the row the
            // container's layout parameters but leaves the actual add to addView below.
            View legendItem = LayoutInflater.from(root.getContext()).inflate(R.layout.maps_legend_item, root, false);
            TextView textView = (TextView) ButterKnife.findById(legendItem, R.id.maps_legend_item_text);
            View colorView = ButterKnife.findById(legendItem, R.id.maps_legend_item_color);

            textView.setText(classification.label);
            colorView.setBackgroundColor(ColorUtils.parseColor(classification.color));
            root.addView(legendItem);
            root.requestLayout();
        }
    }

    /**
     * Replaces the container's content with the information layout that bindInformation expects to
     * find afterwards.
     */
    static void showInformationSheet(LinearLayout root) {
        root.removeAllViews();
        root.addView((NestedScrollView) LayoutInflater.from(root.getContext()).inflate(R.layout.bottomsheet_coverage_information, root, false));
    }

    /**
     * Precondition: information is non-null whenever the information layout is present in root.
     */
    static void bindInformation(LinearLayout root, MapInformation information, EmptyStateCallback onEmptyState) {

        TextView titleView = (TextView) ButterKnife.findById(root, R.id.coverage_information_title);
        // A missing title view means the information layout is not in the container, so nothing is
        // bound and only the empty-state callback, when given, runs.
        if (titleView == null) {
            if (onEmptyState != null)
                onEmptyState.onAction();

            return;
        }

        titleView.setText(information.title);

        TextView bestText = (TextView) ButterKnife.findById(root, R.id.coverage_information_best_coverage);
        bestText.setText(information.bestCoverage);
        TextView otherText = (TextView) ButterKnife.findById(root, R.id.coverage_information_other_coverage);
        otherText.setText(information.otherCoverage);
        TextView commentText = (TextView) ButterKnife.findById(root, R.id.coverage_information_coverage_comment);
        commentText.setText(information.coverageComment);

        // Speed and quality rows are appended, so they follow whatever their containers already
        // hold.
        bindSpeedBars(root, information.speeds);
        bindQualityIndicators(root, information.qualityIndicators);
    }

    private static void bindSpeedBars(LinearLayout root, List<MapsSpeedInfo> speedInfo) {
        LinearLayout speedContainer = (LinearLayout) ButterKnife.findById(root, R.id.coverage_speed_container);

        if (speedInfo == null)
            return;

        for (MapsSpeedInfo speed : speedInfo)
            addSpeedRow(speedContainer, speed);
    }

    /**
     * Each speed entry adds two children to the container: a horizontal row holding the label and
     * bar, then a separate unit label under that row.
     */
    private static void addSpeedRow(LinearLayout root, MapsSpeedInfo speedInfo) {
        LinearLayout layout = new LinearLayout(root.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        FontTextView labelView = createSpeedLabel(root.getContext(), speedInfo);

        layout.addView(labelView);

        SpeedBarView speedBarView = createSpeedBar(root.getContext());

        layout.addView(speedBarView);

        // Data must be set before the bar is laid out, because its layout pass starts the progress
        // animation from this data.
        speedBarView.setData(speedInfo);

        root.addView(layout);

        FontTextView speedBarLabelView = createSpeedUnitLabel(root.getContext(), speedInfo);

        root.addView(speedBarLabelView);
    }

    private static FontTextView createSpeedLabel(Context context, MapsSpeedInfo speedInfo) {
        FontTextView labelView = new FontTextView(new ContextThemeWrapper(context, R.style.Text));

        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.gravity = Gravity.CENTER;
        labelView.setLayoutParams(labelLayoutParams);
        labelView.setPadding(0, DimensionUtils.dpToPx(context, 11), DimensionUtils.dpToPx(context, 8), 0);
        labelView.setText(speedInfo.label);
        return labelView;
    }

    private static SpeedBarView createSpeedBar(Context context) {
        SpeedBarView speedBarView = new SpeedBarView(context);
        int barHeight = DimensionUtils.dpToPx(context, 40);

        // In the horizontal row, MATCH_PARENT width lets the bar take the width left after the
        // label; height is a fixed 40dp with 4dp margins above and below.
        LinearLayout.LayoutParams speedViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        speedViewLayoutParams.setMargins(0, DimensionUtils.dpToPx(context, 4), 0, DimensionUtils.dpToPx(context, 4));
        speedBarView.setLayoutParams(speedViewLayoutParams);
        return speedBarView;
    }

    private static FontTextView createSpeedUnitLabel(Context context, MapsSpeedInfo speedInfo) {
        FontTextView labelView = new FontTextView(context);
        // Added without layout parameters to the vertical container, the label spans its width, so
        // right gravity puts the text at the right edge; the one-argument setTextSize is in sp.
        labelView.setGravity(Gravity.RIGHT);
        labelView.setTextSize(12);
        TextBinder.setText(labelView, speedInfo.speedBarLabel);
        return labelView;
    }

    private static void bindQualityIndicators(LinearLayout root, List<MapsQualityIndicators> indicators) {
        LinearLayout qualityIndicatorsView = (LinearLayout) ButterKnife.findById(root, R.id.coverage_quality_container);
        if (indicators == null)
            return;

        for (MapsQualityIndicators indicator : indicators)
            qualityIndicatorsView.addView(createQualityIndicator(root.getContext(), indicator));
    }

    /**
     * Fills the first quality circles: with five circles and quality 3, indices 0 to 2 get the
     * filled drawable and 3 and 4 keep their layout background; quality 0 or less fills none and a
     * value above the circle count fills all.
     */
    private static ViewGroup createQualityIndicator(Context context, MapsQualityIndicators mapQualityIndicator) {
        ViewGroup qualityRoot = (ViewGroup) View.inflate(context, R.layout.coverage_quality_indicators, null);
        FontTextView label = (FontTextView) ButterKnife.findById(qualityRoot, R.id.coverage_quality_label);
        label.setText(mapQualityIndicator.label);
        ViewGroup circleContainer = (ViewGroup) ButterKnife.findById(qualityRoot, R.id.coverage_quality_circle_container);
        for (int i = 0; i < circleContainer.getChildCount(); i++) {
            if (i < mapQualityIndicator.quality) {
                circleContainer.getChildAt(i).setBackgroundResource(R.drawable.coveragemaps_detailview_speedinfo_circle_filled);
            }
        }
        return qualityRoot;
    }
}
