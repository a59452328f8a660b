/*
 * Renders a switch that launches the model's destination when the user flips it and can be put
 * back to its default through Resettable. updateContent captures the destination, the context and
 * the switch view. bindSwitch then sets the initial state without firing the listener.
 * onCheckedChanged starts the destination's intent, for a result when a hosting activity is found.
 * reset restores the default only after a flip has happened.
 */
package com.ixvoza.android.ui.detailview.items;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewToggle;
import com.ixvoza.android.ui.views.FontSwitch;
import com.ixvoza.android.util.ContextUtils;

import timber.log.Timber;

public class ToggleRenderer extends DetailViewRenderer<DetailViewToggle>
        implements CompoundButton.OnCheckedChangeListener, DetailViewRenderer.Resettable {

    private VFDestination destination;
    /**
     * Context of the parent container, used to find the hosting activity.
     */
    private Context context;
    private boolean disableAfterSwitch;
    private FontSwitch switchView;
    private boolean defaultState;
    /**
     * Set by any user flip and cleared by reset; reset does nothing while it is false.
     */
    private boolean switched;

    @Override
    public View createView(ViewGroup parentView,
                           LayoutInflater inflater,
                           DetailViewToggle model,
                           VFGradient gradient,
                           AnalyticsTracker tracker) {
        View result = inflater.inflate(R.layout.detailview_toggle, parentView, false);
        bind(result, model, parentView, gradient, tracker);
        updateContent(model);

        return result;
    }

    @Override
    public void release() { }

    @Override
    public void updateContent(DetailViewToggle model) {
        super.updateContent(model);

        View container = getView();

        this.destination = model.getToggler().destination;
        this.context = this.container.getContext();
        this.disableAfterSwitch = model.getToggler().disableAfterSwitch;
        this.switchView = (FontSwitch)container.findViewById(R.id.detailview_toggle);

        bindSwitch(model, gradient);
    }

    private void bindSwitch(DetailViewToggle model, VFGradient gradient) {
        this.defaultState = model.getToggler().defaultState;

        switchView.setAccentColor(gradient.bgTop);
        switchView.setTitle(model.getTitle());
        // The listener is removed while the default is set, so this programmatic change does not
        // start navigation.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(model.getToggler().defaultState);
        switchView.setOnCheckedChangeListener(this);

        // The switch is enabled only when DestinationNavigator reports the destination as
        // actionable.
        switchView.setEnabled(DestinationNavigator.isActionable(destination));
    }

    /**
     * The new checked value is ignored, so a flip in either direction launches the same
     * destination.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // With disableAfterSwitch set, the switch locks after one flip until reset enables it
        // again.
        switchView.setEnabled(!disableAfterSwitch);

        this.switched = true;

        Activity activity = ContextUtils.findActivity(context);
        // Without an activity, the intent is started from the plain context, so no result comes
        // back.
        if (activity == null) {
            context.startActivity(DestinationNavigator.createIntent(context, destination, gradient, tracker));
            Timber.w("Activity cannot be found from context in toggle container");
        } else {
            // The request code comes from DestinationNavigator.timeoutFor for this destination.
            activity.startActivityForResult(DestinationNavigator.createIntent(context, destination, gradient, tracker),
                    DestinationNavigator.timeoutFor(destination));
        }
    }

    @Override
    public void reset(){
        if(switched){
            // The default is restored silently, as in bindSwitch, so resetting does not trigger
            // another launch.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(defaultState);
            switchView.setEnabled(true);
            switchView.setOnCheckedChangeListener(this);

            switched = false;
        }
    }
}
