/*
 * Binds MaintenanceMapActivity's subscriptions button to its view on top of the base map bindings,
 * and clears it again on unbind.
 */
package com.ixvoza.android.ui.maps;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class MaintenanceMapActivity_ViewBinding extends MapsBaseActivity_ViewBinding {
    private MaintenanceMapActivity target;

    public MaintenanceMapActivity_ViewBinding(final MaintenanceMapActivity target, final View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no such view, naming the field in the message.
        target.mSubscriptionFab = Utils.findRequiredViewAsType(source, R.id.maintenance_maps_subscriptions_fab, "field 'mSubscriptionFab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        final MaintenanceMapActivity target = this.target;
        // Unbinding is allowed once; a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSubscriptionFab = null;

        super.unbind();
    }
}
