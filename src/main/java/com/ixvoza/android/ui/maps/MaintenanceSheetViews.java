/*
 * Builds the maintenance bottom sheet: a fixed legend, and an information sheet bound from map
 * information, optional maintenance text and the subscription state. showInformationSheet must put
 * the layout in the container before bindInformation runs; otherwise bindInformation only reports
 * the empty state. Each disturbance and work item becomes one row of a shared layout with its
 * status coloured by value, and the subscription button passes taps to the caller's callback.
 */
package com.ixvoza.android.ui.maps;

import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valraro.tfutils.util.DateUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.maps.MapInformation;
import com.ixvoza.android.pojo.maps.MapsDisturbance;
import com.ixvoza.android.pojo.maps.MapsMaintenanceInfo;
import com.ixvoza.android.pojo.maps.MapsWork;
import com.ixvoza.android.pojo.maps.Subscription;

final class MaintenanceSheetViews {

    /**
     * Replaces the container's content with the legend layout and makes the container clickable,
     * so it consumes touches on its area.
     */
    static void showLegend(LinearLayout root) {
        root.removeAllViews();
        root.setClickable(true);
        View legendView = LayoutInflater.from(root.getContext()).inflate(R.layout.maintenance_legend, root, false);
        root.addView(legendView);
        root.requestLayout();
    }

    /**
     * Replaces the container's content with the information layout that bindInformation later
     * looks up.
     */
    static void showInformationSheet(LinearLayout root) {
        root.removeAllViews();
        root.addView((NestedScrollView) LayoutInflater.from(root.getContext()).inflate(R.layout.bottomsheet_maintenance_information, root, false));
    }

    /**
     * Preconditions when the sheet is present: information, its disturbance and work lists, and
     * localizationManager are non-null; maintenanceInfo and activeSubscription may be null.
     */
    static void bindInformation(
            LinearLayout root,
            MapInformation information,
            Subscription activeSubscription,
            MapsMaintenanceInfo maintenanceInfo,
            LocalizationManager localizationManager,
            EmptyStateCallback onMaintenanceEmpty,
            SubscribeCallback onSubscribe) {

        TextView titleView = (TextView) ButterKnife.findById(root, R.id.maintenance_information_title);
        // A missing title view means the information layout was never shown, so only the
        // empty-state callback runs.
        if (titleView == null) {
            if (onMaintenanceEmpty != null)
                onMaintenanceEmpty.onAction();
            return;
        }

        titleView.setText(information.title);

        TextView subtitleView = (TextView) ButterKnife.findById(root, R.id.maintenance_information_subtitle);
        // When both are present, info and description are joined by a blank line. The subtitle is hidden when
        // maintenanceInfo is absent or both texts are empty.
        if (maintenanceInfo == null || (TextUtils.isEmpty(maintenanceInfo.description) && TextUtils.isEmpty(maintenanceInfo.info))) {
            subtitleView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(maintenanceInfo.info)) {
            subtitleView.setText(maintenanceInfo.description);
        } else if (TextUtils.isEmpty(maintenanceInfo.description)) {
            subtitleView.setText(maintenanceInfo.info);
        } else {
            // Info "A" and description "B" give "A", a blank line, then "B"; %n is the platform
            // line separator.
            subtitleView.setText(String.format("%s%n%n%s", maintenanceInfo.info, maintenanceInfo.description));
        }

        bindDisturbancesAndWork(root, information, localizationManager);

        Button subscriptionButton = (Button) ButterKnife.findById(root, R.id.maintenance_subscription_button);
        // With an active subscription the button gets a localized text; without one it keeps the
        // layout's text.
        if (activeSubscription != null)
            subscriptionButton.setText(localizationManager.getHtml("general.coverage_maps.item_storingen_werkzaamheden.locatie_ontvolgen.button"));

        // The listener does not look at the subscription, so the same callback fires in both
        // states.
        subscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSubscribe != null)
                    onSubscribe.onSubscribe();
            }
        });
    }

    /**
     * Disturbance rows come first, then work rows, all appended to one container after what it
     * already holds.
     */
    private static void bindDisturbancesAndWork(LinearLayout root, MapInformation information, LocalizationManager localizationManager) {
        LinearLayout informationContainer = (LinearLayout) ButterKnife.findById(root, R.id.maintenance_information_container);
        for (MapsDisturbance disturbance : information.disturbances) {
            ViewGroup childRoot = (ViewGroup) View.inflate(root.getContext(), R.layout.maintenance_disturbance_work, null);
            bindDisturbance(childRoot, disturbance, localizationManager);
            informationContainer.addView(childRoot);
        }
        for (MapsWork work : information.work) {
            ViewGroup childRoot = (ViewGroup) View.inflate(root.getContext(), R.layout.maintenance_disturbance_work, null);
            bindWork(childRoot, work, localizationManager);
            informationContainer.addView(childRoot);
        }
    }

    /**
     * Fills one row: the date through the localized date template, the status text and colour,
     * then technology, cause and solution time.
     */
    private static void bindDisturbance(ViewGroup root, MapsDisturbance disturbance, LocalizationManager localizationManager) {
        TextView dateView = (TextView) ButterKnife.findById(root, R.id.maintenance_date_text);
        dateView.setText(localizationManager.getFormatted("general.coverage_maps.item_storingen_werkzaamheden.date", DateUtils.formatDate(disturbance.date)));

        TextView stateView = (TextView) ButterKnife.findById(root, R.id.maintenance_state_text);
        stateView.setText(disturbance.status);
        // Exactly "Open" and "Closed" each get their own fixed colour and any other status a
        // third; the match is case-sensitive and status must be non-null.
        if (disturbance.status.equals("Open")) {
            stateView.setTextColor(0xFFD23B3A);
        } else if (disturbance.status.equals("Closed")) {
            stateView.setTextColor(0xFF7ED321);
        } else {
            stateView.setTextColor(0xFFFF5E00);
        }

        ((TextView) ButterKnife.findById(root, R.id.maintenance_type_text)).setText(disturbance.technology);
        ((TextView) ButterKnife.findById(root, R.id.maintenance_cause_text)).setText(disturbance.cause);
        ((TextView) ButterKnife.findById(root, R.id.maintenance_solution_text)).setText(disturbance.solutionTime);
    }

    /**
     * Uses the disturbance row layout, but the cause field shows the work type.
     */
    private static void bindWork(ViewGroup root, MapsWork work, LocalizationManager localizationManager) {
        TextView dateView = (TextView) ButterKnife.findById(root, R.id.maintenance_date_text);
        dateView.setText(localizationManager.getFormatted("general.coverage_maps.item_storingen_werkzaamheden.date", DateUtils.formatDate(work.date)));

        TextView stateView = (TextView) ButterKnife.findById(root, R.id.maintenance_state_text);
        stateView.setText(work.status);
        if (work.status.equals("Open")) {
            stateView.setTextColor(0xFFD23B3A);
        } else if (work.status.equals("Closed")) {
            stateView.setTextColor(0xFF7ED321);
        } else {
            stateView.setTextColor(0xFFFF5E00);
        }

        ((TextView) ButterKnife.findById(root, R.id.maintenance_type_text)).setText(work.technology);
        ((TextView) ButterKnife.findById(root, R.id.maintenance_cause_text)).setText(work.workType);
        ((TextView) ButterKnife.findById(root, R.id.maintenance_solution_text)).setText(work.solutionTime);

    }

    /**
     * Lets the caller react to taps on the subscription button.
     */
    interface SubscribeCallback {
        void onSubscribe();
    }
}
